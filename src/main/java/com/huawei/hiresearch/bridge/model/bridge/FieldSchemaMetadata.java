/*
 * Describes one field of a cloud table schema used when creating the table: name, type, subtype,
 * description and the primary-key, required and reserved flags, each serialized by Gson under its
 * own name. The flags are Boolean objects so a value can be left unset: primaryKey starts as null,
 * while required and reserved start as false. The constructors set name, type, description,
 * primaryKey and optionally required; subType and reserved can only be set through setters.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 云端上传表结构,建表时用的字段属性
 */
public class FieldSchemaMetadata {
    /**
     * 字段名称
     */
    @SerializedName(value = "name")
    private String name = null;
    /**
     * 字段类型
     */
    @SerializedName(value = "type")
    private String type = null;

    /**
     * 字段子类型
     */
    @SerializedName(value = "subType")
    private String subType = null;

    /**
     * 字段描述
     */
    @SerializedName(value = "description")
    private String description = null;

    /**
     * 是否是主键
     */
    @SerializedName(value = "primaryKey")
    private Boolean primaryKey = null;

    /**
     * 是否是必填字段
     */
    @SerializedName(value = "required")
    private Boolean required = false;

    /**
     * 是否以"_"字符开头的字段
     */
    @SerializedName(value = "reserved")
    private Boolean reserved = false;


    public FieldSchemaMetadata() {
    }

    public FieldSchemaMetadata(String name, String type, String description, Boolean primaryKey, Boolean required) {
        this.name = name;
        this.type = type;
        this.description = description;
        this.primaryKey = primaryKey;
        this.required = required;
    }

    /**
     * Delegates with required set to false, the same value as the field's initial default.
     */
    public FieldSchemaMetadata(String name, String type, String description, Boolean primaryKey) {
        this(name, type, description, primaryKey, false);
    }


    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    /**
     * Can return null when the default constructor was used or null was passed in, and unboxing
     * that into a boolean throws NullPointerException.
     */
    public Boolean getPrimaryKey() {
        return primaryKey;
    }

    public Boolean getRequired() {
        return required;
    }

    public Boolean getReserved() {
        return reserved;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrimaryKey(Boolean primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public void setReserved(Boolean reserved) {
        this.reserved = reserved;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }


}
