// Stand-in for the HiResearch SDK's length unit, written like the in-tree units.
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

public enum LengthUnit implements Unit {
    CENTIMETER("cm");

    private final String schemaValueLengthUnit;

    LengthUnit(String schemaValue) {
        this.schemaValueLengthUnit = schemaValue;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueLengthUnit;
    }

    @Override
    public String toString() {
        return schemaValueLengthUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueLengthUnit);
        }
    }
}
