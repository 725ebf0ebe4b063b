/*
 * Holds raw rri samples as a metadata record registered under the name RriRawData, version 1. It
 * pairs a list of integer rri values with a list of integer sqi results, plus a separate length
 * count and a data type. The constructor fills all four fields, and each accessor reads or
 * replaces one.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * rri类型数据信息表数据描述
 *
 */
@HiResearchMetadata(name = "RriRawData", version = "1")
public class HiRriData extends HiResearchBaseMetadata {
    /**
     * rri数据长度
     */
    private int rriDataLen;

    /**
     * sqi数据信息
     */
    private List<Integer> sqiResultArr;

    /**
     * RRI数据信息
     */
    private List<Integer> rriDataArr;

    /**
     * 数据类型
     */
    private int dataType;

    /**
     * The two lists are stored by reference as given. rriDataLen is an independent int that no
     * method compares with the size of either list.
     */
    public HiRriData(int rriDataLen, List<Integer> sqiResultArr, List<Integer> rriDataArr, int dataType) {
        this.rriDataLen = rriDataLen;
        this.sqiResultArr = sqiResultArr;
        this.rriDataArr = rriDataArr;
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public List<Integer> getRriDataArr() {
        return rriDataArr;
    }

    public int getRriDataLen() {
        return rriDataLen;
    }

    public List<Integer> getSqiResultArr() {
        return sqiResultArr;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRriDataArr(List<Integer> rriDataArr) {
        this.rriDataArr = rriDataArr;
    }

    public void setRriDataLen(int rriDataLen) {
        this.rriDataLen = rriDataLen;
    }

    public void setSqiResultArr(List<Integer> sqiResultArr) {
        this.sqiResultArr = sqiResultArr;
    }
}
