/*
 * Immutable record of one measurement state: a state name, a time string and an integer state
 * code, set once in the constructor and only read afterwards.
 */
package com.demo.respiratoryhealthstudy.model;

public class ActiveMeasureBean {
    private String stateName;
    private String time;
    private int stateCode;

    public ActiveMeasureBean(String stateName, String time, int stateCode) {
        this.stateName = stateName;
        this.time = time;
        this.stateCode = stateCode;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getStateName() {
        return stateName;

    }

    public String getTime() {
        return time;
    }
}
