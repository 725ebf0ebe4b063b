/*
 * Lists arterial stiffness outcome levels as schema enum values. The no-argument constructor
 * computes each constant's text from its name, lower-cased with underscores replaced by spaces.
 * The getter, toString and the JSON write hook all return that stored text.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 标准 - 枚举 - 动脉僵硬度 <br>
 */
public enum ArterialStiffnessResult implements SchemaEnumValue, SchemaSupport {

    NORMAL,

    NOARMAL_MODERATE_RISK,

    ARTERIAL_STIFFNESS;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "ArterialStiffnessResult");

    private String schemaValueArterialStiffnessResult;

    ArterialStiffnessResult() {
        // Example: ARTERIAL_STIFFNESS becomes "arterial stiffness", and NOARMAL_MODERATE_RISK
        // becomes "noarmal moderate risk".
        this.schemaValueArterialStiffnessResult = this.name().toLowerCase().replace('_', ' ');
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueArterialStiffnessResult;
    }

    @Override
    public String toString() {
        return this.schemaValueArterialStiffnessResult;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            // The output is the stored text as a JSON string, never the constant name; nothing is
            // written when the serializer is null.
            serializer.write(this.schemaValueArterialStiffnessResult);
        }
    }
}
