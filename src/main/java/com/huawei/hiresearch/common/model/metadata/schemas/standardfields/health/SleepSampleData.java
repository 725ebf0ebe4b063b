/*
 * Tags one sleep sample with a DescriptiveSleepStatus as a Measure under the standard_sleepdata
 * schema id. The nested Builder takes the status up front, and setSleepStatus may replace it.
 * build passes the builder to the Measure constructor before copying the status across.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;

public class SleepSampleData extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sleepdata", "SleepSampleData");

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * 睡眠状态
     */
    private DescriptiveSleepStatus sleepStatus;

    public DescriptiveSleepStatus getSleepStatus() {
        return sleepStatus;
    }

    private SleepSampleData(SleepSampleData.Builder builder) {
        super(builder);
        this.sleepStatus = builder.sleepStatus;
    }

    public static class Builder extends Measure.Builder<SleepSampleData, Builder>{

        public Builder(@NonNull DescriptiveSleepStatus sleepStatus) {
            // @NonNull is not checked at run time, so a null status is stored and later returned
            // by getSleepStatus.
            this.sleepStatus = sleepStatus;
        }

        private DescriptiveSleepStatus sleepStatus;

        public Builder setSleepStatus(DescriptiveSleepStatus sleepStatus) {
            this.sleepStatus = sleepStatus;
            return this;
        }

        @Override
        public SleepSampleData build() {
            return new SleepSampleData(this);
        }
    }
}
