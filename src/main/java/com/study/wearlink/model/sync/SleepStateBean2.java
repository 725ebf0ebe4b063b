/*
 * Holds one sleep stage segment with an end type, an index, a data type, and start and end times
 * kept as long values exactly as they are set.
 */
package com.study.wearlink.model.sync;

public class SleepStateBean2 {

    private int endType;
    private int index;
    /**
     * Unlike SleepStateBean, no division by 1000 happens here. The values are stored as given, and
     * the no-argument constructor leaves them at 0.
     */
    private long startTime;
    private long endTime;
    private int dataType;

    public SleepStateBean2(){

    }

    public int getDataType() {
        return dataType;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getEndType() {
        return endType;
    }

    public int getIndex() {
        return index;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStartTime(long startTime) {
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

}
