/*
 * One entry in HwHealthDetail's sample list: a key and value pair, both strings, with its own
 * start and end time, bound to JSON by fastjson and Gson under the same names.
 */
package com.huawei.hiresearch.health.model.sportshealth;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class HwSamplePoint {

    private static final String KEY = "key";
    private static final String VALUE = "value";
    private static final String STARTTIME = "startTime";
    private static final String ENDTIME = "endTime";

    @JSONField(name = KEY)
    @SerializedName(KEY)
    private String key;
    /**
     * Kept as a String even when it holds a number, so callers parse it themselves; it is null
     * when the input omits it.
     */
    @JSONField(name = VALUE)
    @SerializedName(VALUE)
    private String value;
    @JSONField(name = STARTTIME)
    @SerializedName(STARTTIME)
    private long startTime;
    @JSONField(name = ENDTIME)
    @SerializedName(ENDTIME)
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
