/*
 * Holds one calories-burned measurement as a record built through the nested Builder, which
 * requires the kilocalorie value up front and takes the activity type and statistic descriptor
 * through optional setters. build() hands the builder to the private constructor, which passes it
 * to the Measure superclass and then copies the three fields. Later setter calls on the same
 * builder therefore do not change an object already built. The schema id is fixed for the class
 * and kept out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.ActivityType;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;

public class CaloriesBurned extends Measure {

    /**
     * Shared by every instance, and getSchemaId returns this same object each time.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata", "CaloriesBurned");

    // 机体活动名称
    private ActivityType activityName;

    // 燃烧卡路里
    private KcalUnitValue caloriesBurned;

    // 统计描述子
    private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

    /**
     * Private, so instances come only from Builder.build(). super(builder) runs first, so the
     * Measure part is set from the same builder before these fields are copied.
     */
    private CaloriesBurned(CaloriesBurned.Builder builder) {
        super(builder);
        this.caloriesBurned = builder.caloriesBurned;
        this.activityName = builder.activityName;
        this.descriptiveStatisticDenominator = builder.descriptiveStatisticDenominator;
    }

    public ActivityType getActivityName() {
        return activityName;
    }

    public KcalUnitValue getCaloriesBurned() {
        return caloriesBurned;
    }

    public DescriptiveStatisticDenominator getDescriptiveStatisticDenominator() {
        return descriptiveStatisticDenominator;
    }

    /**
     * serialize = false keeps the schema id out of fastjson JSON output. Here activityName carries
     * no WriteEnumUsingToString feature, so it gets fastjson's default enum handling.
     */
    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<CaloriesBurned, CaloriesBurned.Builder> {
        // 机体活动名称
        private ActivityType activityName;

        // 燃烧卡路里
        private KcalUnitValue caloriesBurned;

        // 统计描述子
        private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

        /**
         * The androidx NonNull annotation is a lint hint with no runtime check, and
         * setCaloriesBurned can still replace the value with null before build().
         */
        public Builder(@NonNull KcalUnitValue caloriesBurned) {
            this.caloriesBurned = caloriesBurned;
        }

        public Builder setActivityName(ActivityType activityName) {
            this.activityName = activityName;
            return this;
        }

        public Builder setCaloriesBurned(KcalUnitValue caloriesBurned) {
            this.caloriesBurned = caloriesBurned;
            return this;
        }

        public Builder setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator descriptiveStatisticDenominator) {
            this.descriptiveStatisticDenominator = descriptiveStatisticDenominator;
            return this;
        }

        @Override
        public CaloriesBurned build() {
            return new CaloriesBurned(this);
        }
    }
}
