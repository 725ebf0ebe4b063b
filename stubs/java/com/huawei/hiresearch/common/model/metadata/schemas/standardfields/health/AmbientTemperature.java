// Stand-in for the HiResearch SDK's AmbientTemperature standard field (temperature around the body), written like the in-tree standard fields.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.TemperatureUnitValue;

/**
 * The Builder takes the required temperature value and build() copies it into the field, while the
 * remaining fields come from Measure's builder through super(builder).
 */
public class AmbientTemperature extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_HEALTH, "AmbientTemperature");

    private TemperatureUnitValue ambientTemperature;

    public TemperatureUnitValue getAmbientTemperature() {
        return ambientTemperature;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    private AmbientTemperature(Builder builder) {
        super(builder);
        this.ambientTemperature = builder.ambientTemperature;
    }

    public static class Builder extends Measure.Builder<AmbientTemperature, AmbientTemperature.Builder> {
        private final TemperatureUnitValue ambientTemperature;

        public Builder(@NonNull TemperatureUnitValue ambientTemperature) {
            this.ambientTemperature = ambientTemperature;
        }

        @Override
        public AmbientTemperature build() {
            return new AmbientTemperature(this);
        }
    }
}
