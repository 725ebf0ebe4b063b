package com.huawei.hiresearch.bridge.model.bridge;

import b.a.a.n.b_2;
import b.c.b.x.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 调度规则实体类
 */

public class ScheduleStrategyInfos implements Serializable {

    @c_2("total")
    @b_2(name = "total")
    private int total;
    /**
     * Starts empty rather than null, but setScheduleStrategyList can still store null. total is
     * set separately and is not kept equal to the list size.
     */
    @c_2("scheduleStrategyList")
    @b_2(name = "scheduleStrategyList")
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
