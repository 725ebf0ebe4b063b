// Stand-in for the respiratory algorithm's RRI input sample (the code also names it RriSample and RriInput).
package respiratory.algorithm.model.bean;

import java.util.List;

public class RriData {
    private final int rriDataLen;
    private final List<Integer> sqiResultArr;
    private final List<Integer> rriDataArr;
    private final long startTimeStamp;
    private String deviceId;

    public RriData(int rriDataLen, List<Integer> sqiResultArr, List<Integer> rriDataArr, long startTimeStamp) {
        this.rriDataLen = rriDataLen;
        this.sqiResultArr = sqiResultArr;
        this.rriDataArr = rriDataArr;
        this.startTimeStamp = startTimeStamp;
    }

    public int getRriDataLen() {
        return rriDataLen;
    }

    public List<Integer> getRriValues() {
        return rriDataArr;
    }

    public List<Integer> getQualities() {
        return sqiResultArr;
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
