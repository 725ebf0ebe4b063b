/*
 * Describes when a data point applies, either as one instant or as a start and end pair. The
 * fields are boxed Longs, so the form not in use stays null. Each constructor fills exactly one
 * form, but the setters allow both forms to be set together. The schema id is excluded from JSON
 * by its annotation.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.basictypes;

import com.alibaba.fastjson.annotation.JSONField;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

/**
 * 标准 - 数据类型 - 时间帧 <br>
 *     时间帧描述数据【归属】的时间范围
 *     <ul>
 *         <li>TimeFrame具备时间戳或时间段两种描述方式</li>
 *     </ul>
 */
public class TimeFrame implements SchemaSupport {

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_BASICTYPES, "TimeFrame");

    /**
     * 【归属】的时间戳
     */
    private Long timestamp;

    /**
     * 【归属】的开始时间
     */
    private Long startTime;

    /**
     * 【归属】的结束时间
     */
    private Long endTime;

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() { return SCHEMA_ID; }

    public Long getTimestamp() { return this.timestamp; }
    public Long getStartTime() { return this.startTime; }
    public Long getEndTime() { return this.endTime; }

    public void setTimestamp(Long timestamp) { this.timestamp = timestamp; }
    public void setStartTime(Long startTimestamp) { this.startTime = startTimestamp; }
    public void setEndTime(Long endTimestamp) { this.endTime = endTimestamp; }

    public TimeFrame() {
    }

    /**
     * Example: new TimeFrame(1000L) gives timestamp 1000, with startTime and endTime left null.
     */
    public TimeFrame(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * No order check is made: a start of 2000 and an end of 1000 are stored as given.
     */
    public TimeFrame(long startTimestamp, long endTimestamp) {
        this.startTime = startTimestamp;
        this.endTime = endTimestamp;
    }

}
