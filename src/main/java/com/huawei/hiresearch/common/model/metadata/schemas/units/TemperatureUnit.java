/*
 * Lists three temperature units, kelvin, Fahrenheit and Celsius, each storing its symbol for
 * getSchemaValue, toString and write.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import lombok.AllArgsConstructor;

import java.lang.reflect.Type;

/**
 * 体温
 *
 */
@AllArgsConstructor
public enum TemperatureUnit  implements Unit  {
    /**
     * K
     */
    K_OF_TEMPERATURE("K"),
    /**
     * ℉
     */
    F_OF_TEMPERATURE("℉"),
    /**
     * ℃
     */
    C_OF_TEMPERATURE("℃");

    /**
     * ℉ and ℃ are single Unicode characters, not a degree sign plus a letter, so String.equals
     * against "°C" returns false. The source encoding must preserve them.
     */
    private String schemaValueTemperatureUnit;

    @Override
    public String getSchemaValue() {
        return schemaValueTemperatureUnit;
    }

    @Override
    public String toString() {
        return schemaValueTemperatureUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueTemperatureUnit);
        }
    }
}
