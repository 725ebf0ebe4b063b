/*
 * Lists kinds of activity for the schema, each carrying a lower-case text form that
 * getSchemaValue, toString and the JSON write hook all return. The text is built once per constant
 * in the constructor and never changes, so every output path agrees. The enum's schema id is kept
 * out of JSON by its annotation.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 标准 -  枚举 - 活动类型 <br>
 * {@link SchemaEnumValue} 描述门户自定义数据模型(枚举类)
 * <ul>
 * <li>使用{@link #schemaValueActivityType} 作为输出序列化</li>
 * </ul>
 */
public enum ActivityType implements SchemaEnumValue, SchemaSupport {
    WALKING,

    RUNNING,

    CLIMBING,

    CYCLING,

    SWIMMING,

    QUIESCENCE,

    UNKNOWN;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "DescriptiveActivityType");
    private String schemaValueActivityType;

    ActivityType() {
        // Example: QUIESCENCE becomes "quiescence"; names without underscores are only
        // lower-cased.
        this.schemaValueActivityType = this.name().toLowerCase().replace('_', ' ');
    }

    /**
     * Stores the given text as is, with no lower-casing or underscore replacement.
     */
    ActivityType(String schemeValue) {
        this.schemaValueActivityType = schemeValue;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueActivityType;
    }

    @Override
    public String toString() {
        return this.schemaValueActivityType;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            // Writes the text, for example "cycling", as a JSON string; a null serializer writes
            // nothing.
            serializer.write(this.schemaValueActivityType);
        }
    }
}
