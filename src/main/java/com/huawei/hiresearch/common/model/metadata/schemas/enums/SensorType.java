/*
 * Lists sensor kinds as schema enum values. The constructor derives each constant's text from its
 * name. toString and the JSON write hook return that text. getSchemaValue also returns it but,
 * like getSchemaId, is annotated to stay out of getter-based JSON output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 标准 - 枚举 - 传感器类型 <br>
 *
 */

public enum SensorType implements SchemaEnumValue, SchemaSupport {

    ACC("ACC"),

    PPG("PPG"),

    GYRO("GYRO"),

    ECG("ECG");

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "SensorType");

    private String schemeValueSensorType;

    // The passed value is not used; the schema value is derived from the constant name.
    SensorType(String schemeValue) {
        // Example: ACC("ACC") stores "acc", not "ACC", because the name is lower-cased.
        this.schemeValueSensorType = this.name().toLowerCase().replace('_', ' ');
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() { return SCHEMA_ID; }

    /**
     * This annotation excludes the getter from getter-based JSON output, as getSchemaId is
     * excluded.
     */
    @JSONField(serialize = false)
    @Override
    public String getSchemaValue() { return this.schemeValueSensorType; }

    @Override
    public String toString() { return this.schemeValueSensorType; }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            // Writes text such as "ppg" as a JSON string; a null serializer writes nothing.
            serializer.write(this.schemeValueSensorType);
        }
    }
}
