/*
 * Holds one frame of RRI output: two integer lists, a declared length and two separate timestamps,
 * all stored exactly as set.
 */
package com.study.wearlink.model.dataparse.bean;

import java.util.List;

public class RriFrameData {
    private long algTimestamp;
    /**
     * Nothing here ties rriLen to the size of rriResult or sqiResult, so whoever fills the bean
     * must keep them consistent.
     */
    private int rriLen;
    private List<Integer> rriResult;
    private List<Integer> sqiResult;
    private long timestamp;

    public long getAlgTimestamp() {
        return algTimestamp;
    }

    public int getRriLen() {
        return rriLen;
    }

    public List<Integer> getRriResult() {
        return rriResult;
    }

    public List<Integer> getSqiResult() {
        return sqiResult;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAlgTimestamp(long algTimestamp) {
        this.algTimestamp = algTimestamp;
    }

    public void setRriLen(int rriLen) {
        this.rriLen = rriLen;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through the getter.
     */
    public void setRriResult(List<Integer> rriResult) {
        this.rriResult = rriResult;
    }

    public void setSqiResult(List<Integer> sqiResult) {
        this.sqiResult = sqiResult;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
