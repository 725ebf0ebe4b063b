/*
 * Defines the single blood pressure unit, mmHg. getSchemaValue and toString expose its symbol, and
 * write emits it as a JSON string.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import lombok.AllArgsConstructor;

import java.lang.reflect.Type;

/**
 * 血压
 *
 */
@AllArgsConstructor
public enum BloodPressureUnit  implements Unit  {
    /**
     * unit: mmHg
     */
    MM_OF_MERCURY("mmHg");

    /**
     * Holds the symbol passed to the Lombok-generated constructor.
     */
    private String schemaValueBloodPressureUnit;

    @Override
    public String getSchemaValue() {
        return schemaValueBloodPressureUnit;
    }

    @Override
    public String toString() {
        return schemaValueBloodPressureUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // Skips output entirely when no serializer is given, instead of throwing.
        if (serializer != null) {
            serializer.write(schemaValueBloodPressureUnit);
        }
    }
}
