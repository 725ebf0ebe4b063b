/*
 * Defines the single oxygen saturation unit, a percentage. getSchemaValue and toString return its
 * symbol "%", and write emits it.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import lombok.AllArgsConstructor;

import java.lang.reflect.Type;

/**
 * 血氧饱和度
 *
 */
@AllArgsConstructor
public enum OxygenSaturationUnit  implements Unit  {
    /**
     * unit: %
     */
    PERCENT("%");

    private String schemaValueOxygenSaturationUnit;

    @Override
    public String getSchemaValue() {
        return schemaValueOxygenSaturationUnit;
    }

    @Override
    public String toString() {
        return schemaValueOxygenSaturationUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // With a null serializer the method returns without writing, so callers must supply one to
        // get any output.
        if (serializer != null) {
            serializer.write(schemaValueOxygenSaturationUnit);
        }
    }
}
