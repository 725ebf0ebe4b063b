// Stand-in for the respiratory algorithm's feature bundle: the features that a periodic run takes and gives.
package com.respiratory.algorithm.bean;

import java.util.List;

public class FeatureBundle {
    private final int rriFeatureLen;
    private final int spo2FeatureLen;
    private final int respRateFeatureLen;
    private final int tempFeatureLen;
    private final List<RriFeatureArr> rriFeatureArr;
    private final List<Spo2FeatureArr> spo2FeatureArr;
    private final List<RespRateFeatureArr> respRateFeatureArr;
    private final List<TempFeatureArr> tempFeatureArr;

    public FeatureBundle(int rriFeatureLen, int spo2FeatureLen, int respRateFeatureLen, int tempFeatureLen,
                         List<RriFeatureArr> rriFeatureArr, List<Spo2FeatureArr> spo2FeatureArr,
                         List<RespRateFeatureArr> respRateFeatureArr, List<TempFeatureArr> tempFeatureArr) {
        this.rriFeatureLen = rriFeatureLen;
        this.spo2FeatureLen = spo2FeatureLen;
        this.respRateFeatureLen = respRateFeatureLen;
        this.tempFeatureLen = tempFeatureLen;
        this.rriFeatureArr = rriFeatureArr;
        this.spo2FeatureArr = spo2FeatureArr;
        this.respRateFeatureArr = respRateFeatureArr;
        this.tempFeatureArr = tempFeatureArr;
    }

    public int getRriFeatureLen() {
        return rriFeatureLen;
    }

    public int getSpo2FeatureLen() {
        return spo2FeatureLen;
    }

    public int getRespRateFeatureLen() {
        return respRateFeatureLen;
    }

    public int getTempFeatureLen() {
        return tempFeatureLen;
    }

    public List<RriFeatureArr> getRriFeatureArr() {
        return rriFeatureArr;
    }

    public List<Spo2FeatureArr> getSpo2FeatureArr() {
        return spo2FeatureArr;
    }

    public List<RespRateFeatureArr> getRespRateFeatureArr() {
        return respRateFeatureArr;
    }

    public List<TempFeatureArr> getTempFeatureArr() {
        return tempFeatureArr;
    }
}
