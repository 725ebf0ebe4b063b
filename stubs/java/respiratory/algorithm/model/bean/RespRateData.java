// Stand-in for the respiratory algorithm's respiration-rate input sample (the code also names it RespRateSample
// and RespRateInput).
package respiratory.algorithm.model.bean;

import java.util.List;

public class RespRateData {
    private final int respRateDataLen;
    private final List<Integer> confidenceArr;
    private final List<Float> respRateDataArr;
    private final long startTimeStamp;
    private String deviceId;

    public RespRateData(int respRateDataLen, List<Integer> confidenceArr, List<Float> respRateDataArr, long startTimeStamp) {
        this.respRateDataLen = respRateDataLen;
        this.confidenceArr = confidenceArr;
        this.respRateDataArr = respRateDataArr;
        this.startTimeStamp = startTimeStamp;
    }

    public int getRespRateDataLen() {
        return respRateDataLen;
    }

    public List<Float> getRespRates() {
        return respRateDataArr;
    }

    public List<Integer> getQualities() {
        return confidenceArr;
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
