// Stand-in for the respiratory algorithm's Rri feature bean (the code names it under several packages):
// features of one stretch of samples, kept between periodic runs.
package com.respiratory.algorithm.bean;

import java.util.List;

public class RriFeatureArr {
    private final int featureCnt;
    private final long startTimeStamp;
    private final List<Float> rriFeatureArr;

    public RriFeatureArr(long startTimeStamp, List<Float> rriFeatureArr) {
        this.featureCnt = rriFeatureArr.size();
        this.startTimeStamp = startTimeStamp;
        this.rriFeatureArr = rriFeatureArr;
    }
}
