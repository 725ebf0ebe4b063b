/*
 * Summarises breathing rate over a sleep period as a metadata record registered under the name
 * RespiratoryRateResult, version 1. It holds a time frame, a measurement count, a list of per-item
 * values as strings, and minimum, maximum and average rates. All six values come in through the
 * constructor and are kept exactly as given. The class computes none of the summary figures from
 * the list.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;

import java.util.List;

/**
 * 呼吸率结果信息
 *
 */
@HiResearchMetadata(name = "RespiratoryRateResult", version = "1")
public class HiRespRateResult extends HiResearchBaseMetadata {
    /**
     * 睡眠周期
     */
    private TimeFrame sleepTime;

    /**
     * 测量次数
     */
    private int measureNumber;

    /**
     * 呼吸率列表
     */
    private List<String> itemRespList;

    /**
     * 最低呼吸率
     */
    private double minResp;

    /**
     * 最高呼吸率
     */
    private double maxResp;

    /**
     * 平均呼吸率
     */
    private double aveResp;

    /**
     * minResp, maxResp and aveResp are taken as passed and not checked for order, so min 14.0 with
     * max 12.0 would be stored as is. measureNumber is likewise not matched to the size of
     * itemRespList.
     */
    public HiRespRateResult(TimeFrame sleepTime, int measureNumber, List<String> itemRespList, double minResp,
                            double maxResp, double aveResp) {
        this.sleepTime = sleepTime;
        this.measureNumber = measureNumber;
        this.itemRespList = itemRespList;
        this.minResp = minResp;
        this.maxResp = maxResp;
        this.aveResp = aveResp;
    }

    public double getAveResp() {
        return aveResp;
    }

    public List<String> getItemRespList() {
        return itemRespList;
    }

    public double getMaxResp() {
        return maxResp;
    }

    public int getMeasureNumber() {
        return measureNumber;
    }

    public double getMinResp() {
        return minResp;
    }

    public TimeFrame getSleepTime() {
        return sleepTime;
    }

    public void setAveResp(double aveResp) {
        this.aveResp = aveResp;
    }

    public void setItemRespList(List<String> itemRespList) {
        this.itemRespList = itemRespList;
    }

    public void setMaxResp(double maxResp) {
        this.maxResp = maxResp;
    }

    public void setMeasureNumber(int measureNumber) {
        this.measureNumber = measureNumber;
    }

    public void setMinResp(double minResp) {
        this.minResp = minResp;
    }

    public void setSleepTime(TimeFrame sleepTime) {
        this.sleepTime = sleepTime;
    }
}
