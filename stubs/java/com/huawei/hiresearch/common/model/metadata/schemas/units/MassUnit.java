// Stand-in for the HiResearch SDK's mass unit, written like the in-tree units.
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

public enum MassUnit implements Unit {
    KILOGRAM("kg");

    private final String schemaValueMassUnit;

    MassUnit(String schemaValue) {
        this.schemaValueMassUnit = schemaValue;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueMassUnit;
    }

    @Override
    public String toString() {
        return schemaValueMassUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueMassUnit);
        }
    }
}
