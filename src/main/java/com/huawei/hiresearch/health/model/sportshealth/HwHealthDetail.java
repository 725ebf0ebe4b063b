/*
 * Plain data holder for a time window and its list of HwSamplePoint entries, mapped to JSON by
 * both fastjson and Gson. Each field carries both annotations built from the same constant, so the
 * JSON key is identical whichever library reads or writes it.
 */
package com.huawei.hiresearch.health.model.sportshealth;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HwHealthDetail {
    private static final String STARTTIME = "startTime";
    private static final String ENDTIME = "endTime";
    private static final String SAMPLEPOINTS = "samplePoints";

    @JSONField(name = STARTTIME)
    @SerializedName(STARTTIME)
    private long startTime;
    @JSONField(name = ENDTIME)
    @SerializedName(ENDTIME)
    private long endTime;
    /**
     * Not created by the class: it stays null until it is set or filled from JSON, and the getter
     * hands back the stored list itself.
     */
    @JSONField(name = SAMPLEPOINTS)
    @SerializedName(SAMPLEPOINTS)
    private List<HwSamplePoint> samplePoints;

    public long getEndTime() {
        return endTime;
    }

    public List<HwSamplePoint> getSamplePoints() {
        return samplePoints;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSamplePoints(List<HwSamplePoint> samplePoints) {
        this.samplePoints = samplePoints;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
