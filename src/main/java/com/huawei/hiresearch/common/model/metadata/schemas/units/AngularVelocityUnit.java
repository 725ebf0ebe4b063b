/*
 * Defines the single angular velocity unit, rad/s. getSchemaValue, toString and write all yield
 * the same stored symbol, so logs and JSON show "rad/s" rather than RAD_OF_ANGULARVELOCITY.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import lombok.AllArgsConstructor;

import java.lang.reflect.Type;

/**
 * 角速度
 *
 */
@AllArgsConstructor
public enum AngularVelocityUnit  implements Unit  {
    /**
     * rad/s
     */
    RAD_OF_ANGULARVELOCITY("rad/s");

    private String schemaValueAngularVelocityUnit;

    @Override
    public String getSchemaValue() {
        return schemaValueAngularVelocityUnit;
    }

    @Override
    public String toString() {
        return schemaValueAngularVelocityUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // A null serializer is ignored and nothing is written, rather than failing with a
        // NullPointerException.
        if (serializer != null) {
            serializer.write(schemaValueAngularVelocityUnit);
        }
    }
}
