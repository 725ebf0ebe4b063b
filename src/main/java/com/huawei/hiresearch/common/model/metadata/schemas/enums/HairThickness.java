/*
 * Lists hair thickness categories as schema enum values. The constructor stores each constant's
 * name lower-cased with underscores replaced by spaces. getSchemaValue, toString and the JSON
 * write hook all return that one stored string.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 标准 - 枚举 - 头发粗细 <br>
 *     头发粗细描述人物头发粗细的属性
 *
 */


public enum HairThickness implements SchemaEnumValue, SchemaSupport {
    NORMAL,

    THIN,

    THICK;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "HairThickness");

    private String schemaValueHairThickness;

    HairThickness() {
        // Example: THICK becomes "thick". NORMAL becomes "normal", the same text
        // ArterialStiffnessResult.NORMAL produces, so the text alone does not tell the two enums
        // apart.
        this.schemaValueHairThickness = this.name().toLowerCase().replace('_', ' ');
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueHairThickness;
    }

    @Override
    public String toString() {
        return this.schemaValueHairThickness;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            // Emits the text as a JSON string; nothing is written for a null serializer.
            serializer.write(this.schemaValueHairThickness);
        }
    }
}
