/*
 * Plain value object for one temperature sample from a sync: three readings, a confidence for each
 * plus an overall one, two start timestamps and a data type. The six-argument constructor fills
 * everything from one confidence and one timestamp; afterwards each setter changes only its own
 * field.
 */
package com.study.wearlink.model.sync;

/**
 * Holds one temperature reading: body, skin and ambient temperature in 0.1 °C, each with its
 * confidence.
 */
public class TemperatureBean {

    private int bodyTemperature;
    private int skinTemperature;
    private int ambientTemperature;
    private int bodyConfidence;
    private int skinConfidence;
    private int ambientConfidence;
    /**
     * The overall confidence has no setter: only the six-argument constructor sets it, and the
     * no-arg constructor leaves it 0.
     */
    private int confidence;
    private long startTemperaTimeStamp;
    private long startTimeStamp;
    private int dataType;

    public int getAmbientConfidence() {
        return ambientConfidence;
    }

    public int getAmbientTemperature() {
        return ambientTemperature;
    }

    public int getBodyConfidence() {
        return bodyConfidence;
    }

    public int getBodyTemperature() {
        return bodyTemperature;
    }

    public int getConfidence() {
        return confidence;
    }

    public int getDataType() {
        return dataType;
    }

    public int getSkinConfidence() {
        return skinConfidence;
    }

    public int getSkinTemperature() {
        return skinTemperature;
    }

    public long getStartTemperaTimeStamp() {
        return startTemperaTimeStamp;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setAmbientConfidence(int ambientConfidence) {
        this.ambientConfidence = ambientConfidence;
    }

    public void setAmbientTemperature(int ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    /**
     * Setting a per-reading confidence leaves the overall confidence untouched.
     */
    public void setBodyConfidence(int bodyConfidence) {
        this.bodyConfidence = bodyConfidence;
    }

    public void setBodyTemperature(int bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setSkinConfidence(int skinConfidence) {
        this.skinConfidence = skinConfidence;
    }

    public void setSkinTemperature(int skinTemperature) {
        this.skinTemperature = skinTemperature;
    }

    /**
     * Changes only startTemperaTimeStamp; startTimeStamp keeps what it held, so the two can differ
     * after construction.
     */
    public void setStartTemperaTimeStamp(long startTemperaTimeStamp) {
        this.startTemperaTimeStamp = startTemperaTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    @Override
    public String toString() {
        // Lists the three readings, the overall confidence and startTemperaTimeStamp only; the
        // per-reading confidences, dataType and startTimeStamp are left out.
        return "TemperatureBean{" +
                "bodyTemperature=" + bodyTemperature +
                ", skinTemperature=" + skinTemperature +
                ", ambientTemperature=" + ambientTemperature +
                ", confidence=" + confidence +
                ", startTemperaTimeStamp=" + startTemperaTimeStamp +
                '}';
    }

    /**
     * Every field starts at zero until the setters fill it.
     */
    public TemperatureBean() {
    }

    /**
     * The one confidence is copied to body, skin and ambient. startTimeStamp mirrors
     * startTemperaTimeStamp.
     */
    public TemperatureBean(int bodyTemperature, int skinTemperature, int ambientTemperature, int confidence, long startTemperaTimeStamp, int dataType) {
        this.bodyTemperature = bodyTemperature;
        this.skinTemperature = skinTemperature;
        this.ambientTemperature = ambientTemperature;
        this.confidence = confidence;
        this.bodyConfidence = confidence;
        this.skinConfidence = confidence;
        this.ambientConfidence = confidence;
        this.startTemperaTimeStamp = startTemperaTimeStamp;
        this.startTimeStamp = startTemperaTimeStamp;
        this.dataType = dataType;
    }
}
