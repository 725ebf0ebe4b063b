// Stand-in for the respiratory algorithm's temperature input sample (the code also names it TempSample and
// TempInput); temperatures in 0.1 °C.
package respiratory.algorithm.model.bean;

import java.util.Collections;
import java.util.List;

public class TemperatureData {
    private final int bodyTemperature;
    private final int skinTemperature;
    private final int ambientTemperature;
    private final int confidence;
    private final long startTimeStamp;
    private String deviceId;

    public TemperatureData(int bodyTemperature, int skinTemperature, int ambientTemperature, int confidence, long startTimeStamp) {
        this.bodyTemperature = bodyTemperature;
        this.skinTemperature = skinTemperature;
        this.ambientTemperature = ambientTemperature;
        this.confidence = confidence;
        this.startTimeStamp = startTimeStamp;
    }

    public int getBodyTemperature() {
        return bodyTemperature;
    }

    public int getSkinTemperature() {
        return skinTemperature;
    }

    public int getAmbientTemperature() {
        return ambientTemperature;
    }

    public List<Integer> getTemperatures() {
        return Collections.singletonList(bodyTemperature);
    }

    public List<Integer> getAmbientTemperatures() {
        return Collections.singletonList(ambientTemperature);
    }

    public List<Integer> getQualities() {
        return Collections.singletonList(confidence);
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public long getTime() {
        return startTimeStamp;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
