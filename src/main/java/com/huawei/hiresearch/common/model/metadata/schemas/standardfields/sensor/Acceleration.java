/*
 * Holds one acceleration reading on three axes, each with a unit, plus an optional body location
 * where the sensor was worn, tagged with a fixed schema id. Instances are made only through the
 * nested Builder. Its constructor takes all three axes, and optional setters change them or add
 * the location. Then build copies the builder's fields into a new object that offers getters only.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.AccelerationUnitValue;

/**
 * 加速度传感器
 */
public class Acceleration extends Measure {
    /**
     * Shared by every Acceleration. getSchemaId returns this constant rather than a per-object
     * value, so the namespace and name pair is the same for all instances.
     */
    public static final SchemaId SCHEMA_ID=new SchemaId("standard_sensor","Acceleration");
    /**
     * x方向的加速度，携带单位
     */
    private AccelerationUnitValue acceleration_x;
    /**
     * y方向的加速度,携带单位
     */
    private AccelerationUnitValue acceleration_y;
    /**
     * z方向的加速度，携带单位
     */
    private AccelerationUnitValue acceleration_z;
    /**
     * 传感器的佩戴部位
     */
    private BodyLocation sensorBodyLocation;
    public AccelerationUnitValue getAcceleration_x() {
        return acceleration_x;
    }
    public AccelerationUnitValue getAcceleration_y() {
        return acceleration_y;
    }
    public AccelerationUnitValue getAcceleration_z() {
        return acceleration_z;
    }
    /**
     * fastjson is told not to serialize this getter, so the schema id stays out of the JSON body
     * of each reading.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }
    public BodyLocation getSensorBodyLocation() {
        return sensorBodyLocation;
    }
    /**
     * Private, so only Builder.build creates instances. The super call hands the builder to
     * Measure first, then the four fields are copied, so later reassignments on the builder do not
     * reach this object.
     */
    private Acceleration(Builder builder) {
        super(builder);
        acceleration_x = builder.acceleration_x;
        acceleration_y = builder.acceleration_y;
        acceleration_z = builder.acceleration_z;
        sensorBodyLocation = builder.sensorBodyLocation;
    }
    public static class Builder extends Measure.Builder<Acceleration,Builder>{
        private AccelerationUnitValue acceleration_x;
        private AccelerationUnitValue acceleration_y;
        private AccelerationUnitValue acceleration_z;
        private BodyLocation sensorBodyLocation;
        /**
         * The androidx NonNull marks are checked by tooling only, not at run time, and the setters
         * below can replace these values without any checks.
         */
        public Builder(@NonNull AccelerationUnitValue acceleration_x,@NonNull AccelerationUnitValue acceleration_y,@NonNull AccelerationUnitValue acceleration_z) {
            this.acceleration_x = acceleration_x;
            this.acceleration_y = acceleration_y;
            this.acceleration_z = acceleration_z;
        }
        public Builder setAcceleration_x(AccelerationUnitValue acceleration_x) {
            this.acceleration_x = acceleration_x;
            return this;
        }

        public Builder setAcceleration_y(AccelerationUnitValue acceleration_y) {
            this.acceleration_y = acceleration_y;
            return this;
        }

        public Builder setAcceleration_z(AccelerationUnitValue acceleration_z) {
            this.acceleration_z = acceleration_z;
            return this;
        }

        public Builder setSensorBodyLocation(BodyLocation sensorBodyLocation) {
            this.sensorBodyLocation = sensorBodyLocation;
            return this;
        }
        @Override
        public Acceleration build(){
            return new Acceleration(this);
        }
    }
}
