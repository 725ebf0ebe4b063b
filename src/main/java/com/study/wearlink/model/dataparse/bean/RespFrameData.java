/*
 * Carries one respiration rate sample with its confidence and timestamp; setters store values
 * without checks, and an unset field reads as 0.
 */
package com.study.wearlink.model.dataparse.bean;

public class RespFrameData {
    private int confidence;
    /**
     * Declared float, unlike the int confidence, so fractional rates are kept.
     */
    private float respRate;
    private long timestamp;

    public int getConfidence() {
        return confidence;
    }

    public float getRespRate() {
        return respRate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setRespRate(float respRate) {
        this.respRate = respRate;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
