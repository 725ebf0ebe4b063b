/*
 * Value pair of metadata name and version, serialized under "metadataname" and "metadataversion".
 * Equality and hashing use both fields.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

/**
 * 元数据标识信息
 **/
public class MetadataInfo {

    @SerializedName("metadataname")
    private String metadataName;

    @SerializedName("metadataversion")
    private String metadataVersion;

    /**
     * 构造方法
     *
     * @param metadataName    : 元数据类型
     * @param metadataVersion : 元数据版本
     */
    public MetadataInfo(String metadataName, String metadataVersion) {
        this.metadataName = metadataName;
        this.metadataVersion = metadataVersion;
    }

    public MetadataInfo() {

    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        // Exact class check, so an instance of a subclass is never equal.
        if (object == null || MetadataInfo.class != object.getClass()) {
            return false;
        }

        MetadataInfo that = (MetadataInfo)object;
        // Null-safe. Two instances with null names and the same version are equal.
        return Objects.equal(metadataName, that.getMetadataName()) &&
                Objects.equal(metadataVersion, that.getMetadataVersion());
    }


    /**
     * 获取元数据类型
     *
     * @return : 元数据类型
     */
    public String getMetadataName() {
        return metadataName;
    }

    /**
     * 获取元数据版本
     *
     * @return : 元数据版本
     */
    public String getMetadataVersion() {
        return metadataVersion;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal pairs hash equal in hash-based
        // collections.
        return Objects.hashCode(metadataName, metadataVersion);
    }

    /**
     * 设置元数据类型
     *
     * @param metadataName: : 元数据类型
     */
    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    /**
     * 设置元数据版本
     *
     * @param metadataVersion: : 元数据版本
     */
    public void setMetadataVersion(String metadataVersion) {
        this.metadataVersion = metadataVersion;
    }
}
