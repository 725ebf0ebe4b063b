/*
 * Lists self-reported activity intensity levels as schema enum values. Each constant stores its
 * lower-cased name at construction, and getSchemaValue, toString and the JSON write hook all
 * return that stored text.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 标准 - 枚举 - 活动强度 <br>
 *     活动强度描述活动的强度类型
 */
public enum ReportedActivityIntensity implements SchemaEnumValue, SchemaSupport {
    LIGHT,

    MODERATE,

    VIGOROUS;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "ReportedActivityIntensity");

    private String schemaValue;

    ReportedActivityIntensity() {
        // Example: VIGOROUS becomes "vigorous". These names contain no underscores, so only
        // lower-casing applies.
        this.schemaValue = this.name().toLowerCase().replace('_', ' ');
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValue;
    }

    @Override
    public String toString() {
        return this.schemaValue;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            // Emits the text as a JSON string; with a null serializer nothing happens.
            serializer.write(this.schemaValue);
        }
    }
}
