/*
 * Defines two speed units, m/s and km/h, each storing its symbol. getSchemaValue, toString and
 * write all yield that symbol, and no conversion factor between the two is kept here.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import lombok.AllArgsConstructor;

import java.lang.reflect.Type;

/**
 * speed
 *
 */
@AllArgsConstructor
public enum SpeedUnit  implements Unit  {
    /**
     * unit: m/s
     */
    METER_PER_SECOND("m/s"),

    /**
     * unit: km/h
     */
    KILOMETER_PER_HOUR("km/h");

    private String schemaValueSpeedUnit;

    @Override
    public String getSchemaValue() {
        return schemaValueSpeedUnit;
    }

    @Override
    public String toString() {
        return schemaValueSpeedUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // For KILOMETER_PER_HOUR this writes the JSON string "km/h".
        if (serializer != null) {
            serializer.write(schemaValueSpeedUnit);
        }
    }
}
