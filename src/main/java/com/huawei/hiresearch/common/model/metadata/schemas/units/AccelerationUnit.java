/*
 * Defines the single acceleration unit, m/s^2. getSchemaValue and toString return its symbol, and
 * write emits that symbol as a plain JSON string instead of the constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import lombok.AllArgsConstructor;

import java.lang.reflect.Type;

/**
 * 加速度
 *
 */
@AllArgsConstructor
public enum AccelerationUnit  implements Unit  {
    /**
     * m/s^2
     */
    MS_OF_ACCELERATION("m/s^2");

    /**
     * Set once by the Lombok-generated constructor from the constant's argument; nothing here
     * reassigns it.
     */
    private String schemaValueAccelerationUnit;

    @Override
    public String getSchemaValue() {
        return schemaValueAccelerationUnit;
    }

    @Override
    public String toString() {
        return schemaValueAccelerationUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueAccelerationUnit);
        }
    }
}
