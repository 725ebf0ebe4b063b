package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import b.a.a.n.b_2;
import b.a.a.q.i0;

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
    
    /**
     * The written text comes from the constant name: BEFORE_DAWN becomes "before dawn" and
     * ON_WAKING becomes "on waking". Renaming a constant therefore changes the stored value.
     */
    TemporalRelationshipToSleep () {
         this.schemaValueTemporalRelationshipToSleep = this.name().toLowerCase().replace('_', ' ');
    }
    
    @Override
    @b_2(serialize = false)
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
    
    @Override
    public void write(i0 serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.I(this.schemaValueTemporalRelationshipToSleep);
        }
    }
    
}
