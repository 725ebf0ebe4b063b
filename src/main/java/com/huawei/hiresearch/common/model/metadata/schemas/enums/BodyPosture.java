/*
 * Lists body postures as schema enum values whose output text is the constant name, lower-cased
 * with underscores replaced by spaces. The constructor fixes the text once. getSchemaValue,
 * toString and the JSON write hook all return the same stored string, so string output and
 * serialized JSON match.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 标准 - 枚举 - 身体姿势 <br>
 *     身体姿势描述当前身体所处姿态
 */
public enum BodyPosture implements SchemaEnumValue, SchemaSupport {
    SITTING,

    LYING_DOWN,

    STANDING,

    SEMI_RECUMBENT;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "BodyPosture");

    private String schemaValueBodyPosture;

    BodyPosture() {
        // Example: SEMI_RECUMBENT becomes "semi recumbent", and LYING_DOWN becomes "lying down".
        this.schemaValueBodyPosture = this.name().toLowerCase().replace('_', ' ');
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueBodyPosture;
    }

    @Override
    public String toString() {
        return this.schemaValueBodyPosture;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            // Writes the text as a JSON string; with a null serializer the call does nothing.
            serializer.write(this.schemaValueBodyPosture);
        }
    }
}
