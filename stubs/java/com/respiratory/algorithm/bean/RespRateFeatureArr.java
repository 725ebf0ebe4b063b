// Stand-in for the respiratory algorithm's RespRate feature bean (the code names it under several packages):
// features of one stretch of samples, kept between periodic runs.
package com.respiratory.algorithm.bean;

import java.util.List;

public class RespRateFeatureArr {
    private final int featureCnt;
    private final long startTimeStamp;
    private final List<Float> respRateFeatureArr;

    public RespRateFeatureArr(long startTimeStamp, List<Float> respRateFeatureArr) {
        this.featureCnt = respRateFeatureArr.size();
        this.startTimeStamp = startTimeStamp;
        this.respRateFeatureArr = respRateFeatureArr;
    }
}
