package com.huawei.hiresearch.health.model.sportshealth;

import b.a.a.n.b_2;
import b.c.b.x.c_2;

public class HwUserGoalsInfo {
    private static final String GOALTYPE = "goalType";
    private static final String GOALPERIOD = "goalPeriod";
    private static final String GOALVALUE = "goalValue";

    @b_2(name = GOALTYPE)
    @c_2(GOALTYPE)
    private int goalType;
    @b_2(name = GOALPERIOD)
    @c_2(GOALPERIOD)
    private int goalPeriod;
    /**
     * goalValue is kept as a String, not a number; parse it where a number is needed.
     */
    @b_2(name = GOALVALUE)
    @c_2(GOALVALUE)
    private String goalValue;

    /**
     * Needed explicitly because the three-argument constructor suppresses the implicit no-argument
     * one.
     */
    public HwUserGoalsInfo() {
        super();
    }

    /**
     * goalType and goalPeriod are both int, so passing them in the wrong order compiles silently.
     */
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
