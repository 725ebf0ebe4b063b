/*
 * Gives each risk constant a lower-case schema value, built once per constant in the constructor.
 * getSchemaValue, toString and write all return that same string, and getSchemaId returns the
 * shared enumeration id.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum DescriptiveAFRiskLevel implements SchemaEnumValue, SchemaSupport {
    NORMAL,
    LOW,
    MEDIUM,
    HIGH;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "DescriptiveAFRiskLevel");
	private String schemaValueDescriptiveAFRiskLevel;

     DescriptiveAFRiskLevel() {
        // No constant here has an underscore, so the value is just the lower-cased name; for
        // example, MEDIUM becomes "medium".
        this.schemaValueDescriptiveAFRiskLevel = (this.name().toLowerCase().replace('_', ' '));
    }
    
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
		return schemaValueDescriptiveAFRiskLevel;
    }
    
    @Override
    public String toString() {
        return schemaValueDescriptiveAFRiskLevel;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if(serializer != null) {
            serializer.write(schemaValueDescriptiveAFRiskLevel);
        }
    }
}
