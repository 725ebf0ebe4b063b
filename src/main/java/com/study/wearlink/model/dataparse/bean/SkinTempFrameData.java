/*
 * Holds one skin temperature reading with its confidence and timestamp; setters store values
 * unchecked, getters return them, and unset fields stay 0.
 */
package com.study.wearlink.model.dataparse.bean;

/**
 * 皮肤温度
 */
public class SkinTempFrameData {
    private int confidence;
    private int skinTemp;
    private long timestamp;

    public int getConfidence() {
        return confidence;
    }

    public int getSkinTemp() {
        return skinTemp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setSkinTemp(int skinTemp) {
        this.skinTemp = skinTemp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
