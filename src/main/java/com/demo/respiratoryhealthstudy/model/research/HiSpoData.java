/*
 * Holds raw spo2 samples as a metadata record registered under the name SpoRawData, version 1. It
 * contains a length count, a list of integer sqi values, a list of integer spo2 values and a data
 * type. The constructor sets all four, and each getter and setter handles one field.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * 血氧数据信息表
 *
 */
@HiResearchMetadata(name = "SpoRawData", version = "1")
public class HiSpoData extends HiResearchBaseMetadata {
    /**
     * spo2数据长度
     */
    private int spo2DataLen;
    /**
     * spo2置信度
     */
    private List<Integer> spo2SqiArr;
    /**
     * spo2数据
     */
    private List<Integer> spo2DataArr;
    /**
     * 数据类型
     */
    private int dataType;

    /**
     * spo2SqiArr comes before spo2DataArr, and both are List<Integer>, so swapping them in a call
     * still compiles. spo2DataLen is kept apart from the sizes of both lists.
     */
    public HiSpoData(int spo2DataLen, List<Integer> spo2SqiArr, List<Integer> spo2DataArr, int dataType) {
        this.spo2DataLen = spo2DataLen;
        this.spo2SqiArr = spo2SqiArr;
        this.spo2DataArr = spo2DataArr;
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public List<Integer> getSpo2DataArr() {
        return spo2DataArr;
    }

    public int getSpo2DataLen() {
        return spo2DataLen;
    }

    public List<Integer> getSpo2SqiArr() {
        return spo2SqiArr;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setSpo2DataArr(List<Integer> spo2DataArr) {
        this.spo2DataArr = spo2DataArr;
    }

    public void setSpo2DataLen(int spo2DataLen) {
        this.spo2DataLen = spo2DataLen;
    }

    public void setSpo2SqiArr(List<Integer> spo2SqiArr) {
        this.spo2SqiArr = spo2SqiArr;
    }
}
