/*
 * Holds one distance measurement, built through the nested Builder. Its constructor takes the
 * length value, and its setters can replace that value or add a statistic descriptor. build()
 * passes the builder to the private constructor, which sets up the Measure part from it and copies
 * both fields. The fixed schema id is left out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;

/**
 * UniqueIdentifier:Distance
 */
public class Distance extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata", "Distance");

    //距离值
    private LengthUnitValue distance;

    //描述子
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

    /**
     * Private, so callers obtain instances through Builder.build(). The superclass call must come
     * before the field copies.
     */
    private Distance(Distance.Builder builder) {
        super(builder);
        this.distance = builder.distance;
        this.descriptiveStatisticDenominator = builder.descriptiveStatisticDenominator;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Returns null when the builder's setter was never called. When serialised, the enum is
     * written through its toString() value, because the field has the WriteEnumUsingToString
     * feature.
     */
    public DescriptiveStatisticDenominator getDescriptiveStatisticDenominator() {
        return descriptiveStatisticDenominator;
    }

    public LengthUnitValue getDistance() {
        return distance;
    }

    public static class Builder extends Measure.Builder<Distance, Distance.Builder> {
        //距离值
        private LengthUnitValue distance;

        //描述子
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

        /**
         * Only lint checks the NonNull hint. The value is stored as given, and setDistance may
         * overwrite it, including with null.
         */
        public Builder(@NonNull LengthUnitValue distance){
            this.distance = distance;
        }

        public Builder setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator descriptiveStatisticDenominator){
            this.descriptiveStatisticDenominator = descriptiveStatisticDenominator;
            return this;
        }

        public Builder setDistance(LengthUnitValue distance){
            this.distance = distance;
            return this;
        }

        /**
         * Each call creates a new Distance from the builder's current values, so one builder can
         * produce several objects.
         */
        @Override
        public Distance build() {
            return new Distance(this);
        }
    }
}
