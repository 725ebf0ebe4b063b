package com.huawei.hiresearch.health.model.sportshealth;

import b.a.a.n.b_2;
import b.c.b.x.c_2;

/**
 * Both key and value are strings, so any numeric reading has to be parsed by the caller.
 */
public class HwSamplePoint {

    private static final String KEY = "key";
    private static final String VALUE = "value";
    private static final String STARTTIME = "startTime";
    private static final String ENDTIME = "endTime";

    @b_2(name = KEY)
    @c_2(KEY)
    private String key;
    @b_2(name = VALUE)
    @c_2(VALUE)
    private String value;
    /**
     * startTime and endTime are stored as given; nothing here checks that start comes before end.
     */
    @b_2(name = STARTTIME)
    @c_2(STARTTIME)
    private long startTime;
    @b_2(name = ENDTIME)
    @c_2(ENDTIME)
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public String getKey() {
        return key;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getValue() {
        return value;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
