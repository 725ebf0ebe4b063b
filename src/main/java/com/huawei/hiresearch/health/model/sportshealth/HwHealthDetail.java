package com.huawei.hiresearch.health.model.sportshealth;

import b.a.a.n.b_2;
import b.c.b.x.c_2;

import java.util.List;

/**
 * Each key sits in one constant used by both annotations, so changing a constant renames the key
 * in both at once.
 */
public class HwHealthDetail {
    private static final String STARTTIME = "startTime";
    private static final String ENDTIME = "endTime";
    private static final String SAMPLEPOINTS = "samplePoints";

    @b_2(name = STARTTIME)
    @c_2(STARTTIME)
    private long startTime;
    @b_2(name = ENDTIME)
    @c_2(ENDTIME)
    private long endTime;
    @b_2(name = SAMPLEPOINTS)
    @c_2(SAMPLEPOINTS)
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

    /**
     * Stores the caller's list itself, not a copy, and it is null until set.
     */
    public void setSamplePoints(List<HwSamplePoint> samplePoints) {
        this.samplePoints = samplePoints;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
