/*
 * Describes one electrocardiogram record: a list of voltage samples with units, plus optional
 * context about the wearer and the setting. That context covers wrist circumference, skin color
 * and tone uniformity, ambient temperature, hair thickness and body location. The class reports a
 * fixed schema id and has getters only. All values come from the nested Builder, whose constructor
 * takes the voltage list and whose setters fill or replace the rest before build copies them
 * across.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.HairThickness;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SkinColor;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SkinToneUniformity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.AmbientTemperature;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.WristCircumference;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.VoltageUnitValue;

import java.util.List;

/**
 * 心电传感器
 */
public class ECG extends Measure {
    /**
     * The same for every ECG object and returned by getSchemaId, so each record carries the
     * standard_sensor namespace and the ECG name.
     */
    public static final SchemaId SCHEMA_ID=new SchemaId("standard_sensor","ECG");
    private WristCircumference measurementWristCircumference;
    private SkinColor skinColor;
    private SkinToneUniformity skinToneUniformity;
    private AmbientTemperature measurementAmbientTemperature;
    private HairThickness hairThickness;
    /**
     * The list passed in is kept as is, not copied, so the record, the builder and the caller
     * share it. Changes made to it after build show in getVoltage.
     */
    private List<VoltageUnitValue> voltage;
    private BodyLocation sensorBodyLocation;
    public HairThickness getHairThickness() {
        return hairThickness;
    }

    public AmbientTemperature getMeasurementAmbientTemperature() {
        return measurementAmbientTemperature;
    }

    public WristCircumference getMeasurementWristCircumference() {
        return measurementWristCircumference;
    }
    /**
     * fastjson skips this getter when writing JSON, so the schema id is not part of the serialized
     * fields.
     */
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
    public List<VoltageUnitValue> getVoltage() {
        return voltage;
    }
    /**
     * Only build calls this. super receives the builder before the seven fields are copied, and
     * the copy is by reference, so the voltage list is the builder's own list.
     */
    private ECG(Builder builder) {
        super(builder);
        measurementWristCircumference = builder.measurementWristCircumference;
        skinColor = builder.skinColor;
        skinToneUniformity = builder.skinToneUniformity;
        measurementAmbientTemperature = builder.measurementAmbientTemperature;
        hairThickness = builder.hairThickness;
        voltage = builder.voltage;
        sensorBodyLocation = builder.sensorBodyLocation;
    }
    public static class Builder extends Measure.Builder<ECG,Builder>{
        private WristCircumference measurementWristCircumference;
        private SkinColor skinColor;
        private SkinToneUniformity skinToneUniformity;
        private AmbientTemperature measurementAmbientTemperature;
        private HairThickness hairThickness;
        private List<VoltageUnitValue> voltage;
        private BodyLocation sensorBodyLocation;
        /**
         * This constructor is the only place ECG asks for a value. It carries no NonNull mark, and
         * setVoltage can replace the list again before build.
         */
        public Builder(List<VoltageUnitValue> voltage) {
            this.voltage=voltage;
        }
        public Builder setHairThickness(HairThickness hairThickness) {
            this.hairThickness = hairThickness;
            return this;
        }

        public Builder setMeasurementAmbientTemperature(AmbientTemperature measurementAmbientTemperature) {
            this.measurementAmbientTemperature = measurementAmbientTemperature;
            return this;
        }

        public Builder setMeasurementWristCircumference(WristCircumference measurementWristCircumference) {
            this.measurementWristCircumference = measurementWristCircumference;
            return this;
        }

        public Builder setSensorBodyLocation(BodyLocation sensorBodyLocation) {
            this.sensorBodyLocation = sensorBodyLocation;
            return this;
        }

        public Builder setSkinColor(SkinColor skinColor) {
            this.skinColor = skinColor;
            return this;
        }

        public Builder setSkinToneUniformity(SkinToneUniformity skinToneUniformity) {
            this.skinToneUniformity = skinToneUniformity;
            return this;
        }

        public Builder setVoltage(List<VoltageUnitValue> voltage) {
            this.voltage = voltage;
            return this;
        }

        /**
         * Each call makes a new ECG from the builder's current values, so one builder can yield
         * several records that share the same voltage list.
         */
        @Override
        public ECG build(){
            return new ECG(this);
        }
    }
}
