/*
 * Lists the body sites where a measurement can be taken, each mapped to one text form.
 * getSchemaValue, toString and the JSON write hook all use that text. It comes from the constant
 * name, lower-cased with underscores turned into spaces, and is set once at construction. Renaming
 * a constant changes its output text; reordering constants does not.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 标准 - 枚举 - 身体位置 <br>
 */

public enum BodyLocation implements SchemaEnumValue, SchemaSupport {
    LEFT_ANKLE,

    RIGHT_ANKLE,

    LEFT_HIP,

    RIGHT_HIP,

    LEFT_THIGH,

    RIGHT_THIGH,

    LEFT_THORAX,

    MIDDLE_LEFT_THORAX,

    LEFT_UPPER_ARM,

    RIGHT_UPPER_ARM,

    LEFT_WRIST,

    RIGHT_WRIST,

    HANDS,

    FEET,

    TORSO,

    ABDOMEN,

    HEART,

    PULMONARY;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "BodyLocation");

    private String schemaValueBodyLocation;

    BodyLocation() {
        // Example: MIDDLE_LEFT_THORAX becomes "middle left thorax", and HEART becomes "heart".
        this.schemaValueBodyLocation = this.name().toLowerCase().replace('_', ' ');
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueBodyLocation;
    }

    @Override
    public String toString() {
        return this.schemaValueBodyLocation;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            // Emits the text as a JSON string; a null serializer is skipped without error.
            serializer.write(this.schemaValueBodyLocation);
        }
    }
}
