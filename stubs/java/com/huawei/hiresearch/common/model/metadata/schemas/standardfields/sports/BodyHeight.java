// Stand-in for the HiResearch SDK's BodyHeight standard field (height), written like the in-tree standard fields.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;

/**
 * The Builder takes the required height value and build() copies it into the field, while the
 * remaining fields come from Measure's builder through super(builder).
 */
public class BodyHeight extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_BODYMEASURE, "BodyHeight");

    private LengthUnitValue bodyHeight;

    public LengthUnitValue getBodyHeight() {
        return bodyHeight;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    private BodyHeight(Builder builder) {
        super(builder);
        this.bodyHeight = builder.bodyHeight;
    }

    public static class Builder extends Measure.Builder<BodyHeight, BodyHeight.Builder> {
        private final LengthUnitValue bodyHeight;

        public Builder(@NonNull LengthUnitValue bodyHeight) {
            this.bodyHeight = bodyHeight;
        }

        @Override
        public BodyHeight build() {
            return new BodyHeight(this);
        }
    }
}
