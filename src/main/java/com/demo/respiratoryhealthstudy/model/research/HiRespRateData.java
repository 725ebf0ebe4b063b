/*
 * Holds raw breathing-rate samples as a metadata record registered under the name RespRateRawData,
 * version 1. It contains a length count, a list of integer confidence values, a list of float rate
 * values and an integer data type. The constructor sets all four, and each accessor reads or
 * replaces one.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * 呼吸率数据信息
 *
 */
@HiResearchMetadata(name = "RespRateRawData", version = "1")
public class HiRespRateData extends HiResearchBaseMetadata {
    /**
     * 呼吸率数据长度
     */
    private int respRateDataLen;

    /**
     * 信度信息
     */
    private List<Integer> confidenceArr;

    /**
     * 呼吸率数据信息
     */
    private List<Float> respRateDataArr;

    /**
     * 数据类型
     */
    private int dataType;

    /**
     * respRateDataLen is stored as its own int and is not taken from either list, so it can differ
     * from their sizes. The two lists are also not checked against each other, and both are kept
     * by reference.
     */
    public HiRespRateData(int respRateDataLen, List<Integer> confidenceArr, List<Float> respRateDataArr, int dataType) {
        this.respRateDataLen = respRateDataLen;
        this.confidenceArr = confidenceArr;
        this.respRateDataArr = respRateDataArr;
        this.dataType = dataType;
    }

    public List<Integer> getConfidenceArr() {
        return confidenceArr;
    }

    public int getDataType() {
        return dataType;
    }

    public List<Float> getRespRateDataArr() {
        return respRateDataArr;
    }

    public int getRespRateDataLen() {
        return respRateDataLen;
    }

    public void setConfidenceArr(List<Integer> confidenceArr) {
        this.confidenceArr = confidenceArr;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRespRateDataArr(List<Float> respRateDataArr) {
        this.respRateDataArr = respRateDataArr;
    }

    public void setRespRateDataLen(int respRateDataLen) {
        this.respRateDataLen = respRateDataLen;
    }
}
