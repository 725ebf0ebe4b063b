/*
 * Defines the single step-count unit, "steps". getSchemaValue and toString return it, and write
 * emits it as a JSON string.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import lombok.AllArgsConstructor;

import java.lang.reflect.Type;

/**
 * 计步单位
 *
 */
@AllArgsConstructor
public enum StepUnit  implements Unit  {
    /**
     * unit: steps
     */
    STEPS_OF_UNIT("steps");

    /**
     * Filled by the Lombok-generated constructor.
     */
    private String schemaValueStepUnit;

    @Override
    public String getSchemaValue() {
        return schemaValueStepUnit;
    }

    @Override
    public String toString() {
        return schemaValueStepUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // A null serializer leaves nothing written rather than raising an error.
        if (serializer != null) {
            serializer.write(schemaValueStepUnit);
        }
    }
}
