// Stand-in for the HiResearch SDK's TemporalRelationshipToMeal enum, written like the in-tree schema enums (Open mHealth values).
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * Each constant serializes as its lowercased name with underscores turned to spaces, e.g.
 * BEFORE_MEAL gives "before meal", through toString, getSchemaValue and write; write skips a null
 * serializer.
 */
public enum TemporalRelationshipToMeal implements SchemaEnumValue, SchemaSupport {
    FASTING, NOT_FASTING, BEFORE_MEAL, AFTER_MEAL, BEFORE_BREAKFAST, AFTER_BREAKFAST, BEFORE_LUNCH, AFTER_LUNCH, BEFORE_DINNER, AFTER_DINNER;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "TemporalRelationshipToMeal");

    private final String schemaValueTemporalRelationshipToMeal;

    TemporalRelationshipToMeal() {
        this.schemaValueTemporalRelationshipToMeal = this.name().toLowerCase().replace('_', ' ');
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueTemporalRelationshipToMeal;
    }

    @Override
    public String toString() {
        return this.schemaValueTemporalRelationshipToMeal;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValueTemporalRelationshipToMeal);
        }
    }
}
