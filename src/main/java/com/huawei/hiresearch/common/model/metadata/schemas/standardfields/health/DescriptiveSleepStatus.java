/*
 * Lists sleep stages and stores each with a lower-case, space-separated schema value. The
 * constructor builds that value from the constant name, and getSchemaValue, toString and write
 * hand it out unchanged.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum DescriptiveSleepStatus implements SchemaEnumValue, SchemaSupport {
    LIGHT_SLEEP,
    REM_SLEEP,
    DEEP_SLEEP,
    AWAKE,
    NAPS;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "DescriptiveSleepStatus");
    private String schemaValueDescriptiveSleepStatus;

     DescriptiveSleepStatus() {
        // LIGHT_SLEEP becomes "light sleep" and DEEP_SLEEP becomes "deep sleep", so renaming a
        // constant changes the text written to JSON.
        this.schemaValueDescriptiveSleepStatus = (this.name().toLowerCase().replace('_', ' '));
    }
    
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueDescriptiveSleepStatus;
    }
    
    @Override
    public String toString() {
        return schemaValueDescriptiveSleepStatus;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        // The null check makes a missing serializer a no-op instead of a NullPointerException.
        if(serializer != null) {
            serializer.write(schemaValueDescriptiveSleepStatus);
        }
    }
}
