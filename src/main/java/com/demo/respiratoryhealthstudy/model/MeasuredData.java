/*
 * Holds one measured entry for display: a level, a head string, a raw timestamp and a preformatted
 * time string, all set by the constructor. It also has active and show-head flags that callers
 * toggle afterwards.
 */
package com.demo.respiratoryhealthstudy.model;

public class MeasuredData {
    /**
     * The zero initializer is always overwritten, since the only constructor assigns level.
     */
    private int level = 0;
    private String head;
    private long timeStamp;
    private String showTime;

    public MeasuredData(int level, String head, long timeStamp, String showTime) {
        this.level = level;
        this.head = head;
        this.timeStamp = timeStamp;
        this.showTime = showTime;
    }

    /**
     * Declared after the constructor and not set by it, so both flags start false for every new
     * entry.
     */
    private boolean isActive;
    private boolean isShowHead;

    public String getHead() {
        return head;
    }

    public int getLevel() {
        return level;
    }

    public String getShowTime() {
        return showTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isShowHead() {
        return isShowHead;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setShowHead(boolean showHead) {
        isShowHead = showHead;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
