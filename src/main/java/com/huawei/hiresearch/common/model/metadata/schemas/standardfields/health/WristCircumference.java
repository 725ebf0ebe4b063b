/*
 * Holds one wrist circumference as a LengthUnitValue inside a Measure whose private constructor is
 * reached only through the nested Builder's build. The Builder takes the length up front, and
 * setWristCircumference may swap it. build passes the builder to the Measure constructor before
 * copying the length. getSchemaId returns the standard_healthdata id but is excluded from fastjson
 * output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;

public class WristCircumference extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "WristCircumference");

    /**
     * wrist circumference
     */
    private LengthUnitValue wristCircumference;

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public LengthUnitValue getWristCircumference() {
        return this.wristCircumference;
    }

    private WristCircumference(WristCircumference.Builder builder) {
        super(builder);
        this.wristCircumference = builder.wristCircumference;
    }

    public static class Builder extends Measure.Builder<WristCircumference, Builder>{

        /**
         * constructor of Builder
         * @param wristCircumference wrist circumference (length)
         */
        public Builder(@NonNull LengthUnitValue wristCircumference) {
            // @NonNull is a tooling hint, so a null length is stored without complaint.
            this.wristCircumference = wristCircumference;
        }

        private LengthUnitValue wristCircumference;

        /**
         * set wrist circumference unit value
         * @param wristCircumference
         * @return Builder
         */
        public Builder setWristCircumference(LengthUnitValue wristCircumference) {
            // Replaces the constructor's value; the last value set before build is the one used.
            this.wristCircumference = wristCircumference;
            return this;
        }

        /**
         * build schemas standard model of health module.
         * @return WristCircumference
         */
        @Override
        public WristCircumference build() {
            // Each call yields a fresh object from the Builder's current state.
            return new WristCircumference(this);
        }
    }
}
