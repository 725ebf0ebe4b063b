/*
 * Holds four lists of feature strings, one each for rri, spo2, resp and temp data, as a metadata
 * record that the annotation registers under the name AutoMeasureAlgorithmFeature, version 1. The
 * constructor sets all four lists in one call, and each getter or setter reads or replaces one
 * list without looking inside it.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * rri\spo2\resp\temp特征数据信息表
 *
 */
@HiResearchMetadata(name = "AutoMeasureAlgorithmFeature", version = "1")
public class HiAlgorithmFeature extends HiResearchBaseMetadata {
    /**
     * rri特征信息
     */
    private List<String> rriFeatureArr;

    /**
     * spo2特征信息
     */
    private List<String> spo2FeatureArr;

    /**
     * resp特征信息
     */
    private List<String> respRateFeatureArr;

    /**
     * temp特征信息
     */
    private List<String> tempFeatureArr;

    /**
     * Keeps the four list references exactly as passed, without copying them. Later changes a
     * caller makes to those lists therefore show up in this record. A null argument is stored as
     * null.
     */
    public HiAlgorithmFeature(List<String> rriFeatureArr, List<String> spo2FeatureArr, List<String> respRateFeatureArr,
                              List<String> tempFeatureArr) {
        this.rriFeatureArr = rriFeatureArr;
        this.spo2FeatureArr = spo2FeatureArr;
        this.respRateFeatureArr = respRateFeatureArr;
        this.tempFeatureArr = tempFeatureArr;
    }

    public List<String> getRespRateFeatureArr() {
        return respRateFeatureArr;
    }

    public void setRespRateFeatureArr(List<String> respRateFeatureArr) {
        this.respRateFeatureArr = respRateFeatureArr;
    }

    public List<String> getRriFeatureArr() {
        return rriFeatureArr;
    }

    public void setRriFeatureArr(List<String> rriFeatureArr) {
        this.rriFeatureArr = rriFeatureArr;
    }

    public List<String> getSpo2FeatureArr() {
        return spo2FeatureArr;
    }

    public void setSpo2FeatureArr(List<String> spo2FeatureArr) {
        this.spo2FeatureArr = spo2FeatureArr;
    }

    public List<String> getTempFeatureArr() {
        return tempFeatureArr;
    }

    public void setTempFeatureArr(List<String> tempFeatureArr) {
        this.tempFeatureArr = tempFeatureArr;
    }
}
