/*
 * Holds one RriDataBean record as mutable fields: two integer lists, a separate length count, a
 * start timestamp, a data type, a unique id and an upload flag, with a getter and setter for each
 * and no checks.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import java.util.List;

public class RriDataBean {
    private String id;

    /**
     * Set independently of both lists; nothing here ties it to the size of rriDataArr or
     * sqiResultArr.
     */
    private int rriDataLen;

    private List<Integer> sqiResultArr;

    private List<Integer> rriDataArr;

    private long startTimeStamp;
    private int dataType;

    private String dataUniqueId;

    private boolean uploadToHiResearch;

    /**
     * Takes every field in declaration order. The lists are stored by reference, so later changes
     * to a passed list show through getSqiResultArr and getRriDataArr.
     */
    public RriDataBean(String id, int rriDataLen, List<Integer> sqiResultArr,
            List<Integer> rriDataArr, long startTimeStamp, int dataType,
            String dataUniqueId, boolean uploadToHiResearch) {
        this.id = id;
        this.rriDataLen = rriDataLen;
        this.sqiResultArr = sqiResultArr;
        this.rriDataArr = rriDataArr;
        this.startTimeStamp = startTimeStamp;
        this.dataType = dataType;
        this.dataUniqueId = dataUniqueId;
        this.uploadToHiResearch = uploadToHiResearch;
    }

    /**
     * Leaves the strings and lists null, the numbers at 0 and the flag false until the setters are
     * called.
     */
    public RriDataBean() {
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

    public List<Integer> getRriDataArr() {
        return this.rriDataArr;
    }

    public int getRriDataLen() {
        return this.rriDataLen;
    }

    public List<Integer> getSqiResultArr() {
        return this.sqiResultArr;
    }

    public long getStartTimeStamp() {
        return this.startTimeStamp;
    }

    public boolean getUploadToHiResearch() {
        return this.uploadToHiResearch;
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

    /**
     * The setters neither copy nor validate, and null is accepted for both lists.
     */
    public void setRriDataArr(List<Integer> rriDataArr) {
        this.rriDataArr = rriDataArr;
    }

    public void setRriDataLen(int rriDataLen) {
        this.rriDataLen = rriDataLen;
    }

    public void setSqiResultArr(List<Integer> sqiResultArr) {
        this.sqiResultArr = sqiResultArr;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }
}
