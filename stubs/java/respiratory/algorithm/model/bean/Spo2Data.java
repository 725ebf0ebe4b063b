// Stand-in for the respiratory algorithm's SpO2 input sample (the code also names it Spo2Sample and Spo2Input).
package respiratory.algorithm.model.bean;

import java.util.List;

public class Spo2Data {
    private final int spo2DataLen;
    private final List<Integer> spo2SqiArr;
    private final List<Integer> spo2DataArr;
    private final long startTimeStamp;
    private String deviceId;

    public Spo2Data(int spo2DataLen, List<Integer> spo2SqiArr, List<Integer> spo2DataArr, long startTimeStamp) {
        this.spo2DataLen = spo2DataLen;
        this.spo2SqiArr = spo2SqiArr;
        this.spo2DataArr = spo2DataArr;
        this.startTimeStamp = startTimeStamp;
    }

    public int getSpo2DataLen() {
        return spo2DataLen;
    }

    public List<Integer> getSpo2Values() {
        return spo2DataArr;
    }

    public List<Integer> getQualities() {
        return spo2SqiArr;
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
