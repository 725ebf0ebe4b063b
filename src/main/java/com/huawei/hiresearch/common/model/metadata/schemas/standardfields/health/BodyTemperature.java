/*
 * Models a body temperature reading as a Measure subtype assembled through its nested Builder. The
 * builder constructor takes the body location and body temperature, and chained setters add the
 * skin, main board and ambient temperatures plus a confidence value. Build hands the builder to a
 * private constructor, which lets the Measure base initialise before copying all six fields. The
 * class exposes only getters, and its schema id getter is excluded from fastjson output so the id
 * is not written as a property.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.TemperatureUnitValue;

public class BodyTemperature extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId(
            "standard_bodymeasure",
            "BodyTemperature"
    );

    private BodyLocation bodyLocation;

    private TemperatureUnitValue bodyTemperature;

    private TemperatureUnitValue skinTemperature;

    private TemperatureUnitValue mainBoardTemperature;

    private TemperatureUnitValue ambientTemperature;

    /**
     * A primitive, so a reading built without setConfidence holds 0.0 rather than a missing value,
     * and the two cases cannot be told apart.
     */
    private double confidence;

    public TemperatureUnitValue getAmbientTemperature() {
        return ambientTemperature;
    }

    public BodyLocation getBodyLocation() {
        return bodyLocation;
    }

    public TemperatureUnitValue getBodyTemperature() {
        return bodyTemperature;
    }

    public double getConfidence() {
        return confidence;
    }

    public TemperatureUnitValue getMainBoardTemperature() {
        return mainBoardTemperature;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public TemperatureUnitValue getSkinTemperature() {
        return skinTemperature;
    }

    /**
     * Private, so readings come only from Builder.build. The six values are copied when build
     * runs.
     */
    private BodyTemperature(Builder builder) {
        super(builder);

        this.bodyLocation = builder.bodyLocation;
        this.bodyTemperature = builder.bodyTemperature;
        this.skinTemperature = builder.skinTemperature;
        this.mainBoardTemperature = builder.mainBoardTemperature;
        this.ambientTemperature = builder.ambientTemperature;
        this.confidence = builder.confidence;
    }

    /**
     * Builder for {@link BodyTemperature}.
     */
    public static class Builder extends Measure.Builder<BodyTemperature, BodyTemperature.Builder> {
        private BodyLocation bodyLocation;
        private TemperatureUnitValue bodyTemperature;
        private TemperatureUnitValue skinTemperature;
        private TemperatureUnitValue mainBoardTemperature;
        private TemperatureUnitValue ambientTemperature;
        private double confidence;


        /**
         * Creates a builder with the mandatory fields.
         */
        public Builder(@NonNull BodyLocation bodyLocation, @NonNull TemperatureUnitValue bodyTemperature) {
            // Both required values are stored as given. The @NonNull annotations document the
            // contract but do not stop a null here.
            this.bodyLocation = bodyLocation;
            this.bodyTemperature = bodyTemperature;
        }

        public BodyTemperature.Builder setAmbientTemperature(TemperatureUnitValue ambientTemperature) {
            this.ambientTemperature = ambientTemperature;
            return this;
        }

        /**
         * This setter and setBodyTemperature can overwrite the values passed to the constructor,
         * so the last call before build decides them.
         */
        public BodyTemperature.Builder setBodyLocation(BodyLocation bodyLocation) {
            this.bodyLocation = bodyLocation;
            return this;
        }

        public BodyTemperature.Builder setBodyTemperature(TemperatureUnitValue bodyTemperature) {
            this.bodyTemperature = bodyTemperature;
            return this;
        }

        /**
         * Stored as given, with no range check.
         */
        public BodyTemperature.Builder setConfidence(double confidence) {
            this.confidence = confidence;
            return this;
        }

        public BodyTemperature.Builder setMainBoardTemperature(TemperatureUnitValue mainBoardTemperature) {
            this.mainBoardTemperature = mainBoardTemperature;
            return this;
        }

        public BodyTemperature.Builder setSkinTemperature(TemperatureUnitValue skinTemperature) {
            this.skinTemperature = skinTemperature;
            return this;
        }

        /**
         * Creates a fresh BodyTemperature on each call, so one builder can yield several readings
         * that share its values.
         */
        @Override
        public BodyTemperature build() {
            return new BodyTemperature(this);
        }
    }

}
