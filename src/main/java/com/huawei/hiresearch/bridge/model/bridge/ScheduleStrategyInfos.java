/*
 * Carries a list of schedule rules and a total count under the same JSON keys for Gson and
 * fastjson. total is stored as given and never derived from the list's size.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 调度规则实体类
 */

public class ScheduleStrategyInfos implements Serializable {

    @SerializedName("total")
    @JSONField(name = "total")
    private int total;
    @SerializedName("scheduleStrategyList")
    @JSONField(name = "scheduleStrategyList")
    private List<ScheduleStrategyInfo> scheduleStrategyList = new ArrayList<>();

    public List<ScheduleStrategyInfo> getScheduleStrategyList() {
        return scheduleStrategyList;
    }

    public int getTotal() {
        return total;
    }

    public void setScheduleStrategyList(List<ScheduleStrategyInfo> scheduleStrategyList) {
        this.scheduleStrategyList = scheduleStrategyList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
