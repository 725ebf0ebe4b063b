/*
 * Immutable pair of a time period and a breathing rate, both ints set once by the constructor,
 * with no setters.
 */
package com.demo.respiratoryhealthstudy.model;

/**
 * 呼吸率数据集合体
 */
public class RespiratoryBean {
    // 表示一个时间点的呼吸率数据
    private int timePeriod;
    private int rate;

    public RespiratoryBean(int timePeriod, int rate) {
        this.timePeriod = timePeriod;
        this.rate = rate;
    }

    public int getRate() {
        return rate;
    }

    public int getTimePeriod() {
        return timePeriod;
    }
}
