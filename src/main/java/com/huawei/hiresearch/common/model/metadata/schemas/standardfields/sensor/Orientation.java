/*
 * Holds one gyroscope reading: angular velocity around three axes, each with a unit, plus an
 * optional body location, tagged with a fixed schema id. The nested Builder requires all three
 * axes up front and lets setters replace them or add the location. Then build copies them into a
 * new object that exposes only getters.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.AngularVelocityUnitValue;

/**
 * 陀螺仪传感器
 */
public class Orientation extends Measure {
    /**
     * Every Orientation returns this one constant from getSchemaId, so all readings share the
     * standard_sensor namespace and the Orientation name.
     */
    public static final SchemaId SCHEMA_ID=new SchemaId("standard_sensor","Orientation");
    /**
     * x方向的角速度，携带单位
     */
    private AngularVelocityUnitValue angularVelocity_x;
    /**
     * y方向的角速度,携带单位
     */
    private AngularVelocityUnitValue angularVelocity_y;
    /**
     * z方向的角速度，携带单位
     */
    private AngularVelocityUnitValue angularVelocity_z;
    /**
     * 传感器的佩戴部位
     */
    private BodyLocation sensorBodyLocation;
    public AngularVelocityUnitValue getAngularVelocity_x() {
        return angularVelocity_x;
    }
    public AngularVelocityUnitValue getAngularVelocity_y() {
        return angularVelocity_y;
    }
    public AngularVelocityUnitValue getAngularVelocity_z() {
        return angularVelocity_z;
    }

    /**
     * Excluded from fastjson output, so the schema id is known from the class rather than written
     * into each JSON reading.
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
     * Private, so an instance can only come from Builder.build. Measure's constructor gets the
     * builder first, then the axis values and location are copied into this object's fields.
     */
    private Orientation(Builder builder) {
        super(builder);
        angularVelocity_x = builder.angularVelocity_x;
        angularVelocity_y = builder.angularVelocity_y;
        angularVelocity_z = builder.angularVelocity_z;
        sensorBodyLocation = builder.sensorBodyLocation;
    }

    public static class Builder extends Measure.Builder<Orientation,Builder>{
        private AngularVelocityUnitValue angularVelocity_x;
        private AngularVelocityUnitValue angularVelocity_y;
        private AngularVelocityUnitValue angularVelocity_z;
        private BodyLocation sensorBodyLocation;
        /**
         * The three NonNull marks are hints for tooling and lint, and nothing here checks them at
         * run time. The axis setters below may also replace these values before build.
         */
        public Builder(@NonNull AngularVelocityUnitValue angularVelocity_x,@NonNull AngularVelocityUnitValue angularVelocity_y, @NonNull AngularVelocityUnitValue angularVelocity_z) {
            this.angularVelocity_x = angularVelocity_x;
            this.angularVelocity_y = angularVelocity_y;
            this.angularVelocity_z = angularVelocity_z;
        }
        public Builder setAngularVelocity_x(AngularVelocityUnitValue angularVelocity_x) {
            this.angularVelocity_x = angularVelocity_x;
            return this;
        }
        public Builder setAngularVelocity_y(AngularVelocityUnitValue angularVelocity_y) {
            this.angularVelocity_y = angularVelocity_y;
            return this;
        }
        public Builder setAngularVelocity_z(AngularVelocityUnitValue angularVelocity_z) {
            this.angularVelocity_z = angularVelocity_z;
            return this;
        }
        public Builder setSensorBodyLocation(BodyLocation sensorBodyLocation) {
            this.sensorBodyLocation = sensorBodyLocation;
            return this;
        }
        /**
         * Returns a fresh Orientation on each call, built from whatever values the builder holds
         * at that moment.
         */
        @Override
        public Orientation build(){
            return new Orientation(this);
        }
    }
}
