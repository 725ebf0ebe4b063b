/*
 * Describes one data topic and its record schema as read from JSON, where the keys metaName and
 * metaType fill topicName and dataType. getRecordNames flattens the schema into its field names.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表信息
 */
public class TopicInfo {
    @SerializedName("projectName")
    private String projectName;
    @SerializedName("metaName")
    private String topicName;
    @SerializedName("metaType")
    private String dataType;
    /**
     * The JSON key keeps the is prefix while the accessors are isSystemMeta and setSystemMeta.
     * When the key is missing from the JSON, the field stays false.
     */
    @SerializedName("isSystemMeta")
    private boolean isSystemMeta;
    @SerializedName("recordSchema")
    private List<FieldSchemaMetadata> recordSchema;

    public TopicInfo() {
    }

    /**
     * Leaves isSystemMeta false and recordSchema null, so getRecordNames returns an empty list
     * until a schema is set.
     */
    public TopicInfo(String projectName, String topicName, String dataType) {
        this.projectName = projectName;
        this.topicName = topicName;
        this.dataType = dataType;
    }

    public String getDataType() {
        return dataType;
    }

    public String getProjectName() {
        return projectName;
    }

    /**
     * Builds a new list of the schema's field names in schema order, so callers may change it
     * without touching recordSchema. A null or empty schema gives an empty list, never null.
     * Example: a schema of fields named a and b yields [a, b].
     */
    public List<String> getRecordNames() {
        List<String> tmpRecordNames = new ArrayList<>();
        if (null == recordSchema || recordSchema.size() <= 0) {
            return tmpRecordNames;
        }
        for (FieldSchemaMetadata tmpRecord : recordSchema) {
            tmpRecordNames.add(tmpRecord.getName());
        }
        return tmpRecordNames;
    }

    public List<FieldSchemaMetadata> getRecordSchema() {
        return recordSchema;
    }

    public String getTopicName() {
        return topicName;
    }

    public boolean isSystemMeta() {
        return isSystemMeta;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRecordSchema(List<FieldSchemaMetadata> recordSchema) {
        this.recordSchema = recordSchema;
    }

    public void setSystemMeta(boolean systemMeta) {
        isSystemMeta = systemMeta;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }
}
