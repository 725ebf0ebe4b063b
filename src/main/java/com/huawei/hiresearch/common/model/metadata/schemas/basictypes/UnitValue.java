/*
 * Pairs a value of any type with an optional unit of any type, with no check tying one to the
 * other. Both fields are set only through the constructors and read through getters, and they are
 * never reassigned after construction.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.basictypes;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

/**
 * 标准 - 数据类型 - 数值与单位<br>
 *     <ul>
 *         <li>标准数据类型拥有自己的Schema</li>
 *         <li>不要求强类型</li>
 *     </ul>
 *
 * @param <T> - 数据类型
 * @param <U> - 单位类型
 */

public class UnitValue<T,U> implements SchemaSupport {

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_BASICTYPES, "UnitValue");

    /**
     * 数据值
     */
    private T value;

    /**
     * 数据的单位
     */
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private U unit;

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() { return SCHEMA_ID; }

    /**
     * When unit is an enum, the field's WriteEnumUsingToString feature asks fastjson to write its
     * toString() text instead of its constant name.
     */
    public U getUnit() { return this.unit; }

    public T getValue() {
        return this.value;
    }

    /**
     * Leaves unit null.
     */
    public UnitValue(T value) {
        this.value = value;
    }

    public UnitValue(T value, U unit) {
        this.value = value;
        this.unit = unit;
    }
}
