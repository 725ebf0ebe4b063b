// Stand-in for the HiResearch SDK's BodyWeight standard field (weight), written like the in-tree standard fields.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;

/**
 * The Builder takes the required weight value and build() copies it into the field, while the
 * remaining fields come from Measure's builder through super(builder).
 */
public class BodyWeight extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_BODYMEASURE, "BodyWeight");

    private MassUnitValue bodyWeight;

    public MassUnitValue getBodyWeight() {
        return bodyWeight;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    private BodyWeight(Builder builder) {
        super(builder);
        this.bodyWeight = builder.bodyWeight;
    }

    public static class Builder extends Measure.Builder<BodyWeight, BodyWeight.Builder> {
        private final MassUnitValue bodyWeight;

        public Builder(@NonNull MassUnitValue bodyWeight) {
            this.bodyWeight = bodyWeight;
        }

        @Override
        public BodyWeight build() {
            return new BodyWeight(this);
        }
    }
}
