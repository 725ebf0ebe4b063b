/*
 * Carries one photoplethysmography record: raw integer samples for green, red, infrared and
 * ambient light, the time frame of the emission, and optional context about the wearer and the
 * setting. Unlike the other sensor classes, its Builder takes no constructor arguments, so every
 * field is optional and may stay null. Setters fill the builder, and build copies each field into
 * a new PPG. The light arrays pass by reference from caller to builder to record and back out
 * through the getters. A fixed schema id is returned but kept out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.HairThickness;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SkinColor;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SkinToneUniformity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.AmbientTemperature;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.WristCircumference;

/**
 * 光电容积传感器
 */
public class PPG extends Measure {
    /**
     * One constant shared by all PPG objects and handed out by getSchemaId.
     */
    public static final SchemaId SCHEMA_ID=new SchemaId("standard_sensor","PPG");
    /**
     * 检测时手腕佩戴位置的周长
     */
    private WristCircumference measurementWristCircumference;
    /**
     * 佩戴处皮肤的颜色
     */
    private SkinColor skinColor;
    /**
     * 佩戴处皮肤颜色的均匀程度
     */
    private SkinToneUniformity skinToneUniformity;
    /**
     * 检测时的环境温度
     */
    private AmbientTemperature measurementAmbientTemperature;
    /**
     * 佩戴位置的毛发粗细程度
     */
    private HairThickness hairThickness;
    /**
     * 绿光
     */
    @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
    private int[] greenLight;
    /**
     * 红光
     */
    @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
    private int[] redLight;
    /**
     * 红外光
     */
    @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
    private int[] infraredLight;
    /**
     * 环境光
     */
    @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
    private int[] ambientLight;
    /**
     * 传感器的佩戴部位
     */
    private BodyLocation sensorBodyLocation;
    /**
     * 光源发射的时间
     */
    private TimeFrame timeFrame;
    /**
     * Returns the stored array itself, so writes into the result change this record.
     */
    public int[] getAmbientLight() {
        return ambientLight;
    }
    public int[] getGreenLight() {
        return greenLight;
    }
    public HairThickness getHairThickness() {
        return hairThickness;
    }
    public int[] getInfraredLight() {
        return infraredLight;
    }
    public AmbientTemperature getMeasurementAmbientTemperature() {
        return measurementAmbientTemperature;
    }
    public WristCircumference getMeasurementWristCircumference() {
        return measurementWristCircumference;
    }
    public int[] getRedLight() {
        return redLight;
    }
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }
    public BodyLocation getSensorBodyLocation() {
        return sensorBodyLocation;
    }
    public SkinColor getSkinColor() {
        return skinColor;
    }
    public SkinToneUniformity getSkinToneUniformity() {
        return skinToneUniformity;
    }
    /**
     * Overrides Measure's getter to return the time frame held in this class's own field, which is
     * set only through the builder's setTimeFrame. It stays null when that setter was never
     * called.
     */
    @Override
    public TimeFrame getTimeFrame() {
        return timeFrame;
    }
    /**
     * Only build reaches this private constructor. super runs first with the builder, then all
     * eleven fields are copied. The arrays are assigned, not cloned, so a caller that later writes
     * into an array it passed to a setter also changes this record.
     */
    private PPG(Builder builder){
        super(builder);
        measurementWristCircumference = builder.measurementWristCircumference;
        skinColor = builder.skinColor;
        skinToneUniformity = builder.skinToneUniformity;
        measurementAmbientTemperature = builder.measurementAmbientTemperature;
        hairThickness = builder.hairThickness;
        greenLight = builder.greenLight;
        redLight = builder.redLight;
        infraredLight = builder.infraredLight;
        ambientLight = builder.ambientLight;
        sensorBodyLocation = builder.sensorBodyLocation;
        timeFrame = builder.timeFrame;
    }
    /**
     * No constructor is declared, so the builder starts with every field null and each one is set
     * only by its own setter. build does not check that any light channel was given.
     */
    public static class Builder extends Measure.Builder<PPG,Builder>{
        private WristCircumference measurementWristCircumference;
        private SkinColor skinColor;
        private SkinToneUniformity skinToneUniformity;
        private AmbientTemperature measurementAmbientTemperature;
        private HairThickness hairThickness;
        /**
         * These fastjson annotations repeat the ones on the PPG fields.
         * DisableCircularReferenceDetect makes fastjson write an array that appears more than once
         * in full, instead of as a reference to its first occurrence.
         */
        @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
        private int[] greenLight;
        @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
        private int[] redLight;
        @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
        private int[] infraredLight;
        @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
        private int[] ambientLight;
        private BodyLocation sensorBodyLocation;
        private TimeFrame timeFrame;
        /**
         * Each setter stores its argument and returns this builder, so calls can be chained in any
         * order before build. Calling the same setter twice keeps the last value.
         */
        public PPG.Builder setAmbientLight(int[] ambientLight) {this.ambientLight = ambientLight;
            return this;
        }
        public PPG.Builder setGreenLight(int[] greenLight) {this.greenLight = greenLight;
            return this;
        }
        public PPG.Builder setHairThickness(HairThickness hairThickness) {this.hairThickness = hairThickness;
            return this;
        }
        public PPG.Builder setInfraredLight(int[] infraredLight) {this.infraredLight = infraredLight;
            return this;
        }
        public PPG.Builder setMeasurementAmbientTemperature(AmbientTemperature measurementAmbientTemperature) {this.measurementAmbientTemperature = measurementAmbientTemperature;
            return this;
        }
        public PPG.Builder setMeasurementWristCircumference(WristCircumference measurementWristCircumference) {this.measurementWristCircumference = measurementWristCircumference;
            return this;
        }

        public PPG.Builder setRedLight(int[] redLight) {this.redLight = redLight;
            return this;
        }
        public PPG.Builder setSensorBodyLocation(BodyLocation sensorBodyLocation) {this.sensorBodyLocation = sensorBodyLocation;
            return this;
        }
        public PPG.Builder setSkinColor(SkinColor skinColor) {
            this.skinColor = skinColor;
            return this;
        }
        public PPG.Builder setSkinToneUniformity(SkinToneUniformity skinToneUniformity) {this.skinToneUniformity = skinToneUniformity;
            return this;
        }
        /**
         * The time frame set here is what getTimeFrame returns on the built PPG.
         */
        public PPG.Builder setTimeFrame(TimeFrame timeFrame) {this.timeFrame = timeFrame;
            return this;
        }
        /**
         * Makes a new PPG from the values held now, and arrays given earlier are passed along as
         * the same objects.
         */
        @Override
        public PPG build() {
            return new PPG(this);
        }
    }
}
