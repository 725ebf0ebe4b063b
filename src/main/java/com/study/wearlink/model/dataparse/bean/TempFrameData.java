/*
 * Gathers ambient, body and skin temperature with a data type code, a confidence and a timestamp
 * in one mutable bean; every field starts at 0 and is stored unchecked.
 */
package com.study.wearlink.model.dataparse.bean;

public class TempFrameData {
    private int ambTemp;
    private int bodyTemp;
    private int confidence;
    /**
     * No code here links dataType to which temperature fields are filled; setting it changes no
     * other field.
     */
    private int dataType;
    private int skinTemp;
    /**
     * A long, like the timestamps in the single-reading frame beans, while every reading is an
     * int.
     */
    private long timestamp;

    public int getAmbTemp() {
        return ambTemp;
    }

    public int getBodyTemp() {
        return bodyTemp;
    }

    public int getConfidence() {
        return confidence;
    }

    public int getDataType() {
        return dataType;
    }

    public int getSkinTemp() {
        return skinTemp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAmbTemp(int ambTemp) {
        this.ambTemp = ambTemp;
    }

    public void setBodyTemp(int bodyTemp) {
        this.bodyTemp = bodyTemp;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setSkinTemp(int skinTemp) {
        this.skinTemp = skinTemp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
