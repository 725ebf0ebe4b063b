/*
 * Holds one batch of respiration-rate samples with per-sample confidence values, a length and
 * start timestamps. The data is kept either as lists or as bracketed, comma separated strings that
 * the string setters parse into the lists. The string constructor sends both strings through those
 * setters, so a new object ends up with the raw text and the parsed lists. The list constructor
 * and the list setters keep the caller's lists by reference. Both five-argument constructors also
 * copy the start time into startTimeStamp.
 */
package com.study.wearlink.model.sync;

import java.util.ArrayList;
import java.util.List;

public class RespRateBean {

    private int respRateDataLen;
    private List<Integer> confidenceArr;
    private String confidenceArrStr;
    private List<Float> respRateDataArr;
    private String respRateDataArrStr;
    private long startRespRateTimeStamp;
    private long startTimeStamp;
    private int dataType;

    public List<Integer> getConfidenceArr() {
        return confidenceArr;
    }

    public String getConfidenceArrStr() {
        return confidenceArrStr;
    }

    public int getDataType() {
        return dataType;
    }

    public List<Float> getRespRateDataArr() {
        return respRateDataArr;
    }

    public String getRespRateDataArrStr() {
        return respRateDataArrStr;
    }

    public int getRespRateDataLen() {
        return respRateDataLen;
    }

    public long getStartRespRateTimeStamp() {
        return startRespRateTimeStamp;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setConfidenceArr(List<Integer> confidenceArr) {
        this.confidenceArr = confidenceArr;
    }

    /**
     * Stores the raw text first. The stripping below reassigns only the parameter, so the field
     * keeps its brackets and quotes.
     */
    public void setConfidenceArrStr(String confidenceArrStr) {
        this.confidenceArrStr = confidenceArrStr;
        if(confidenceArr == null){
            confidenceArr = new ArrayList<>();
        }
        // Null or empty text returns early, which still leaves a list in place and never null.
        if (confidenceArrStr == null || confidenceArrStr.length() == 0) {
            return ;
        }
        confidenceArrStr = confidenceArrStr.replaceAll("\\[", "")
                .replaceAll("]", "")
                .replaceAll("\"", "");
        String[] list = confidenceArrStr.split(",");
        for (String l : list) {
            // Each value is read as a float and truncated toward zero by the cast, so "2.9" adds 2
            // and "-1.5" adds -1. Parsed values are appended to whatever the list already holds.
            int rriValue = (int) Float.parseFloat(l);
            confidenceArr.add(rriValue);
        }
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRespRateDataArr(List<Float> respRateDataArr) {
        this.respRateDataArr = respRateDataArr;
    }

    public void setRespRateDataArrStr(String respRateDataArrStr) {
        this.respRateDataArrStr = respRateDataArrStr;
        if(respRateDataArr == null){
            respRateDataArr = new ArrayList<>();
        }
        if (respRateDataArrStr == null || respRateDataArrStr.length() == 0) {
            return ;
        }
        respRateDataArrStr = respRateDataArrStr.replaceAll("\\[", "")
                    .replaceAll("]", "")
                    .replaceAll("\"", "");
        String[] list = respRateDataArrStr.split(",");
        for (String l : list) {
            // Values are appended, so calling this again on the same object adds a second copy of
            // the samples. For example, "[12.5,13]" adds 12.5 and 13.0.
            float rriValue = Float.parseFloat(l);
            respRateDataArr.add(rriValue);
        }
    }

    public void setRespRateDataLen(int respRateDataLen) {
        this.respRateDataLen = respRateDataLen;
    }

    public void setStartRespRateTimeStamp(long startRespRateTimeStamp) {
        this.startRespRateTimeStamp = startRespRateTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    @Override
    public String toString() {
        return "RespRateBean{" +
                "respRateDataLen=" + respRateDataLen +
                ", confidenceArr=" + confidenceArr +
                ", confidenceArrStr=" + confidenceArrStr +
                ", respRateDataArr=" + respRateDataArr +
                ", respRateDataArrStr=" + respRateDataArrStr +
                ", startRespRateTimeStamp=" + startRespRateTimeStamp +
                '}';
    }

    public RespRateBean(int respRateDataLen, List<Integer> confidenceArr, List<Float> respRateDataArr, long startRespRateTimeStamp){

    }

    public RespRateBean(int respRateDataLen, List<Integer> confidenceArr, List<Float> respRateDataArr, long startRespRateTimeStamp, int dataType){
        this.respRateDataLen = respRateDataLen;
        this.confidenceArr = confidenceArr;
        this.respRateDataArr = respRateDataArr;
        this.startRespRateTimeStamp = startRespRateTimeStamp;
        // startTimeStamp mirrors the respiration start time, so both getters return the same value
        // until one of their setters changes it.
        this.startTimeStamp = startRespRateTimeStamp;
        this.dataType = dataType;
    }

    public RespRateBean(int respRateDataLen, String respRateDataArrStr, String confidenceArrStr, long startRespRateTimeStamp, int dataType){
        this.respRateDataLen = respRateDataLen;
        this.respRateDataArrStr = respRateDataArrStr;
        this.confidenceArrStr = confidenceArrStr;
        this.startRespRateTimeStamp = startRespRateTimeStamp;
        this.startTimeStamp = startRespRateTimeStamp;
        this.dataType = dataType;
        // The lists are still null at this point, so each setter creates a new list before
        // parsing. The strings assigned above are stored again with the same values.
        this.setRespRateDataArrStr(respRateDataArrStr);
        this.setConfidenceArrStr(confidenceArrStr);
    }

}
