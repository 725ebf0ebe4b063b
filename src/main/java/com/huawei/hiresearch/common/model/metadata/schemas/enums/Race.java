/*
 * Lists race categories whose output text is given explicitly for each constant rather than
 * derived from its name. The constructor stores that text, and getSchemaValue, toString and the
 * JSON write hook all return it. The output therefore keeps its capitals and spacing.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 标准 - 枚举 - 种族 <br>
 *     种族描述人物的种族特征
 *
 */
public enum Race implements SchemaEnumValue, SchemaSupport {
    ASIAN("Asian"),

    /**
     * The argument fixes the text, not the name: this constant outputs "Black or African
     * American", which differs from its lower-cased name.
     */
    BLACK_AFRICAN_OR_AFRICAN_AMERICAN("Black or African American"),

    WHITE("White"),

    AMERICAN_INDIAN_OR_ALASKA_NATIVE("American Indian or Alaska Native"),

    NATIVE_HAWAIIAN_OR_OTHER_PACIFIC_ISLANDER("Native Hawaiian or Other Pacific Islander"),

    OTHER_RACE("Other Race");

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "Race");

    private String schemaValueRace;

    Race(String enumValue) {
        // Stores the text unchanged; no case or underscore conversion is applied here.
        this.schemaValueRace = enumValue;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueRace;
    }

    @Override
    public String toString() {
        return this.schemaValueRace;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            // Writes text such as "Other Race" as a JSON string; a null serializer writes nothing.
            serializer.write(this.schemaValueRace);
        }
    }
}
