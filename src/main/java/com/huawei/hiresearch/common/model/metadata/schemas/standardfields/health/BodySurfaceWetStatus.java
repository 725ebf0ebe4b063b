/*
 * Records how wet the skin is at a body location as a Measure subtype built through its nested
 * Builder. The required WetStatus comes through the builder constructor and the location through
 * an optional setter. Build passes the builder to a private constructor, which copies both values
 * after the Measure base initialises. The schema id getter is kept out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.WetStatus;

public class BodySurfaceWetStatus extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId(
            "standard_healthdata",
            "BodySurfaceWetStatus"
    );

    private WetStatus wetStatus;

    private BodyLocation bodyLocation;

    public BodyLocation getBodyLocation() {
        return bodyLocation;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public WetStatus getWetStatus() {
        return wetStatus;
    }

    /**
     * Copies both values at build time, and a body location that was never set stays null.
     */
    private BodySurfaceWetStatus(Builder builder) {
        super(builder);

        this.bodyLocation = builder.bodyLocation;
        this.wetStatus = builder.wetStatus;
    }

    /**
     * Builder for {@link BodySurfaceWetStatus}.
     */
    public static class Builder extends Measure.Builder<BodySurfaceWetStatus, BodySurfaceWetStatus.Builder> {
        private BodyLocation bodyLocation;
        private WetStatus wetStatus;

        /**
         * Creates a builder with the mandatory fields.
         */
        public Builder(@NonNull WetStatus wetStatus) {
            this.wetStatus = wetStatus;
        }

        public BodySurfaceWetStatus.Builder setBodyLocation(BodyLocation bodyLocation) {
            this.bodyLocation = bodyLocation;
            return this;
        }

        /**
         * Replaces the status given to the constructor, so the last value set wins. Passing null
         * here leaves the built object without a wet status.
         */
        public BodySurfaceWetStatus.Builder setWetStatus(WetStatus wetStatus) {
            this.wetStatus = wetStatus;
            return this;
        }

        @Override
        public BodySurfaceWetStatus build() {
            return new BodySurfaceWetStatus(this);
        }
    }
}
