/*
 * Defines liver fat risk levels whose schema value is built once per constant in the constructor.
 * That value is the lower-cased name with underscores replaced by spaces, and it is what toString,
 * getSchemaValue and write return.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum LiverFatRiskLevel implements SchemaEnumValue, SchemaSupport {
    NORMAL,
    LOW,
    MEDIUM_HIGH;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "LiverFatRiskLevel");
    private String schemaValueLiverFatRiskLevel;

     LiverFatRiskLevel() {
        // MEDIUM_HIGH becomes "medium high"; NORMAL and LOW just lose their capitals.
        this.schemaValueLiverFatRiskLevel = (this.name().toLowerCase().replace('_', ' '));
    }
    
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        // Every constant shares the one enumeration schema id.
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueLiverFatRiskLevel;
    }
    
    @Override
    public String toString() {
        return schemaValueLiverFatRiskLevel;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        // A null serializer means nothing is written.
        if(serializer != null) {
            serializer.write(schemaValueLiverFatRiskLevel);
        }
    }
}
