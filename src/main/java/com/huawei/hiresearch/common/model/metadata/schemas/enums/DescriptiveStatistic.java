/*
 * Names the statistic a measurement value represents, such as an average or a maximum; Measure
 * carries one of these. Each constant derives its text from its name in the constructor,
 * lower-cased with underscores replaced by spaces. The getter, toString and the JSON write hook
 * all return that stored text.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 标准 - 枚举 - 描述统计 <br>
 */
public enum DescriptiveStatistic implements SchemaEnumValue, SchemaSupport {
    AVERAGE,

    COUNT,

    MAXIMUM,

    MINIMUM,

    STANDARD_DEVIATION,

    VARIANCE,

    SUM,

    MEDIAN;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "descriptive_statistic");

    private String schemaValueDescriptiveStatistic;

    DescriptiveStatistic() {
        // Example: STANDARD_DEVIATION becomes "standard deviation", and MEDIAN becomes "median".
        this.schemaValueDescriptiveStatistic = this.name().toLowerCase().replace('_', ' ');
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }


    @Override
    public String getSchemaValue() {
        return this.schemaValueDescriptiveStatistic;
    }

    @Override
    public String toString() {
        return this.schemaValueDescriptiveStatistic;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            // Emits the text, for example "variance", as a JSON string; nothing happens when the
            // serializer is null.
            serializer.write(this.schemaValueDescriptiveStatistic);
        }
    }

}
