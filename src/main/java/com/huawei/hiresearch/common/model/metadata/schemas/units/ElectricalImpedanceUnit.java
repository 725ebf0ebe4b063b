/*
 * Lists three impedance units, Ω, KΩ and MΩ, each holding its symbol. getSchemaValue, toString and
 * write all return or emit that symbol as text.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import lombok.AllArgsConstructor;

import java.lang.reflect.Type;

/**
 * 电阻
 *
 */
@AllArgsConstructor
public enum ElectricalImpedanceUnit  implements Unit  {
    /**
     * Ω
     */
    OMEGA("Ω"),
    /**
     * KΩ
     */
    K_OMEGA("KΩ"),
    /**
     * MΩ
     */
    M_OMEGA("MΩ");

    /**
     * The symbols use the non-ASCII Ω character, so the source encoding must keep it. The kilo
     * prefix is stored as uppercase "KΩ", so String.equals against "kΩ" returns false.
     */
    private String schemaValueElectricalImpedanceUnit;

    @Override
    public String getSchemaValue() {
        return schemaValueElectricalImpedanceUnit;
    }

    @Override
    public String toString() {
        return schemaValueElectricalImpedanceUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueElectricalImpedanceUnit);
        }
    }
}
