/*
 * Records one RRI sample, an optional sqi and an optional activity relationship as a Measure built
 * through the nested Builder. The Builder takes the sample as a plain integer of milliseconds, or
 * as a ready DurationUnitValue through setRri. build copies all three fields into a new RRI after
 * passing the builder to the Measure constructor.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToPhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.DurationUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.DurationUnit;

public class RRI extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "RRI");

    /**
     * RR 间期信息
     */
    private DurationUnitValue rri;

    public DurationUnitValue getRri() {
        return rri;
    }

    /**
     * 样本质量指数
     */
    private Integer sqi;

    public Integer getSqi() {
        return sqi;
    }

    /**
     * RR 间期数据与活动相关性
     */
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity;

    /**
     * The field's WriteEnumUsingToString feature makes fastjson emit this enum as its toString
     * text rather than its name.
     */
    public TemporalRelationshipToPhysicalActivity getRelationshipToPhysicalActivity() {
        return relationshipToPhysicalActivity;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    private RRI(RRI.Builder builder) {
        super(builder);
        this.sqi = builder.sqi;
        this.rri = builder.rri;
        this.relationshipToPhysicalActivity = builder.relationshipToPhysicalActivity;
    }

    public static class Builder extends Measure.Builder<RRI, Builder>{

        /**
         *  RR interval
         */
        private DurationUnitValue rri;

        /**
         * constructor
         * @param rriInMs rri in ms
         */
        public Builder(@NonNull Integer rriInMs) {
            // The integer is paired with DurationUnit.MILLISECOND, so 820 is stored as 820
            // milliseconds; no unit conversion takes place.
            this.rri = new DurationUnitValue<>(rriInMs, DurationUnit.MILLISECOND);
        }

        /**
         * Replaces the constructor's value outright, so a value in another unit can be supplied
         * here.
         */
        public Builder setRri(DurationUnitValue rri) {
            this.rri = rri;
            return this;
        }

        /**
         * SQI
         */
        private Integer sqi;

        /**
         * If this is never called, sqi stays null.
         */
        public Builder setSqi(Integer sqi) {
            this.sqi = sqi;
            return this;
        }

        /**
         *  relationship to physical activity
         */
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity;

        public Builder setRelationshipToPhysicalActivity(TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity) {
            this.relationshipToPhysicalActivity = relationshipToPhysicalActivity;
            return this;
        }

        @Override
        public RRI build() {
            // Fields are read once here, so later setter calls on this Builder do not affect an
            // RRI already built.
            return new RRI(this);
        }
    }
}
