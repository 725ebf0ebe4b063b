// Stand-in for the respiratory algorithm's Temp feature bean (the code names it under several packages):
// features of one stretch of samples, kept between periodic runs.
package com.respiratory.algorithm.bean;

import java.util.List;

public class TempFeatureArr {
    private final int featureCnt;
    private final long startTimeStamp;
    private final List<Float> temperatureFeatureArr;

    public TempFeatureArr(long startTimeStamp, List<Float> tempFeatureArr) {
        this.featureCnt = tempFeatureArr.size();
        this.startTimeStamp = startTimeStamp;
        this.temperatureFeatureArr = tempFeatureArr;
    }
}
