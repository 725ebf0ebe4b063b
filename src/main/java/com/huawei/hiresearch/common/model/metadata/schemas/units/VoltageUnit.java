/*
 * Lists six voltage units, from kV down to pV, each holding its symbol. getSchemaValue, toString
 * and write all return or emit that symbol, so JSON carries "mV" rather than the constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import lombok.AllArgsConstructor;

import java.lang.reflect.Type;

/**
 * 体电压
 *
 */
@AllArgsConstructor
public enum VoltageUnit  implements Unit  {
    /**
     * kV
     */
    kV_OF_VOLTAGE("kV"),
    /**
     * V
     */
    V_OF_VOLTAGE("V"),
    /**
     * mV
     */
    mV_OF_VOLTAGE("mV"),
    /**
     * μV
     */
    μA_OF_VOLTAGE("μV"),
    /**
     * nV
     */
    nV_OF_VOLTAGE("nV"),
    /**
     * pV
     */
    pV_OF_VOLTAGE("pV");

    /**
     * Constant names keep their lowercase prefixes, such as kV_OF_VOLTAGE. "μV" contains the
     * non-ASCII μ, which the source encoding must preserve.
     */
    private String schemaValueVoltageUnit;

    @Override
    public String getSchemaValue() {
        return schemaValueVoltageUnit;
    }

    @Override
    public String toString() {
        return schemaValueVoltageUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueVoltageUnit);
        }
    }
}
