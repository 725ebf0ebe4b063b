/*
 * Wraps one body temperature reading and an integer data type as a metadata record registered
 * under the name TemperatureRawData, version 1. The constructor sets both, and each accessor reads
 * or replaces one.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature;

/**
 * 温度数据信息
 *
 */
@HiResearchMetadata(name = "TemperatureRawData", version = "1")
public class HiTempData extends HiResearchBaseMetadata {
    /**
     * 温度数据
     */
    private BodyTemperature temperature;

    /**
     * 数据类型
     */
    private int dataType;

    /**
     * The BodyTemperature reference is kept as passed, including null, and dataType has no range
     * check.
     */
    public HiTempData(BodyTemperature temperature, int dataType) {
        this.temperature = temperature;
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public BodyTemperature getTemperature() {
        return temperature;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setTemperature(BodyTemperature temperature) {
        this.temperature = temperature;
    }
}
