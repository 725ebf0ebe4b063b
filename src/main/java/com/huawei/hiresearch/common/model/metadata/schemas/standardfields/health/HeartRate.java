/*
 * Holds one heart-rate reading, with optional links to physical activity and sleep, as a Measure
 * whose fields have only getters and whose only constructor is private. A caller creates a Builder
 * with the required unit value, chains the optional setters, then calls build. build passes the
 * builder to the Measure constructor and copies this class's three fields across. getSchemaId
 * supplies the standard_healthdata id but is kept out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToPhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;

public class HeartRate extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "HeartRate");

    /**
     *  心率
     */
    private HeartRateUnitValue heartRate;

    public HeartRateUnitValue getHeartRate() {
        return this.heartRate;
    }

    /**
     * 心率样本与活动相关性
     */
    private TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity;

    public TemporalRelationshipToPhysicalActivity getRelationshipToPhysicalActivity() {
        return this.relationshipToPhysicalActivity;
    }

    /**
     * 心率样本与睡眠相关性
     */
    private TemporalRelationshipToSleep relationshipToSleep;

    public TemporalRelationshipToSleep getRelationshipToSleep() {
        return this.relationshipToSleep;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Fields are read from the builder once here, so later setter calls on the same Builder do not
     * change an already built HeartRate. The referenced objects themselves are shared, not copied.
     */
    private HeartRate(HeartRate.Builder builder) {
        super(builder);
        this.heartRate = builder.heartRate;
        this.relationshipToPhysicalActivity = builder.relationshipToPhysicalActivity;
        this.relationshipToSleep = builder.relationshipToSleep;
    }

    public static class Builder extends Measure.Builder<HeartRate, Builder>{

        /**
         * constructor of Builder
         * @param heartRate heart rate unit value
         */
        public Builder(@NonNull HeartRateUnitValue heartRate) {
            // @NonNull is an annotation for tooling only, so a null passed here is stored as is.
            this.heartRate = heartRate;
        }

        private HeartRateUnitValue heartRate;

        private TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity;

        private TemporalRelationshipToSleep relationshipToSleep;

        /**
         * set the relationship of heart rate with physical activities
         * @param relationshipToPhysicalActivity
         * @return Builder
         */
        public Builder setRelationshipToPhysicalActivity(TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity) {
            // Leaving this unset keeps the field null in the built object.
            this.relationshipToPhysicalActivity = relationshipToPhysicalActivity;
            return this;
        }

        /**
         * set the relationship of heart rate with sleep
         * @param relationshipToSleep
         * @return Builder
         */
        public Builder setRelationshipToSleep(TemporalRelationshipToSleep relationshipToSleep) {
            // Passing null clears a previously set value.
            this.relationshipToSleep = relationshipToSleep;
            return this;
        }

        /**
         * build schemas standard model of health module.
         * @return HeartRate
         */
        @Override
        public HeartRate build() {
            // Each call makes a new HeartRate, so one Builder can produce several objects from its
            // current settings.
            return new HeartRate(this);
        }
    }
}
