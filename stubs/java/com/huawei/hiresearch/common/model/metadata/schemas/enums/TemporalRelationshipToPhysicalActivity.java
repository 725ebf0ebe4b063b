// Stand-in for the HiResearch SDK's TemporalRelationshipToPhysicalActivity enum, written like the in-tree schema enums (Open mHealth values).
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * Each constant serializes as its lowercased name with underscores turned to spaces, e.g. AT_REST
 * gives "at rest", through toString, getSchemaValue and write; write skips a null serializer.
 */
public enum TemporalRelationshipToPhysicalActivity implements SchemaEnumValue, SchemaSupport {
    AT_REST, ACTIVE, BEFORE_EXERCISE, AFTER_EXERCISE, DURING_EXERCISE;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "TemporalRelationshipToPhysicalActivity");

    private final String schemaValueTemporalRelationshipToPhysicalActivity;

    TemporalRelationshipToPhysicalActivity() {
        this.schemaValueTemporalRelationshipToPhysicalActivity = this.name().toLowerCase().replace('_', ' ');
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueTemporalRelationshipToPhysicalActivity;
    }

    @Override
    public String toString() {
        return this.schemaValueTemporalRelationshipToPhysicalActivity;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValueTemporalRelationshipToPhysicalActivity);
        }
    }
}
