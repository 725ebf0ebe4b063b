/*
 * Holds one result row of the RESP_RATE_RESULT table as mutable fields, with a getter and a setter
 * for each. It is Serializable so an instance can travel as a serialized object. RespRateResultDao
 * builds it through the full constructor when reading and reads it back through the getters when
 * binding, so the constructor's argument order matches the table's column order.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import com.demo.respiratoryhealthstudy.model.ItemResp;

import java.io.Serializable;
import java.util.List;

public class RespRateResult implements Serializable {
    /**
     * Fixed at 3. Changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 3L;
    private String dataUniqueId;
    private int measureNumber;
    private String healthCode;
    private long sleepEndTime;
    private long sleepStartTime;
    private long startTimeStamp;
    /**
     * The DAO stores these three floats in REAL columns via bindDouble and reads them back with
     * getFloat.
     */
    private float minResp;
    private float maxResp;
    private float aveResp;

    /**
     * Held by reference: the getter returns this same list, so changes made through it change the
     * entity. In the table it is a single TEXT column produced by the DAO's converter, and it is
     * NULL when this field is null.
     */
    private List<ItemResp> itemRespList;
    private long lastUpdateTime;
    /**
     * Both upload flags are written as 1 or 0 and are read back as true for any nonzero value.
     */
    private boolean uploadToParse;
    private boolean uploadToHiResearch;

    /**
     * The argument order follows column ordinals 0 to 12, and RespRateResultDao.readEntity depends
     * on this when it calls the constructor positionally.
     */
    public RespRateResult(String dataUniqueId, int measureNumber,
            String healthCode, long sleepEndTime, long sleepStartTime,
            long startTimeStamp, float minResp, float maxResp, float aveResp,
            List<ItemResp> itemRespList, long lastUpdateTime,
            boolean uploadToParse, boolean uploadToHiResearch) {
        this.dataUniqueId = dataUniqueId;
        this.measureNumber = measureNumber;
        this.healthCode = healthCode;
        this.sleepEndTime = sleepEndTime;
        this.sleepStartTime = sleepStartTime;
        this.startTimeStamp = startTimeStamp;
        this.minResp = minResp;
        this.maxResp = maxResp;
        this.aveResp = aveResp;
        this.itemRespList = itemRespList;
        this.lastUpdateTime = lastUpdateTime;
        this.uploadToParse = uploadToParse;
        this.uploadToHiResearch = uploadToHiResearch;
    }

    /**
     * Leaves the strings and the list null, the numbers at 0 and both flags false until the
     * setters are called.
     */
    public RespRateResult() {
    }

    public float getAveResp() {
        return this.aveResp;
    }

    public String getDataUniqueId() {
        return this.dataUniqueId;
    }

    public String getHealthCode() {
        return this.healthCode;
    }

    public List<ItemResp> getItemRespList() {
        return this.itemRespList;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public float getMaxResp() {
        return this.maxResp;
    }

    public int getMeasureNumber() {
        return this.measureNumber;
    }

    public float getMinResp() {
        return this.minResp;
    }

    public long getSleepEndTime() {
        return this.sleepEndTime;
    }

    public long getSleepStartTime() {
        return this.sleepStartTime;
    }

    public long getStartTimeStamp() {
        return this.startTimeStamp;
    }

    public boolean getUploadToHiResearch() {
        return this.uploadToHiResearch;
    }

    public boolean getUploadToParse() {
        return this.uploadToParse;
    }

    /**
     * The setters do no validation; any value is accepted, including null for the string and list
     * fields.
     */
    public void setAveResp(float aveResp) {
        this.aveResp = aveResp;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    /**
     * Stores the given list without copying it; null is allowed and becomes NULL in
     * ITEM_RESP_LIST.
     */
    public void setItemRespList(List<ItemResp> itemRespList) {
        this.itemRespList = itemRespList;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMaxResp(float maxResp) {
        this.maxResp = maxResp;
    }

    public void setMeasureNumber(int measureNumber) {
        this.measureNumber = measureNumber;
    }

    public void setMinResp(float minResp) {
        this.minResp = minResp;
    }

    public void setSleepEndTime(long sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }

    public void setSleepStartTime(long sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }

    public void setUploadToParse(boolean uploadToParse) {
        this.uploadToParse = uploadToParse;
    }
}
