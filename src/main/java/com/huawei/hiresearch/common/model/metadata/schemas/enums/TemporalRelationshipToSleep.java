/*
 * Enumerates when a reading was taken relative to sleep. Each constant maps to a lowercase,
 * space-separated string that getSchemaValue, toString and the fastjson write hook all return, and
 * a shared schema identifier is excluded from JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum TemporalRelationshipToSleep implements SchemaEnumValue, SchemaSupport {

    BEFORE_SLEEP,

    DURING_SLEEP,

    ON_WAKING,

    BEFORE_DAWN;
    
    public static final SchemaId SCHEMA_ID = new SchemaId(
        "enumeration",
        "TemporalRelationshipToSleep"
    );
    
    private String schemaValueTemporalRelationshipToSleep;
    
    TemporalRelationshipToSleep () {
         // Computed from the constant name, so ON_WAKING yields "on waking" and BEFORE_DAWN yields
         // "before dawn". Renaming a constant therefore changes its serialized value.
         this.schemaValueTemporalRelationshipToSleep = this.name().toLowerCase().replace('_', ' ');
    }
    
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueTemporalRelationshipToSleep;
    }

    @Override
    public String toString() {
        return this.schemaValueTemporalRelationshipToSleep;
    }
    
    /**
     * Emits the derived string as a JSON string. Nothing is written when serializer is null.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValueTemporalRelationshipToSleep);
        }
    }
    
}
