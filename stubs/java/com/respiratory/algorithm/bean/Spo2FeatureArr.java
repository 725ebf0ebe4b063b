// Stand-in for the respiratory algorithm's Spo2 feature bean (the code names it under several packages):
// features of one stretch of samples, kept between periodic runs.
package com.respiratory.algorithm.bean;

import java.util.List;

public class Spo2FeatureArr {
    private final int featureCnt;
    private final long startTimeStamp;
    private final List<Float> spo2FeatureArr;

    public Spo2FeatureArr(long startTimeStamp, List<Float> spo2FeatureArr) {
        this.featureCnt = spo2FeatureArr.size();
        this.startTimeStamp = startTimeStamp;
        this.spo2FeatureArr = spo2FeatureArr;
    }
}
