/*
 * Collects the results of one sleep period under the standard_sleepdata id: three TimeFrame
 * markers, seven DurationUnitValue lengths and three Integer counts or scores. The nested Builder
 * requires the fall-asleep and wake-up times in its constructor and offers a chaining setter for
 * every field, including those two. build hands the builder to the private constructor, which
 * passes it to Measure and then copies the thirteen fields one for one. No field is checked or
 * derived from another, so totals such as allSleepTime are only what the caller sets.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.DurationUnitValue;

public class SleepStatistics extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sleepdata", "SleepStatistics");

    /**
     * 实际入睡时间
     */
    private TimeFrame fallAsleepTime;

    public TimeFrame getFallAsleepTime() {
        return fallAsleepTime;
    }

    /**
     * 醒来时间
     */
    private TimeFrame wakeupTime;

    public TimeFrame getWakeupTime() {
        return wakeupTime;
    }

    /**
     * 上床时间
     */
    private TimeFrame goBedTime;

    public TimeFrame getGoBedTime() {
        return goBedTime;
    }

    /**
     *睡眠潜伏时间（入睡时长）
     */
    private DurationUnitValue latencyTime;

    public DurationUnitValue getLatencyTime() {
        return latencyTime;
    }

    /**
     * 浅睡时长
     */
    private DurationUnitValue lightSleepTime;

    public DurationUnitValue getLightSleepTime() {
        return lightSleepTime;
    }

    /**
     * 深睡时长
     */
    private DurationUnitValue deepSleepTime;

    public DurationUnitValue getDeepSleepTime() {
        return deepSleepTime;
    }

    /**
     * 快速眼球转动时长(Rapid Eye Movement：REM)
     */
    private DurationUnitValue dreamTime;

    public DurationUnitValue getDreamTime() {
        return dreamTime;
    }

    /**
     * 睡眠中清醒时间
     */
    private DurationUnitValue awakeTime;

    public DurationUnitValue getAwakeTime() {
        return awakeTime;
    }

    /**
     * 总睡眠时间
     */
    private DurationUnitValue allSleepTime;

    /**
     * This value is not computed from the light, deep, dream or awake durations. It holds exactly
     * what was passed to setAllSleepTime, or null.
     */
    public DurationUnitValue getAllSleepTime() {
        return allSleepTime;
    }

    /**
     * 小睡时长
     */
    private DurationUnitValue daySleepTime;

    public DurationUnitValue getDaySleepTime() {
        return daySleepTime;
    }

    /**
     * 睡眠中的醒次
     */
    private Integer numberOfAwakenings;

    public Integer getNumberOfAwakenings() {
        return numberOfAwakenings;
    }

    /**
     * 睡眠中的打鼾频率
     */
    private Integer snoreFreq;

    public Integer getSnoreFreq() {
        return snoreFreq;
    }

    /**
     * 睡眠评分
     */
    private Integer sleepScore;

    public Integer getSleepScore() {
        return sleepScore;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Each field is copied once at build time, so changing the Builder afterwards leaves this
     * object untouched, though the referenced TimeFrame and DurationUnitValue objects are shared.
     */
    private SleepStatistics(SleepStatistics.Builder builder) {
        super(builder);
        this.fallAsleepTime = builder.fallAsleepTime;
        this.wakeupTime = builder.wakeupTime;
        this.goBedTime = builder.goBedTime;
        this.latencyTime = builder.latencyTime;
        this.lightSleepTime = builder.lightSleepTime;
        this.deepSleepTime = builder.deepSleepTime;
        this.dreamTime = builder.dreamTime;
        this.awakeTime = builder.awakeTime;
        this.allSleepTime = builder.allSleepTime;
        this.daySleepTime = builder.daySleepTime;
        this.numberOfAwakenings = builder.numberOfAwakenings;
        this.snoreFreq = builder.snoreFreq;
        this.sleepScore = builder.sleepScore;
    }

    public static class Builder extends Measure.Builder<SleepStatistics, Builder>{

        public Builder(TimeFrame fallAsleepTime, TimeFrame wakeupTime) {
            this.fallAsleepTime = fallAsleepTime;
            this.wakeupTime = wakeupTime;
        }

        private TimeFrame fallAsleepTime;

        private TimeFrame wakeupTime;

        /**
         * Every field from here down is optional and stays null unless its setter is called; by
         * default fastjson leaves null fields out of its output.
         */
        private TimeFrame goBedTime;

        private DurationUnitValue latencyTime;

        private DurationUnitValue lightSleepTime;

        private DurationUnitValue deepSleepTime;

        private DurationUnitValue dreamTime;

        private DurationUnitValue awakeTime;

        private DurationUnitValue allSleepTime;

        private DurationUnitValue daySleepTime;

        private Integer numberOfAwakenings;

        private Integer snoreFreq;

        private Integer sleepScore;

        /**
         * Overrides the value given to the constructor; the last call before build wins.
         */
        public Builder setFallAsleepTime(TimeFrame fallAsleepTime) {
            this.fallAsleepTime = fallAsleepTime;
            return this;
        }

        public Builder setWakeupTime(TimeFrame wakeupTime) {
            this.wakeupTime = wakeupTime;
            return this;
        }

        /**
         * goBedTime has no constructor slot and must be set here if it is wanted.
         */
        public Builder setGoBedTime(TimeFrame goBedTime) {
            this.goBedTime = goBedTime;
            return this;
        }

        public Builder setLatencyTime(DurationUnitValue latencyTime) {
            this.latencyTime = latencyTime;
            return this;
        }

        public Builder setLightSleepTime(DurationUnitValue lightSleepTime) {
            this.lightSleepTime = lightSleepTime;
            return this;
        }

        public Builder setDeepSleepTime(DurationUnitValue deepSleepTime) {
            this.deepSleepTime = deepSleepTime;
            return this;
        }

        public Builder setDreamTime(DurationUnitValue dreamTime) {
            this.dreamTime = dreamTime;
            return this;
        }

        public Builder setAwakeTime(DurationUnitValue awakeTime) {
            this.awakeTime = awakeTime;
            return this;
        }

        public Builder setAllSleepTime(DurationUnitValue allSleepTime) {
            this.allSleepTime = allSleepTime;
            return this;
        }

        public Builder setDaySleepTime(DurationUnitValue daySleepTime) {
            this.daySleepTime = daySleepTime;
            return this;
        }

        /**
         * Because this is a boxed Integer, an unset count is null, not zero, so absence and a real
         * zero stay distinct.
         */
        public Builder setNumberOfAwakenings(Integer numberOfAwakenings) {
            this.numberOfAwakenings = numberOfAwakenings;
            return this;
        }

        public Builder setSnoreFreq(Integer snoreFreq) {
            this.snoreFreq = snoreFreq;
            return this;
        }

        /**
         * No range is enforced on the score; any Integer, including negatives, is stored as given.
         */
        public Builder setSleepScore(Integer sleepScore) {
            this.sleepScore = sleepScore;
            return this;
        }

        @Override
        public SleepStatistics build() {
            // Makes a new object per call, so the same Builder can be adjusted and built again for
            // another period.
            return new SleepStatistics(this);
        }
    }
}
