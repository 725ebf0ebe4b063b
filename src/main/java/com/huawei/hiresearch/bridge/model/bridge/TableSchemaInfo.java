/*
 * Holds one table schema entry with four text fields whose names match the JSON keys Gson maps
 * them to.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 表实体类型 ：对应接口字段
 */
public class TableSchemaInfo {

    @SerializedName("name")
    private String name;
    @SerializedName("metadataId")
    private String metadataId;
    @SerializedName("metadataName")
    private String metadataName;
    @SerializedName("metadataType")
    private String metadataType;

    /**
     * No-arg constructor for Gson, which builds the object and then fills the fields by
     * reflection.
     */
    public TableSchemaInfo() {
    }

    /**
     * All four parameters are Strings, so the compiler cannot catch a swapped pair. The order is
     * name, metadataId, metadataName, metadataType.
     */
    public TableSchemaInfo(String name, String metadataId, String metadataName, String metadataType) {
        this.name = name;
        this.metadataId = metadataId;
        this.metadataName = metadataName;
        this.metadataType = metadataType;
    }

    public String getMetadataId() {
        return metadataId;
    }

    public String getMetadataName() {
        return metadataName;
    }

    public String getMetadataType() {
        return metadataType;
    }

    public String getName() {
        return name;
    }

    public void setMetadataId(String metadataId) {
        this.metadataId = metadataId;
    }

    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    public void setMetadataType(String metadataType) {
        this.metadataType = metadataType;
    }

    public void setName(String name) {
        this.name = name;
    }
}
