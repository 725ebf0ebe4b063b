/*
 * Defines two respiratory risk levels and gives each a schema value that getSchemaValue, toString
 * and write all return. getSchemaId supplies the shared enumeration id and is kept out of JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum RespiratoryRiskLevel implements SchemaEnumValue, SchemaSupport {
    low,
    high;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "RespiratoryRiskLevel");
    private String schemaValueRespiratoryRiskLevel;

    RespiratoryRiskLevel() {
        // The constants are already lower case with no underscores, so the value equals the name:
        // low stays "low" and high stays "high".
        this.schemaValueRespiratoryRiskLevel = (this.name().toLowerCase().replace('_', ' '));
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueRespiratoryRiskLevel;
    }

    @Override
    public String toString() {
        return schemaValueRespiratoryRiskLevel;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        // Nothing is written when the serializer is null.
        if (serializer != null) {
            serializer.write(schemaValueRespiratoryRiskLevel);
        }
    }
}
