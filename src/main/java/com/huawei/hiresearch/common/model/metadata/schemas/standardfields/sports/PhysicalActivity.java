/*
 * Holds a summary of one physical activity with thirteen measured fields, all optional except the
 * activity type that the Builder constructor requires. Callers set whichever values they have
 * through chained setters, each of which overwrites the previous value and returns the same
 * builder, and then call build(). The constructor sets up the Measure part from the builder and
 * copies every field, so any field never set stays null in the result. The schema id is fixed for
 * the class and left out of fastjson output, while both enum fields are written using their
 * toString() values.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.ActivityType;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.ReportedActivityIntensity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.DurationUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.SpeedUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.StepUnitValue;

/**
 * UniqueIdentifier:PhysicalActivity
 */
public class PhysicalActivity extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata", "PhysicalActivity");

    // 运动类型
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private ActivityType activityName;

    // 步数
    private StepUnitValue step;

    // 距离
    private LengthUnitValue distance;

    // 卡路理，千卡
    private KcalUnitValue caloriesBurned;

    //爬高
    private LengthUnitValue climbHeight;

    //活动强度
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private ReportedActivityIntensity reportedActivityIntensity;

    // 活动时长
    private DurationUnitValue duration;

    // 速度
    private SpeedUnitValue speed;

    //可以不填
    private UnitValue walkRate;

    //最大心率
    private HeartRateUnitValue maxHeartRate;

    //最小心率
    private HeartRateUnitValue minHeartRate;

    //心率
    private HeartRateUnitValue heartRate;

    //met值
    private Double metValue;

    /**
     * Public, so a PhysicalActivity can also be created by calling new with a builder directly.
     * Each assignment copies the builder's current reference, so reassigning a builder field after
     * construction does not alter this object.
     */
    public PhysicalActivity(PhysicalActivity.Builder builder) {
        // Must stay first, since Java requires the superclass constructor call before any field is
        // assigned.
        super(builder);
        this.activityName = builder.activityName;
        this.step = builder.step;
        this.distance = builder.distance;
        this.caloriesBurned = builder.caloriesBurned;
        this.climbHeight = builder.climbHeight;
        this.reportedActivityIntensity = builder.reportedActivityIntensity;
        this.duration = builder.duration;
        this.speed = builder.speed;
        // walkRate is the only quantity typed as the general UnitValue rather than a specific unit
        // class, so its unit is not fixed by the type.
        this.walkRate = builder.walkRate;
        this.maxHeartRate = builder.maxHeartRate;
        // The three heart-rate values are copied independently, and no ordering between minimum
        // and maximum is checked here.
        this.minHeartRate = builder.minHeartRate;
        this.heartRate = builder.heartRate;
        // metValue is a boxed Double, so null means not supplied rather than zero.
        this.metValue = builder.metValue;
    }

    /**
     * Non-null only by convention: the builder constructor's hint is not enforced, and
     * setActivityName accepts null.
     */
    public ActivityType getActivityName() {
        return activityName;
    }

    public KcalUnitValue getCaloriesBurned() {
        return caloriesBurned;
    }

    public LengthUnitValue getClimbHeight() {
        return climbHeight;
    }

    public LengthUnitValue getDistance() {
        return distance;
    }

    public DurationUnitValue getDuration() {
        return duration;
    }

    public HeartRateUnitValue getHeartRate() {
        return heartRate;
    }

    public HeartRateUnitValue getMaxHeartRate() {
        return maxHeartRate;
    }

    public Double getMetValue() {
        return metValue;
    }

    public HeartRateUnitValue getMinHeartRate() {
        return minHeartRate;
    }

    /**
     * fastjson serialises the intensity enum through toString() because of the field's
     * WriteEnumUsingToString feature.
     */
    public ReportedActivityIntensity getReportedActivityIntensity() {
        return reportedActivityIntensity;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public SpeedUnitValue getSpeed() {
        return speed;
    }

    public StepUnitValue getStep() {
        return step;
    }

    /**
     * Returns null when unset, which the field's own note permits.
     */
    public UnitValue getWalkRate() {
        return walkRate;
    }

    public static class Builder extends Measure.Builder<PhysicalActivity, PhysicalActivity.Builder> {
        // 运动类型
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private ActivityType activityName;

        // 步数
        private StepUnitValue step;

        // 距离
        private LengthUnitValue distance;

        // 卡路理，千卡
        private KcalUnitValue caloriesBurned;

        //爬高
        private LengthUnitValue climbHeight;

        //活动强度
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private ReportedActivityIntensity reportedActivityIntensity;

        // 活动时长
        private DurationUnitValue duration;

        // 速度
        private SpeedUnitValue speed;

        //可以不填
        private UnitValue walkRate;

        //最大心率
        private HeartRateUnitValue maxHeartRate;

        //最小心率
        private HeartRateUnitValue minHeartRate;

        //心率
        private HeartRateUnitValue heartRate;

        //met值
        private Double metValue;

        /**
         * The activity type is the one value demanded up front. The NonNull annotation is only a
         * lint hint.
         */
        public Builder(@NonNull ActivityType activityName) {
            this.activityName = activityName;
        }

        /**
         * Setters change only this builder, and objects already built keep the values they copied.
         */
        public Builder setActivityName(ActivityType activityName) {
            this.activityName = activityName;
            return this;
        }

        public Builder setCaloriesBurned(KcalUnitValue caloriesBurned) {
            this.caloriesBurned = caloriesBurned;
            return this;
        }

        public Builder setClimbHeight(LengthUnitValue climbHeight) {
            this.climbHeight = climbHeight;
            return this;
        }

        public Builder setDistance(LengthUnitValue distance) {
            this.distance = distance;
            return this;
        }

        public Builder setDuration(DurationUnitValue duration) {
            this.duration = duration;
            return this;
        }

        public Builder setHeartRate(HeartRateUnitValue heartRate) {
            this.heartRate = heartRate;
            return this;
        }

        public Builder setMaxHeartRate(HeartRateUnitValue maxHeartRate) {
            this.maxHeartRate = maxHeartRate;
            return this;
        }

        /**
         * Passing null clears a previously set MET value.
         */
        public Builder setMetValue(Double metValue) {
            this.metValue = metValue;
            return this;
        }

        public Builder setMinHeartRate(HeartRateUnitValue minHeartRate) {
            this.minHeartRate = minHeartRate;
            return this;
        }

        public Builder setReportedActivityIntensity(ReportedActivityIntensity reportedActivityIntensity) {
            this.reportedActivityIntensity = reportedActivityIntensity;
            return this;
        }

        public Builder setSpeed(SpeedUnitValue speed) {
            this.speed = speed;
            return this;
        }

        public Builder setStep(StepUnitValue step) {
            this.step = step;
            return this;
        }

        public Builder setWalkRate(UnitValue walkRate) {
            this.walkRate = walkRate;
            return this;
        }

        /**
         * Each call creates a new PhysicalActivity from the builder's current values, so one
         * builder can produce several objects.
         */
        @Override
        public PhysicalActivity build() {
            return new PhysicalActivity(this);
        }
    }
}
