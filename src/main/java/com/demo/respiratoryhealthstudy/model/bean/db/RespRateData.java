/*
 * Plain holder for one series of rate samples. It stores a list of float values with a list of
 * integer confidences, a start timestamp, a stored length, a type code, an identifier pair and an
 * upload flag. Callers fill it through the full constructor or the setters and read it back
 * through the getters. No method here checks, copies or derives anything.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import java.util.List;

public class RespRateData {
    private String id;
    /**
     * Set independently of the lists; nothing keeps it equal to respRateDataArr.size() or
     * confidenceArr.size().
     */
    private int respRateDataLen;
    private String dataUniqueId;
    /**
     * Kept by reference, so later changes to the caller's list show up here; nothing checks that
     * it has the same length as respRateDataArr.
     */
    private List<Integer> confidenceArr;
    private List<Float> respRateDataArr;
    private long startTimeStamp;
    private int dataType;
    private boolean uploadToHiResearch;

    /**
     * Leaves both lists null, so callers must check them before iterating.
     */
    public RespRateData() {
    }

    /**
     * Stores every argument as given, including null lists, with no validation.
     */
    public RespRateData(String id, int respRateDataLen, String dataUniqueId, List<Integer> confidenceArr, List<Float> respRateDataArr, long startTimeStamp, int dataType, boolean uploadToHiResearch) {
        this.id = id;
        this.respRateDataLen = respRateDataLen;
        this.dataUniqueId = dataUniqueId;
        this.confidenceArr = confidenceArr;
        this.respRateDataArr = respRateDataArr;
        this.startTimeStamp = startTimeStamp;
        this.dataType = dataType;
        this.uploadToHiResearch = uploadToHiResearch;
    }


    /**
     * Returns the stored list itself, so changes made through it alter this object's state.
     */
    public List<Integer> getConfidenceArr() {
        return this.confidenceArr;
    }

    public int getDataType() {
        return this.dataType;
    }

    public String getDataUniqueId() {
        return this.dataUniqueId;
    }

    public String getId() {
        return this.id;
    }

    public List<Float> getRespRateDataArr() {
        return this.respRateDataArr;
    }

    public int getRespRateDataLen() {
        return this.respRateDataLen;
    }

    public long getStartTimeStamp() {
        return this.startTimeStamp;
    }

    public boolean getUploadToHiResearch() {
        return this.uploadToHiResearch;
    }

    public void setConfidenceArr(List<Integer> confidenceArr) {
        this.confidenceArr = confidenceArr;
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

    public void setRespRateDataArr(List<Float> respRateDataArr) {
        this.respRateDataArr = respRateDataArr;
    }

    public void setRespRateDataLen(int respRateDataLen) {
        this.respRateDataLen = respRateDataLen;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }
}
