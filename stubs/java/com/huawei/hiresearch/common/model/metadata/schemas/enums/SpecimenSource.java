// Stand-in for the HiResearch SDK's SpecimenSource enum, written like the in-tree schema enums (Open mHealth values).
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * Each constant serializes as its lowercased name with underscores turned to spaces, e.g.
 * WHOLE_BLOOD gives "whole blood"; write does nothing when the serializer is null.
 */
public enum SpecimenSource implements SchemaEnumValue, SchemaSupport {
    CAPILLARY_BLOOD, INTERSTITIAL_FLUID, PLASMA, WHOLE_BLOOD;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "SpecimenSource");

    private final String schemaValueSpecimenSource;

    SpecimenSource() {
        this.schemaValueSpecimenSource = this.name().toLowerCase().replace('_', ' ');
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueSpecimenSource;
    }

    @Override
    public String toString() {
        return this.schemaValueSpecimenSource;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValueSpecimenSource);
        }
    }
}
