/*
 * Carries one body temperature value, a confidence and a timestamp; each getter returns what its
 * setter last stored, and nothing is validated, so an unset field reads 0.
 */
package com.study.wearlink.model.dataparse.bean;

/**
 * 体温
 */
public class BodyTempFrameData {
    private int bodyTemp;
    private int confidence;
    private long timestamp;

    public int getBodyTemp() {
        return bodyTemp;
    }

    public int getConfidence() {
        return confidence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setBodyTemp(int bodyTemp) {
        this.bodyTemp = bodyTemp;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
