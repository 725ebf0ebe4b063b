/*
 * Data holder for one user goal: an int type, an int period and a value kept as a String, bound to
 * JSON by fastjson and Gson under the same keys. It has a no-argument constructor the JSON
 * libraries can use and a three-argument one that sets every field.
 */
package com.huawei.hiresearch.health.model.sportshealth;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class HwUserGoalsInfo {
    private static final String GOALTYPE = "goalType";
    private static final String GOALPERIOD = "goalPeriod";
    private static final String GOALVALUE = "goalValue";

    @JSONField(name = GOALTYPE)
    @SerializedName(GOALTYPE)
    private int goalType;
    @JSONField(name = GOALPERIOD)
    @SerializedName(GOALPERIOD)
    private int goalPeriod;
    /**
     * Stored as a String whatever the goal type, so numeric goals must be parsed by the caller; it
     * is null when omitted.
     */
    @JSONField(name = GOALVALUE)
    @SerializedName(GOALVALUE)
    private String goalValue;

    public HwUserGoalsInfo() {
        super();
    }

    public HwUserGoalsInfo(int goalType, int goalPeriod, String goalValue) {
        super();
        this.goalType = goalType;
        this.goalPeriod = goalPeriod;
        this.goalValue = goalValue;
    }

    public int getGoalPeriod() {
        return goalPeriod;
    }

    public int getGoalType() {
        return goalType;
    }

    public String getGoalValue() {
        return goalValue;
    }

    public void setGoalPeriod(int goalPeriod) {
        this.goalPeriod = goalPeriod;
    }

    public void setGoalType(int goalType) {
        this.goalType = goalType;
    }

    public void setGoalValue(String goalValue) {
        this.goalValue = goalValue;
    }
}
