/*
 * Holds one batch of blood-oxygen values with matching signal-quality values, a length, start
 * timestamps and a data type. The data is kept as integer lists or as bracketed, comma separated
 * strings. The string setters keep the text and parse it into the lists, and the string
 * constructor calls them so that both forms are filled. The list constructor keeps the caller's
 * lists by reference.
 */
package com.study.wearlink.model.sync;

import java.util.ArrayList;
import java.util.List;

public class Spo2DataBean {

    private int spo2DataLen;
    private List<Integer> spo2SqiArr;
    private List<Integer> spo2DataArr;
    private String spo2DataArrStr;
    private String spo2SqiArrStr;
    private long startSpo2TimeStamp;
    private long startTimeStamp;
    private int dataType;

    public int getDataType() {
        return dataType;
    }

    public List<Integer> getSpo2DataArr() {
        return spo2DataArr;
    }

    public String getSpo2DataArrStr() {
        return spo2DataArrStr;
    }

    public int getSpo2DataLen() {
        return spo2DataLen;
    }

    public List<Integer> getSpo2SqiArr() {
        return spo2SqiArr;
    }

    public String getSpo2SqiArrStr() {
        return spo2SqiArrStr;
    }

    public long getStartSpo2TimeStamp() {
        return startSpo2TimeStamp;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setSpo2DataArr(List<Integer> spo2DataArr) {
        this.spo2DataArr = spo2DataArr;
    }

    /**
     * The field keeps the raw text, while the stripping below changes only the parameter.
     */
    public void setSpo2DataArrStr(String spo2DataArrStr) {
        this.spo2DataArrStr = spo2DataArrStr;
        if(spo2DataArr == null){
            spo2DataArr = new ArrayList<>();
        }
        // Null or empty text returns after making sure a list exists, so the getter gives an empty
        // list rather than null.
        if (spo2DataArrStr == null || spo2DataArrStr.length() == 0) {
            return;
        }
        spo2DataArrStr = spo2DataArrStr.replaceAll("\\[", "")
                .replaceAll("]", "")
                .replaceAll("\"", "");
        String[] list = spo2DataArrStr.split(",");
        for (String l : list) {
            // Parsed values are appended, so "[97,98]" adds 97 and 98, and a second call adds them
            // again. A decimal or spaced token such as "97.5" throws NumberFormatException after
            // the earlier tokens have already been added.
            int spoValue = Integer.parseInt(l);
            spo2DataArr.add(spoValue);
        }

    }

    public void setSpo2DataLen(int spo2DataLen) {
        this.spo2DataLen = spo2DataLen;
    }

    public void setSpo2SqiArr(List<Integer> spo2SqiArr) {
        this.spo2SqiArr = spo2SqiArr;
    }

    public void setSpo2SqiArrStr(String spo2SqiArrStr) {
        this.spo2SqiArrStr = spo2SqiArrStr;
        if(spo2SqiArr == null){
            spo2SqiArr = new ArrayList<>();
        }
        if (spo2SqiArrStr == null || spo2SqiArrStr.length() == 0) {
            return;
        }
        spo2SqiArrStr = spo2SqiArrStr.replaceAll("\\[", "")
                .replaceAll("]", "")
                .replaceAll("\"", "");
        // The quality text goes through the same strip-and-split steps, so its tokens must also be
        // plain integers.
        String[] list = spo2SqiArrStr.split(",");
        for (String l : list) {
            int spoValue = Integer.parseInt(l);
            spo2SqiArr.add(spoValue);
        }
    }

    public void setStartSpo2TimeStamp(long startSpo2TimeStamp) {
        this.startSpo2TimeStamp = startSpo2TimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    @Override
    public String toString() {
        return "Spo2DataBean{" +
                "spo2DataLen=" + spo2DataLen +
                ", spo2SqiArr=" + spo2SqiArr +
                ", spo2DataArr=" + spo2DataArr +
                ", startSpo2TimeStamp=" + startSpo2TimeStamp +
                '}';
    }

    /**
     * dataType stays at 0 here, and startTimeStamp is set to the SpO2 start time.
     */
    public Spo2DataBean(int spo2DataLen, List<Integer>spo2SqiArr, List<Integer> spo2DataArr, long startSpo2TimeStamp){
        this.spo2DataLen = spo2DataLen;
        this.spo2SqiArr = spo2SqiArr;
        this.spo2DataArr = spo2DataArr;
        this.startSpo2TimeStamp = startSpo2TimeStamp;
        this.startTimeStamp = startSpo2TimeStamp;
    }

    public Spo2DataBean(int spo2DataLen, String spo2DataArrStr, String spo2SqiArrStr, long startSpo2TimeStamp, int dataType){
        this.spo2DataLen = spo2DataLen;
        this.spo2DataArrStr = spo2DataArrStr;
        this.spo2SqiArrStr = spo2SqiArrStr;
        this.startSpo2TimeStamp = startSpo2TimeStamp;
        this.startTimeStamp = startSpo2TimeStamp;
        this.dataType = dataType;
        // Runs after the fields are assigned. Both lists are null on a new object, so the setters
        // allocate them before parsing.
        this.setSpo2DataArrStr(spo2DataArrStr);
        this.setSpo2SqiArrStr(spo2SqiArrStr);
    }
}
