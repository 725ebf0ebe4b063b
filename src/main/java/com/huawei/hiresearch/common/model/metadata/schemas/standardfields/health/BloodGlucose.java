/*
 * Models one blood glucose reading as a Measure subtype that exposes only getters and is assembled
 * through its nested Builder. The builder constructor takes the required glucose value, and
 * chained setters add the specimen source and the timing relative to meals and sleep. Build passes
 * the builder to a private constructor, which copies each field after the Measure base has taken
 * its own part. The schema id getter is excluded from fastjson output, so the id is not written as
 * a property.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SpecimenSource;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToMeal;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodGlucoseUnitValue;

public class BloodGlucose extends Measure {
    /**
     * Shared by every instance and returned by getSchemaId.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId(
            "standard_bodymeasure",
            "BloodGlucose"
    );

    private BloodGlucoseUnitValue bloodGlucose;

    private SpecimenSource specimenSource;

    private TemporalRelationshipToMeal relationshipToMeal;

    private TemporalRelationshipToSleep relationshipToSleep;

    public BloodGlucoseUnitValue getBloodGlucose() {
        return bloodGlucose;
    }

    public TemporalRelationshipToMeal getRelationshipToMeal() {
        return relationshipToMeal;
    }

    public TemporalRelationshipToSleep getRelationshipToSleep() {
        return relationshipToSleep;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public SpecimenSource getSpecimenSource() {
        return specimenSource;
    }

    /**
     * Private, so instances come only from Builder.build. The call to super(builder) runs first,
     * then the four fields are copied, so later setter calls on the builder do not alter this
     * object.
     */
    private BloodGlucose(Builder builder) {
        super(builder);

        this.bloodGlucose = builder.bloodGlucose;
        this.specimenSource = builder.specimenSource;
        this.relationshipToMeal = builder.relationshipToMeal;
        this.relationshipToSleep = builder.relationshipToSleep;
    }

    /**
     * Builder for {@link BloodGlucose}.
     */
    public static class Builder extends Measure.Builder<BloodGlucose, BloodGlucose.Builder> {
        private BloodGlucoseUnitValue bloodGlucose;
        private SpecimenSource specimenSource;
        private TemporalRelationshipToMeal relationshipToMeal;
        private TemporalRelationshipToSleep relationshipToSleep;


        /**
         * Creates a builder with the mandatory fields.
         */
        public Builder(
                @NonNull BloodGlucoseUnitValue bloodGlucose
        ) {
            // The @NonNull annotation only documents the requirement, and this constructor stores
            // whatever it receives, including null.
            this.bloodGlucose = bloodGlucose;
        }

        /**
         * Stores the specimen source that getSpecimenSource later returns. Leaving it unset keeps
         * it null in the built reading.
         */
        public BloodGlucose.Builder setBloodSpecimenType(SpecimenSource specimenSource) {
            this.specimenSource = specimenSource;
            return this;
        }

        public BloodGlucose.Builder setTemporalRelationshipToMeal(TemporalRelationshipToMeal temporalRelationshipToMeal) {
            this.relationshipToMeal = temporalRelationshipToMeal;
            return this;
        }

        public BloodGlucose.Builder setTemporalRelationshipToSleep(TemporalRelationshipToSleep temporalRelationshipToSleep) {
            this.relationshipToSleep = temporalRelationshipToSleep;
            return this;
        }

        /**
         * Each call creates a new BloodGlucose from the builder's current values, so one builder
         * can produce several readings.
         */
        @Override
        public BloodGlucose build() {
            return new BloodGlucose(this);
        }
    }
}
