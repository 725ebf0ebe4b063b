/*
 * Enumerates six skin color types, each carrying a fixed display string such as "TYPE III" that
 * replaces the constant name in getSchemaValue, toString and fastjson output, while getSchemaId
 * returns one shared schema identifier that is kept out of serialized JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum SkinColor implements SchemaEnumValue, SchemaSupport {

    TYPE_I("TYPE I"),

    TYPE_II("TYPE II"),

    TYPE_III("TYPE III"),

    TYPE_IV("TYPE IV"),

    TYPE_V("TYPE V"),

    TYPE_VI("TYPE VI");
    
    public static final SchemaId SCHEMA_ID = new SchemaId(
        "enumeration",
        "SkinColor"
    );
    
    /**
     * Set once from the constructor argument. The space-separated form differs from the constant
     * name, so TYPE_IV yields "TYPE IV" rather than "TYPE_IV".
     */
    private String schemaValueSkinColor;
    
    SkinColor (String schemaValue) {
         this.schemaValueSkinColor = schemaValue;
    }
    
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueSkinColor;
    }

    @Override
    public String toString() {
        return this.schemaValueSkinColor;
    }
    
    /**
     * Writes only the stored string, so fastjson emits "TYPE II" as a JSON string. The object,
     * type and feature arguments are ignored, and a null serializer makes the call do nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValueSkinColor);
        }
    }
    
}
