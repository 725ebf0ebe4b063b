/*
 * Defines the two blood glucose units, mg/dL and mmol/L, each carrying its symbol. getSchemaValue,
 * toString and write all emit that symbol, so serialized data names the unit as text, and no
 * conversion between the two happens here.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import lombok.AllArgsConstructor;

import java.lang.reflect.Type;

/**
 * 血糖
 *
 */
@AllArgsConstructor
public enum BloodGlucoseUnit  implements Unit  {
    /**
     * unit: mg/dL
     */
    MILLIGRAMS_PER_DECILITER("mg/dL"),

    /**
     * unit: mmol/L
     */
    MILLIMOLES_PER_LITER("mmol/L");

    private String schemaValueBloodGlucoseUnit;

    @Override
    public String getSchemaValue() {
        return schemaValueBloodGlucoseUnit;
    }

    @Override
    public String toString() {
        return schemaValueBloodGlucoseUnit;
    }

    /**
     * For MILLIMOLES_PER_LITER this writes the JSON string "mmol/L".
     */
    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueBloodGlucoseUnit);
        }
    }
}
