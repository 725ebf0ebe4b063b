/*
 * Mutable holder for one measurement point: an x position, two type-result bytes, an ECG flag, a
 * timestamp and a mean heart rate. There is only the default constructor, so every field stays
 * zero or false until its setter is called.
 */
package com.demo.respiratoryhealthstudy.model;

public class MeasurePointBean {
    private float x;
    private byte rriTypeRst;
    private byte ecgTypeRst;
    private boolean isEcg;
    private long timeStamp;
    private int meanHr;

    public byte getEcgTypeRst() {
        return ecgTypeRst;
    }

    public int getMeanHr() {
        return meanHr;
    }

    public byte getRriTypeRst() {
        return rriTypeRst;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public float getX() {
        return x;
    }

    public boolean isEcg() {
        return isEcg;
    }

    public void setEcg(boolean ecg) {
        isEcg = ecg;
    }

    public void setEcgTypeRst(byte ecgTypeRst) {
        this.ecgTypeRst = ecgTypeRst;
    }

    public void setMeanHr(int meanHr) {
        this.meanHr = meanHr;
    }

    public void setRriTypeRst(byte rriTypeRst) {
        this.rriTypeRst = rriTypeRst;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setX(float x) {
        this.x = x;
    }
}
