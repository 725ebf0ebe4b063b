// Stand-in for the respiratory algorithm's periodic input: one window of samples with the features so far.
package com.respiratory.algorithm.bean;

import java.util.List;

import respiratory.algorithm.model.bean.RespRateData;
import respiratory.algorithm.model.bean.RriData;
import respiratory.algorithm.model.bean.Spo2Data;
import respiratory.algorithm.model.bean.TemperatureData;

public class PieSliceData {
    private final int spo2Len;
    private final int rriLen;
    private final int respRateLen;
    private final int tempLen;
    private final int sleepLen;
    private final List<Spo2Data> spo2;
    private final List<RriData> rri;
    private final List<RespRateData> respRate;
    private final List<TemperatureData> temp;
    private final List<SleepInput> sleep;
    private final FeatureBundle featureBundle;
    private final int riskLevelCount;
    private final List<Integer> riskLevels;

    public PieSliceData(int spo2Len, int rriLen, int respRateLen, int tempLen, int sleepLen, List<Spo2Data> spo2,
                        List<RriData> rri, List<RespRateData> respRate, List<TemperatureData> temp, List<SleepInput> sleep,
                        FeatureBundle featureBundle, int riskLevelCount, List<Integer> riskLevels) {
        this.spo2Len = spo2Len;
        this.rriLen = rriLen;
        this.respRateLen = respRateLen;
        this.tempLen = tempLen;
        this.sleepLen = sleepLen;
        this.spo2 = spo2;
        this.rri = rri;
        this.respRate = respRate;
        this.temp = temp;
        this.sleep = sleep;
        this.featureBundle = featureBundle;
        this.riskLevelCount = riskLevelCount;
        this.riskLevels = riskLevels;
    }

    public List<Spo2Data> getSpo2() {
        return spo2;
    }

    public List<RriData> getRri() {
        return rri;
    }

    public List<RespRateData> getRespRate() {
        return respRate;
    }

    public List<TemperatureData> getTemp() {
        return temp;
    }

    public FeatureBundle getFeatureBundle() {
        return featureBundle;
    }
}
