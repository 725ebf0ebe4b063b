/*
 * Holds one step-count measurement, built through the nested Builder from either a raw Integer or
 * a ready StepUnitValue; the Integer form wraps the number in a StepUnitValue. build() passes the
 * builder to the private constructor, which sets the Measure part and copies the count and the
 * optional statistic descriptor. The schema id is fixed for the class and left out of fastjson
 * output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.StepUnitValue;

/**
 * UniqueIdentifier:StepCount
 */
public class StepCount extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata", "StepCount");

    private StepUnitValue stepCount;

    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

    /**
     * Null unless the setter was called. It is serialised through the enum's toString() because of
     * the field's feature.
     */
    public DescriptiveStatisticDenominator getDescriptiveStatisticDenominator() {
        return descriptiveStatisticDenominator;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public StepUnitValue getStepCount() {
        return stepCount;
    }

    /**
     * Private, so outside code gets instances only through Builder.build(). super(builder) must
     * precede the field copies.
     */
    private StepCount(Builder builder) {
        super(builder);
        this.stepCount = builder.stepCount;
        this.descriptiveStatisticDenominator = builder.descriptiveStatisticDenominator;
    }

    public static class Builder extends Measure.Builder<StepCount, StepCount.Builder> {

        private StepUnitValue stepCount;

        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

        /**
         * Convenience form that wraps the Integer in a new StepUnitValue at once, so a later
         * setStepCount replaces that wrapper entirely.
         */
        public Builder(Integer steps){this.stepCount = new StepUnitValue(steps);}

        public Builder(StepUnitValue stepCount){
            this.stepCount = stepCount;
        }

        public Builder setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator descriptiveStatisticDenominator){
            this.descriptiveStatisticDenominator = descriptiveStatisticDenominator;
            return this;
        }

        public Builder setStepCount(StepUnitValue stepCount){
            this.stepCount = stepCount;
            return this;
        }

        /**
         * Creates a fresh StepCount on each call from whatever the builder holds at that moment.
         */
        @Override
        public StepCount build(){return new StepCount(this);}

    }
}
