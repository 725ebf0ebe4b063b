// Stand-in for the HiResearch SDK's DescriptiveStatisticDenominator enum, written like the in-tree schema enums (Open mHealth values).
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * Each constant serializes as its lowercased name, e.g. HOUR gives "hour", through toString,
 * getSchemaValue and write alike; write does nothing when the serializer is null.
 */
public enum DescriptiveStatisticDenominator implements SchemaEnumValue, SchemaSupport {
    SECOND, MINUTE, HOUR, DAY, WEEK, MONTH, YEAR;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "DescriptiveStatisticDenominator");

    private final String schemaValueDescriptiveStatisticDenominator;

    DescriptiveStatisticDenominator() {
        this.schemaValueDescriptiveStatisticDenominator = this.name().toLowerCase().replace('_', ' ');
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueDescriptiveStatisticDenominator;
    }

    @Override
    public String toString() {
        return this.schemaValueDescriptiveStatisticDenominator;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValueDescriptiveStatisticDenominator);
        }
    }
}
