/*
 * Holds the fields every measurement shares: a time frame, a descriptive statistic and free-text
 * notes. Each concrete subclass pairs with a subclass of the nested Builder, whose chained setters
 * collect values and whose build() returns the subclass. That subclass's constructor passes the
 * builder to the protected Measure(Builder) constructor, which copies the three values across.
 * toString renders the whole object as JSON, subclass properties included.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatistic;

/**
 * 健康数据标准-测量基类 <br>
 */
public abstract class Measure implements SchemaSupport {

    private TimeFrame timeFrame;

    private DescriptiveStatistic descriptiveStatistic;

    private String userNotes;

    public DescriptiveStatistic getDescriptiveStatistic() { return this.descriptiveStatistic; }
    public TimeFrame getTimeFrame() { return this.timeFrame; }
    public String getUserNotes() { return this.userNotes; }

    public void setDescriptiveStatistic(DescriptiveStatistic descriptiveStatistic) { this.descriptiveStatistic = descriptiveStatistic; }
    public void setTimeFrame(TimeFrame timeFrame) { this.timeFrame = timeFrame; }
    public void setUserNotes(String userNotes) { this.userNotes = userNotes; }

    /**
     * This sets two static fields of TypeUtils before serializing and never resets them, so the change
     * stays in effect for every later caller in the process.
     */
    public String toString() {
        TypeUtils.compatibleWithJavaBean = true;
        TypeUtils.compatibleWithFieldName = true;
        return JSON.toJSONString(this);
    }

    /**
     * Leaves all three fields null; they can then be filled through the public setters.
     */
    protected Measure() {
    }

    /**
     * Copies references only; any field the builder never set stays null.
     */
    protected Measure(Builder<?,?> builder) {
        this.timeFrame = builder.timeFrame;
        this.descriptiveStatistic = builder.descriptiveStatistic;
        this.userNotes = builder.userNotes;
    }

    /**
     * M - Measure子类 <br>
     * B - Builder子类 <br>
     */
    @SuppressWarnings("unchecked")
    public static abstract class Builder<M extends Measure, B extends Builder<M,B>> {
        private TimeFrame timeFrame;

        private DescriptiveStatistic descriptiveStatistic;

        private String userNotes;

        public abstract M build();

        public B setDescriptiveStatistic(DescriptiveStatistic descriptiveStatistic) {
            this.descriptiveStatistic = descriptiveStatistic;
            // The cast holds only when a subclass builder names itself as B, which lets chained
            // calls keep returning the subclass builder type.
            return (B)this;
        }

        /**
         * Replaces any earlier time frame with a single-instant one; the last setTimeFrame call on
         * the builder wins.
         */
        public B setTimeFrame(long timestamp) {
            this.timeFrame = new TimeFrame(timestamp);
            return (B)this;
        }

        /**
         * Builds a range frame whose timestamp field stays null; the start is not checked against
         * the end.
         */
        public B setTimeFrame(long startTime, long endTime) {
            this.timeFrame = new TimeFrame(startTime,endTime);
            return (B)this;
        }

        public B setUserNotes(String userNotes) {
            this.userNotes = userNotes;
            return (B)this;
        }
    }
}
