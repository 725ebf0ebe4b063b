/*
 * Lists the two sex values used in the schema, each exposed as its lower-cased name. The
 * constructor fixes that text once, and getSchemaValue, toString and the JSON write hook all
 * return it. The output is "male" or "female", not the constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 标准 - 枚举 - 性别 <br>
 *     性别描述人物的生物学性别
 */
public enum Gender implements SchemaEnumValue, SchemaSupport {

    MALE,

    FEMALE;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "Gender");

    private String schemaValueGender;

    Gender() {
        // These names contain no underscores, so only lower-casing applies: MALE becomes "male".
        this.schemaValueGender = this.name().toLowerCase().replace('_', ' ');
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }
    @Override
    public String getSchemaValue() {
        return this.schemaValueGender;
    }

    @Override
    public String toString() {
        return this.schemaValueGender;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            // Writes the text as a JSON string; a null serializer makes this call a no-op.
            serializer.write(this.schemaValueGender);
        }
    }
}
