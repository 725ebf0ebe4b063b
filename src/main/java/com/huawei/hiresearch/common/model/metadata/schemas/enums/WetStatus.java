/*
 * Enumerates skin surface wetness states. Fastjson serializes each one as a lowercase,
 * space-separated form of its name rather than the raw constant, and all of them share one schema
 * identifier that getSchemaId hides from JSON output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum WetStatus implements SchemaEnumValue, SchemaSupport {

    DRY,

    SWEAT,

    AFTER_WASHING,

    AFTER_BATHING;
    
    public static final SchemaId SCHEMA_ID = new SchemaId(
        "enumeration",
        "WetStatus"
    );
    
    private String schemaValueWetStatus;
    
    WetStatus () {
         // Example: AFTER_BATHING lowercases to "after_bathing" and then becomes "after bathing",
         // while DRY stays "dry".
         this.schemaValueWetStatus = this.name().toLowerCase().replace('_', ' ');
    }
    
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueWetStatus;
    }

    @Override
    public String toString() {
        return this.schemaValueWetStatus;
    }
    
    /**
     * Writes only the stored string and ignores the other arguments. A null serializer is skipped.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValueWetStatus);
        }
    }
    
}
