/*
 * Maps three kinds of audio recording to schema values and JSON output. Each constant computes its
 * text once at construction from its name, lower-cased with underscores turned to spaces.
 * getSchemaValue, toString and write all return or emit that same stored text.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum AudioType implements SchemaEnumValue, SchemaSupport {
    Cough_Sound,

    Normal_Breathing_Sound,

    Forced_Breathing_Sound;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "schemaValueAudioType");
    private String schemaValueAudioType;

    AudioType() {
        // Example: Normal_Breathing_Sound becomes "normal breathing sound", because the whole
        // mixed-case name is lower-cased.
        this.schemaValueAudioType = this.name().toLowerCase().replace('_',' ');
    }

    AudioType(String schemeValue) {
        // Stores the given text as is, with no lower-casing or underscore replacement.
        this.schemaValueAudioType = schemeValue;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() { return SCHEMA_ID; }

    @Override
    public String getSchemaValue() { return this.schemaValueAudioType; }

    @Override
    public String toString() { return this.schemaValueAudioType; }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            // Emits the stored text as a plain JSON string, so the output is "cough sound" rather
            // than the constant name; with a null serializer nothing is written.
            serializer.write(this.schemaValueAudioType);
        }
    }
}
