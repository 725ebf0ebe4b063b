/*
 * Wraps one oxygen saturation unit value in a Measure that can be built only through the nested
 * Builder. The required value goes to the Builder constructor and setOxygenSaturation may replace
 * it. build copies it into a new object after the Measure constructor has taken the builder.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.OxygenSaturationUnitValue;

public class OxygenSaturation extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "OxygenSaturation");

    /**
     * 血氧饱和度
     */
    private OxygenSaturationUnitValue oxygenSaturation;

    public OxygenSaturationUnitValue getOxygenSaturation() {
        return this.oxygenSaturation;
    }
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    private OxygenSaturation(OxygenSaturation.Builder builder) {
        super(builder);
        this.oxygenSaturation = builder.oxygenSaturation;
    }

    public static class Builder extends Measure.Builder<OxygenSaturation, Builder> {

        public Builder(@NonNull OxygenSaturationUnitValue oxygenSaturation) {
            // @NonNull only informs tooling, so a null argument is accepted and stored.
            this.oxygenSaturation = oxygenSaturation;
        }

        private OxygenSaturationUnitValue oxygenSaturation;

        /**
         * Overwrites the value given to the constructor; the last call before build wins.
         */
        public Builder setOxygenSaturation(OxygenSaturationUnitValue oxygenSaturation) {
            this.oxygenSaturation = oxygenSaturation;
            return this;
        }

        @Override
        public OxygenSaturation build() {
            return new OxygenSaturation(this);
        }
    }
}
