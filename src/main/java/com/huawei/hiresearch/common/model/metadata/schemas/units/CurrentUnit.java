/*
 * Lists six current units, from kA down to pA, each holding its symbol. getSchemaValue, toString
 * and write all yield that symbol, so JSON carries "mA" rather than MA_OF_CURRENT.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import lombok.AllArgsConstructor;

import java.lang.reflect.Type;

/**
 * 体电流
 *
 */
@AllArgsConstructor
public enum CurrentUnit  implements Unit  {
    /**
     * kA
     */
    KA_OF_CURRENT("kA"),
    /**
     * A
     */
    A_OF_CURRENT("A"),
    /**
     * mA
     */
    MA_OF_CURRENT("mA"),
    /**
     * μA
     */
    μA_OF_CURRENT("μA"),
    /**
     * nA
     */
    NA_OF_CURRENT("nA"),
    /**
     * pA
     */
    PA_OF_CURRENT("pA");

    /**
     * The μ in "μA" is non-ASCII, so the source encoding must preserve it; the constant
     * μA_OF_CURRENT also uses that letter in its name.
     */
    private String schemaValueCurrentUnit;

    @Override
    public String getSchemaValue() {
        return schemaValueCurrentUnit;
    }

    @Override
    public String toString() {
        return schemaValueCurrentUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueCurrentUnit);
        }
    }
}
