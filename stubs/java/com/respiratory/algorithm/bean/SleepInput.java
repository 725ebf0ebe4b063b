// Stand-in for the respiratory algorithm's sleep-state bean; times in seconds.
package com.respiratory.algorithm.bean;

public class SleepInput {
    private final int endType;
    private final int index;
    private final int startTime;
    private final int endTime;

    public SleepInput(int endType, int index, int startTime, int endTime) {
        this.endType = endType;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getEndType() {
        return endType;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
