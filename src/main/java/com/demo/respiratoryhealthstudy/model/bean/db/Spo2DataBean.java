/*
 * Holds one SpO2 record in memory; Spo2DataBeanDao stores each instance as a row of
 * SPO2_DATA_BEAN, with both integer lists turned into text.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import java.util.List;

public class Spo2DataBean{
    private String id;
    private int spo2DataLen;
    private List<Integer> spo2SqiArr;
    private List<Integer> spo2DataArr;
    private long startTimeStamp;
    private int dataType;
    private boolean uploadToHiResearch;
    private String dataUniqueId;


    /**
     * Parameter order matches the SPO2_DATA_BEAN column order that Spo2DataBeanDao.readEntity
     * passes positionally, with uploadToHiResearch before dataUniqueId. The list arguments are
     * stored as given, without copying.
     */
    public Spo2DataBean(String id, int spo2DataLen, List<Integer> spo2SqiArr, List<Integer> spo2DataArr, long startTimeStamp, int dataType, boolean uploadToHiResearch, String dataUniqueId) {
        this.id = id;
        this.spo2DataLen = spo2DataLen;
        this.spo2SqiArr = spo2SqiArr;
        this.spo2DataArr = spo2DataArr;
        this.startTimeStamp = startTimeStamp;
        this.dataType = dataType;
        this.uploadToHiResearch = uploadToHiResearch;
        this.dataUniqueId = dataUniqueId;
    }

    /**
     * Creates a bean with every field at its default, to be filled through the setters.
     */
    public Spo2DataBean() {
    }

    public int getDataType() {
        return dataType;
    }

    public String getDataUniqueId() {
        return dataUniqueId;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean's data.
     */
    public List<Integer> getSpo2DataArr() {
        return spo2DataArr;
    }

    public int getSpo2DataLen() {
        return spo2DataLen;
    }

    /**
     * Also returns the stored list itself rather than a copy.
     */
    public List<Integer> getSpo2SqiArr() {
        return spo2SqiArr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public boolean getUploadToHiResearch() {
        return uploadToHiResearch;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSpo2DataArr(List<Integer> spo2DataArr) {
        this.spo2DataArr = spo2DataArr;
    }

    public void setSpo2DataLen(int spo2DataLen) {
        this.spo2DataLen = spo2DataLen;
    }

    public void setSpo2SqiArr(List<Integer> spo2SqiArr) {
        this.spo2SqiArr = spo2SqiArr;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }
}
