/*
 * Enumerates two skin tone uniformity states, each exposing a lowercase string derived from its
 * constant name through getSchemaValue, toString and fastjson output, alongside one shared schema
 * identifier that is left out of serialized JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum SkinToneUniformity implements SchemaEnumValue, SchemaSupport {

    EVEN,

    UNEVEN;
    
    public static final SchemaId SCHEMA_ID = new SchemaId(
        "enumeration",
        "SkinToneUniformity"
    );
    
    private String schemaValueSkinToneUniformity;
    
    SkinToneUniformity () {
         // Derives the value from the name when the constant is created, so EVEN becomes "even".
         // Underscores would turn into spaces, though neither current constant has one.
         this.schemaValueSkinToneUniformity = this.name().toLowerCase().replace('_', ' ');
    }
    
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueSkinToneUniformity;
    }

    @Override
    public String toString() {
        return this.schemaValueSkinToneUniformity;
    }
    
    /**
     * A null serializer skips writing. Otherwise the lowercase string, not the constant name, is
     * written.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValueSkinToneUniformity);
        }
    }
    
}
