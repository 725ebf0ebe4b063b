/*
 * Holds one sleep stage segment with an end type, an index, a data type, and start and end times.
 * The times are kept as int after the long inputs are divided by 1000.
 */
package com.study.wearlink.model.sync;

public class SleepStateBean {

    private int endType;
    private int index;
    private int startTime;
    private int endTime;
    private int dataType;

    public int getEndTime() {
        return endTime;
    }

    public int getEndType() {
        return endType;
    }

    public int getIndex() {
        return index;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Integer division truncates, so 90500 becomes 90 and 999 becomes 0. The quotient is cast to
     * int, so it must fit in an int or it wraps.
     */
    public void setIntEndTime(long endTime) {
        this.endTime = (int) (endTime / 1000);
    }

    public void setIntStartTime(long startTime) {
        this.startTime = (int) (startTime / 1000);
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "SleepStateBean{" +
                "endType=" + endType +
                ", index=" + index +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    public SleepStateBean(){

    }

    public SleepStateBean(long startTime, long endTime, int endType, int dataIndex, int dataType){
        this.endType = endType;
        this.index = dataIndex;
        this.dataType = dataType;
        // The long times go through the dividing setters, unlike setStartTime and setEndTime,
        // which store an int unchanged.
        this.setIntStartTime(startTime);
        this.setIntEndTime(endTime);
    }

}
