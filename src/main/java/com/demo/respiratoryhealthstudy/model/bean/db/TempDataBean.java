/*
 * A mutable row object for temperature readings. Four int readings, a long start time, an int
 * type, an upload flag and two strings make up one record. The all-arguments constructor fills
 * every field at once, while the no-argument constructor plus the setters builds a row field by
 * field.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

/**
 * Holds one TEMP_DATA_BEAN row. Temperatures are in tenths of a degree Celsius.
 */
public class TempDataBean {
    /**
     * The row's string key; it stays null until the constructor or setId supplies it.
     */
    private String id;
    private int bodyTemperature;
    private int skinTemperature;
    private int ambientTemperature;
    private int confidence;
    private long startTimeStamp;
    private int dataType;
    /**
     * Read through getUploadToHiResearch, which uses a get prefix rather than is, so code that
     * maps properties by name must use that getter.
     */
    private boolean uploadToHiResearch;
    /**
     * Stays null if the no-argument constructor is used and setDataUniqueId is never called.
     */
    private String dataUniqueId;

    /**
     * Argument order matches the column order in TempDataBeanDao.
     */
    public TempDataBean(String id, int bodyTemperature, int skinTemperature, int ambientTemperature, int confidence,
            long startTimeStamp, int dataType, boolean uploadToHiResearch, String dataUniqueId) {
        // Each argument is stored as given with no validation, so a null id or a negative reading
        // passes through unchanged.
        this.id = id;
        this.bodyTemperature = bodyTemperature;
        this.skinTemperature = skinTemperature;
        this.ambientTemperature = ambientTemperature;
        this.confidence = confidence;
        this.startTimeStamp = startTimeStamp;
        this.dataType = dataType;
        this.uploadToHiResearch = uploadToHiResearch;
        this.dataUniqueId = dataUniqueId;
    }

    /**
     * Leaves every number at 0, uploadToHiResearch false and both strings null until the setters
     * run.
     */
    public TempDataBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBodyTemperature() {
        return bodyTemperature;
    }

    public void setBodyTemperature(int bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    public int getSkinTemperature() {
        return skinTemperature;
    }

    public void setSkinTemperature(int skinTemperature) {
        this.skinTemperature = skinTemperature;
    }

    public int getAmbientTemperature() {
        return ambientTemperature;
    }

    public void setAmbientTemperature(int ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public boolean getUploadToHiResearch() {
        return uploadToHiResearch;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }

    public String getDataUniqueId() {
        return dataUniqueId;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }
}
