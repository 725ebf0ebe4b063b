package com.huawei.hiresearch.bridge.model.bridge;

import b.c.b.x.c_2;

/**
 * 表实体类型 ：对应接口字段
 */
public class TableSchemaInfo {

    @c_2("name")
    private String name;
    @c_2("metadataId")
    private String metadataId;
    @c_2("metadataName")
    private String metadataName;
    @c_2("metadataType")
    private String metadataType;

    public TableSchemaInfo() {
    }

    /**
     * All four parameters are Strings in field order: name, metadataId, metadataName,
     * metadataType. Swapped arguments still compile, so callers must keep this order.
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
