/*
 * Describes one sleep period as a metadata record registered under the name SleepRawData, version
 * 1. It holds a time frame plus two ints for the end type and a period index. The constructor sets
 * all three, and the accessors read or replace them one at a time.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;

/**
 * 睡眠数据信息
 *
 */
@HiResearchMetadata(name = "SleepRawData", version = "1")
public class HiSleepData extends HiResearchBaseMetadata {
    /**
     * 睡眠周期
     */
    private TimeFrame sleepTime;

    /**
     * 上报类型
     */
    private int endType;

    /**
     * 周期序号
     */
    private int index;

    /**
     * endType and index are plain ints with no range check; any value, including zero or a
     * negative, is stored.
     */
    public HiSleepData(TimeFrame sleepTime, int endType, int index) {
        this.sleepTime = sleepTime;
        this.endType = endType;
        this.index = index;
    }

    public int getEndType() {
        return endType;
    }

    public int getIndex() {
        return index;
    }

    public TimeFrame getSleepTime() {
        return sleepTime;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSleepTime(TimeFrame sleepTime) {
        this.sleepTime = sleepTime;
    }
}
