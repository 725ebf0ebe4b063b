/*
 * Lists eleven time units, from ps to yr, each holding the short symbol that getSchemaValue,
 * toString and write produce, for example "min" for MINUTE and "Mo" for MONTH.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import lombok.AllArgsConstructor;

import java.lang.reflect.Type;

/**
 * 时间
 *
 */
@AllArgsConstructor
public enum DurationUnit  implements Unit  {
    /**
     * unit: ps
     */
    PICOSECOND("ps"),

    /**
     * unit: ns
     */
    NANOSECOND("ns"),

    /**
     * unit: us
     */
    MICROSECOND("us"),

    /**
     * unit: sec
     */
    SECOND("sec"),

    /**
     * unit: ms
     */
    MILLISECOND("ms"),

    /**
     * unit: minute
     */
    MINUTE("min"),

    /**
     * unit: hour
     */
    HOUR("h"),

    /**
     * unit: day
     */
    DAY("d"),

    /**
     * unit: month
     */
    MONTH("Mo"),

    /**
     * unit: week
     */
    WEEK("wk"),

    /**
     * unit: year
     */
    YEAR("yr");

    /**
     * Declaration order is not size order: SECOND comes before MILLISECOND and MONTH before WEEK.
     * So ordinal() and compareTo do not rank durations by length. Microseconds use the ASCII "us",
     * not "μs".
     */
    private String schemaValueDurationUnit;

    @Override
    public String getSchemaValue() {
        return schemaValueDurationUnit;
    }

    @Override
    public String toString() {
        return schemaValueDurationUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueDurationUnit);
        }
    }
}
