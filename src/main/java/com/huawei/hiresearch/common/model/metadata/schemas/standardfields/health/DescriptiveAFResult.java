/*
 * Maps each constant to a lower-case schema value with underscores turned into spaces. The value
 * is computed once in the constructor and returned by getSchemaValue, toString and write, so JSON
 * output carries that text rather than the constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum DescriptiveAFResult implements SchemaEnumValue, SchemaSupport {
    NORMAL,
    IRREGULAR_RHYTHM,
    HIGHHEARTRATE,
    LOWHEARTRATE;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "DescriptiveAFResult");
    private String schemaValueDescriptiveAFResult;

    DescriptiveAFResult() {
        // IRREGULAR_RHYTHM becomes "irregular rhythm", while HIGHHEARTRATE has no underscore and
        // becomes "highheartrate".
        this.schemaValueDescriptiveAFResult = (this.name().toLowerCase().replace('_', ' '));
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueDescriptiveAFResult;
    }

    @Override
    public String toString() {
        return schemaValueDescriptiveAFResult;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        // With a null serializer nothing is written and no error is raised.
        if(serializer != null) {
            serializer.write(schemaValueDescriptiveAFResult);
        }
    }
}
