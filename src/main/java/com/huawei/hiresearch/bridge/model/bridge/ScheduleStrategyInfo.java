/*
 * Describes one scheduling rule, and each field carries both a Gson and a fastjson name so either
 * library maps the same JSON keys. Every timing value is kept as text and is not parsed or checked
 * here. The class is Serializable, so Java serialization also writes the activities list and the
 * times array with it.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 调度规则实体类
 */

public class ScheduleStrategyInfo implements Serializable {
    @JSONField(name = "strategyId")
    @SerializedName("strategyId")
    private String strategyId;
    @JSONField(name = "scheduleType")
    @SerializedName("scheduleType")
    private String scheduleType;
    @JSONField(name = "type")
    @SerializedName("type")
    private String type;
    @JSONField(name = "requestCode")
    @SerializedName("requestCode")
    private int requestCode;
    /**
     * Java serialization of this object also writes each element of this list, so those elements
     * must themselves be serializable or writing fails.
     */
    @JSONField(name = "activities")
    @SerializedName("activities")
    private List<ScheduleActivityInfo> activities;
    @JSONField(name = "delay")
    @SerializedName("delay")
    //任务开始时间
    private String delay;
    @JSONField(name = "interval")
    @SerializedName("interval")
    //任务间隔时间
    private String interval;
    @JSONField(name = "expires")
    @SerializedName("expires")
    //任务过期时间
    private String expires;

    //定时时间
    @SerializedName("times")
    @JSONField(name = "times")
    private String[] times;

    public List<ScheduleActivityInfo> getActivities() {
        return activities;
    }

    public String getDelay() {
        return delay;
    }

    public String getExpires() {
        return expires;
    }

    public String getInterval() {
        return interval;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public String getStrategyId() {
        return strategyId;
    }

    /**
     * Returns the stored array itself, not a copy, so changing an element changes this rule's
     * times.
     */
    public String[] getTimes() {
        return times;
    }

    public String getType() {
        return type;
    }

    public void setActivities(List<ScheduleActivityInfo> activities) {
        this.activities = activities;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    /**
     * Keeps a reference to the caller's array, so later changes the caller makes show through
     * getTimes.
     */
    public void setTimes(String[] times) {
        this.times = times;
    }

    public void setType(String type) {
        this.type = type;
    }
}
