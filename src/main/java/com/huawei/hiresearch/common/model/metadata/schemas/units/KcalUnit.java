/*
 * Defines two energy units, cal and kcal, each carrying its symbol. getSchemaValue and toString
 * return that symbol, and write emits it as a JSON string.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import lombok.AllArgsConstructor;

import java.lang.reflect.Type;

/**
 * 卡路里消耗
 *
 */
@AllArgsConstructor
public enum KcalUnit  implements Unit  {
    /**
     * unit: cal
     */
    CALORIE("cal"),
    /**
     * unit: kcal
     */
    KILOCALORIE("kcal");

    private String schemaValueKcalUnit;

    @Override
    public String getSchemaValue() {
        return schemaValueKcalUnit;
    }

    @Override
    public String toString() {
        return schemaValueKcalUnit;
    }

    /**
     * Writes only the symbol, for example "kcal" for KILOCALORIE, and writes nothing when
     * serializer is null.
     */
    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueKcalUnit);
        }
    }
}
