/*
 * Models a blood pressure reading as a Measure subtype built through its nested Builder. The
 * builder requires systolic and diastolic values up front and optionally takes a body posture.
 * Build hands the builder to a private constructor, which lets the Measure base take its share
 * before copying the three fields. Only getters are exposed, and the schema id getter is excluded
 * from fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyPosture;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodPressureUnitValue;

public class BloodPressure extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId(
            "standard_bodymeasure",
            "BloodPressure"
    );

    private BloodPressureUnitValue systolicBloodPressure;

    private BloodPressureUnitValue diastolicBloodPressure;

    private BodyPosture bodyPosture;

    public BodyPosture getBodyPosture() {
        return bodyPosture;
    }

    public BloodPressureUnitValue getDiastolicBloodPressure() {
        return diastolicBloodPressure;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public BloodPressureUnitValue getSystolicBloodPressure() {
        return systolicBloodPressure;
    }

    /**
     * Reachable only from Builder.build. The values are copied at build time, so later setter
     * calls on the builder do not affect a reading that is already built.
     */
    private BloodPressure(Builder builder) {
        super(builder);

        this.systolicBloodPressure = builder.systolicBloodPressure;
        this.diastolicBloodPressure = builder.diastolicBloodPressure;
        this.bodyPosture = builder.bodyPosture;
    }

    /**
     * Builder for {@link BloodPressure}.
     */
    public static class Builder extends Measure.Builder<BloodPressure, Builder> {
        private BloodPressureUnitValue systolicBloodPressure;
        private BloodPressureUnitValue diastolicBloodPressure;
        private BodyPosture bodyPosture;

        /**
         * Creates a builder with the mandatory fields.
         */
        public Builder(@NonNull BloodPressureUnitValue systolicBloodPressure, @NonNull BloodPressureUnitValue diastolicBloodPressure) {
            // Both values are stored as given, systolic first and diastolic second, and nothing
            // checks that one exceeds the other.
            this.systolicBloodPressure = systolicBloodPressure;
            this.diastolicBloodPressure = diastolicBloodPressure;
        }

        public Builder setBodyPosture(BodyPosture bodyPosture) {
            this.bodyPosture = bodyPosture;
            return this;
        }

        @Override
        public BloodPressure build() {
            return new BloodPressure(this);
        }
    }
}
