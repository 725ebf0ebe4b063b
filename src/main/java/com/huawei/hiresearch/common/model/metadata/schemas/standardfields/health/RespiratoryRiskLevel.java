package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import b.a.a.n.b_2;
import b.a.a.q.i0;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * The constants are already lower case, so the schema values equal the names: "low" and "high".
 */
public enum RespiratoryRiskLevel implements SchemaEnumValue, SchemaSupport {
    low,
    high;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "RespiratoryRiskLevel");
    private String schemaValueRespiratoryRiskLevel;

    RespiratoryRiskLevel() {
        // This is the same derivation the other enums use, and it leaves these names unchanged.
        this.schemaValueRespiratoryRiskLevel = (this.name().toLowerCase().replace('_', ' '));
    }

    @Override
    @b_2(serialize = false)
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
    public void write(i0 serializer, Object object, Type fieldType, int features) {
        // With a null serializer nothing is written.
        if (serializer != null) {
            serializer.I(schemaValueRespiratoryRiskLevel);
        }
    }
}
