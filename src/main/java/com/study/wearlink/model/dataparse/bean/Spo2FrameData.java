/*
 * Carries one SpO2 value with its confidence and timestamp; each setter stores its argument as
 * given, and an unset field reads as 0.
 */
package com.study.wearlink.model.dataparse.bean;

public class Spo2FrameData {
    private int confidence;
    private int spo2;
    private long timestamp;

    public int getConfidence() {
        return confidence;
    }

    public int getSpo2() {
        return spo2;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setSpo2(int spo2) {
        this.spo2 = spo2;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
