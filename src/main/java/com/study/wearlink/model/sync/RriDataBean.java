/*
 * Holds one batch of RR interval values with matching signal-quality values, a length, start
 * timestamps and a data type. The data is kept as integer lists or as bracketed, comma separated
 * strings. The string setters store the text and parse it into the lists, and the string
 * constructor uses them so that both forms are filled. startTimeStamp starts as a copy of the RR
 * start time.
 */
package com.study.wearlink.model.sync;

import java.util.ArrayList;
import java.util.List;

public class RriDataBean {

    private int rriDataLen;
    private List<Integer> sqiResultArr;
    private String rriDataArrStr;
    private List<Integer> rriDataArr;
    private String sqiResultArrStr;
    private long startRriTimeStamp;
    private long startTimeStamp;
    private int dataType;

    public int getDataType() {
        return dataType;
    }

    public List<Integer> getRriDataArr() {
        return rriDataArr;
    }

    public String getRriDataArrStr() {
        return rriDataArrStr;
    }

    public int getRriDataLen() {
        return rriDataLen;
    }

    public List<Integer> getSqiResultArr() {
        return sqiResultArr;
    }

    public String getSqiResultArrStr() {
        return sqiResultArrStr;
    }

    public long getStartRriTimeStamp() {
        return startRriTimeStamp;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRriDataArr(List<Integer> rriDataArr) {
        this.rriDataArr = rriDataArr;
    }

    /**
     * The field takes the raw text, and only the local parameter is stripped of '[', ']' and '"'
     * below.
     */
    public void setRriDataArrStr(String rriDataArrStr) {
        this.rriDataArrStr = rriDataArrStr;
        if(rriDataArr == null){
            rriDataArr = new ArrayList<>();
        }
        if (rriDataArrStr == null || rriDataArrStr.length() == 0) {
            return;
        }
        rriDataArrStr = rriDataArrStr.replaceAll("\\[", "")
                .replaceAll("]", "")
                .replaceAll("\"", "");
        String[] list = rriDataArrStr.split(",");
        for (String l : list) {
            // Integer.parseInt accepts only plain integers, so "[812,790]" adds 812 and 790. A
            // token such as "812.0", or " 790" with a space, throws NumberFormatException and
            // leaves the values parsed so far in the list.
            int rriValue = Integer.parseInt(l);
            rriDataArr.add(rriValue);
        }
    }

    public void setRriDataLen(int rriDataLen) {
        this.rriDataLen = rriDataLen;
    }

    public void setSqiResultArr(List<Integer> sqiResultArr) {
        this.sqiResultArr = sqiResultArr;
    }

    public void setSqiResultArrStr(String sqiResultArrStr) {
        this.sqiResultArrStr = sqiResultArrStr;
        if(sqiResultArr == null){
            sqiResultArr = new ArrayList<>();
        }
        if (sqiResultArrStr == null || sqiResultArrStr.length() == 0) {
            return;
        }
        // Uses the same parsing as the RR text: values are appended to the existing list, and null
        // or empty text leaves the list empty or unchanged but never null.
        sqiResultArrStr = sqiResultArrStr.replaceAll("\\[", "")
                .replaceAll("]", "")
                .replaceAll("\"", "");
        String[] list = sqiResultArrStr.split(",");
        for (String l : list) {
            int rriValue = Integer.parseInt(l);
            sqiResultArr.add(rriValue);
        }
    }

    public void setStartRriTimeStamp(long startRriTimeStamp) {
        this.startRriTimeStamp = startRriTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    @Override
    public String toString() {
        return "RriDataBean{" +
                "rriDataLen=" + rriDataLen +
                ", sqiResultArr=" + sqiResultArr +
                ", rriDataArrStr=" + rriDataArrStr +
                ", rriDataArr=" + rriDataArr +
                ", sqiResultArrStr=" + sqiResultArrStr +
                ", startRriTimeStamp=" + startRriTimeStamp +
                '}';
    }

    /**
     * Keeps both lists by reference and leaves dataType at 0, because this constructor takes no
     * data type.
     */
    public RriDataBean(int rriDataLen, List<Integer>sqiResultArr, List<Integer> rriDataArr, long startRriTimeStamp){
        this.rriDataLen = rriDataLen;
        this.sqiResultArr = sqiResultArr;
        this.rriDataArr = rriDataArr;
        this.startRriTimeStamp = startRriTimeStamp;
        this.startTimeStamp = startRriTimeStamp;
    }

    public RriDataBean(int rriDataLen, String rriDataArrStr, String sqiResultArrStr, long startRriTimeStamp, int dataType){
        this.rriDataLen = rriDataLen;
        this.sqiResultArrStr = sqiResultArrStr;
        this.rriDataArrStr = rriDataArrStr;
        this.startRriTimeStamp = startRriTimeStamp;
        this.startTimeStamp = startRriTimeStamp;
        this.dataType = dataType;
        // Both lists are null on a new object, so these setters allocate them. The RR text is
        // parsed before the quality text, and a parse failure in either one stops the constructor
        // with the exception.
        this.setRriDataArrStr(rriDataArrStr);
        this.setSqiResultArrStr(sqiResultArrStr);
    }

}
