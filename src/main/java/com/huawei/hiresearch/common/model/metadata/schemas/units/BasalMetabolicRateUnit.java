/*
 * Defines the kcal/d unit for basal metabolic rate, which toString and write render as its symbol.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import lombok.AllArgsConstructor;
import lombok.Getter;

import java.lang.reflect.Type;

/**
 * 基础代谢
 *
 */
@Getter
@AllArgsConstructor
public enum BasalMetabolicRateUnit  implements Unit  {
    /**
     * unit: kcal/d
     */
    K_CAL_DAY("kcal/d");

    private String schemaValue;

    @Override
    public String toString() {
        return schemaValue;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValue);
        }
    }
}
