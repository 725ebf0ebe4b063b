/*
 * Holds one ambient temperature reading with its confidence and timestamp as plain int and long
 * fields; setters store values without checks, and an unset field reads as 0.
 */
package com.study.wearlink.model.dataparse.bean;

/**
 * 环境温度
 */
public class AmbTempFrameData {
    private int ambTemp;
    private int confidence;
    private long timestamp;

    public int getAmbTemp() {
        return ambTemp;
    }

    public int getConfidence() {
        return confidence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAmbTemp(int ambTemp) {
        this.ambTemp = ambTemp;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
