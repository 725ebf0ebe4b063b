/*
 * Mutable pair of an integer risk level and a long timestamp, set by the constructor and
 * replaceable through setters, with no range check on either value.
 */
package com.demo.respiratoryhealthstudy.model;

public class CalendarBean {
    private int riskLevel;
    private long timeStamp;

    public CalendarBean(int riskLevel, long timeStamp) {
        this.riskLevel = riskLevel;
        this.timeStamp = timeStamp;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
