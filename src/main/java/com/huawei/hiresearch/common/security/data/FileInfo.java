/*
 * Per-file record written into info.json. It holds six fields under lowercase JSON names,
 * including "contentype" as spelled. It is the base of ResearchArchiveFile, so every archive entry
 * is also its own info record. equals and hashCode compare all six fields, and clone returns a
 * record with the same values.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import org.joda.time.DateTime;

/**
 * 文件信息类
 **/
public class FileInfo {

    /**
     * 文件名
     */
    @SerializedName("filename")
    private String fileName;

    /**
     * 文件时间戳
     */
    @SerializedName("timestamp")
    private DateTime timeStamp;

    /**
     * 文件对应的元数据名称
     */
    @SerializedName("metadataname")
    private String metadataName;

    /**
     * 文件对应的元数据版本
     */
    @SerializedName("metadataversion")
    private String metadataVersion;

    /**
     * 文件类型
     */
    @SerializedName("contentype")
    private String contentType;
    /**
     * 文件子类
     */
    @SerializedName("metadataType")
    private String metadataType;

    /**
     * 构造方法
     *
     * @param fileName        : 文件名
     * @param timeStamp       : 文件更新时间戳
     * @param metadataName    : 文件对应的元数据名称
     * @param metadataVersion : 元数据版本
     * @param contentType     : 文件类型
     * @param metadataType    : 文件子类
     */
    public FileInfo(String fileName, DateTime timeStamp,
                    String metadataName, String metadataVersion,
                    String contentType, String metadataType) {
        // Stores each argument as given, with no checks for null.
        this.fileName = fileName;
        this.timeStamp = timeStamp;
        this.metadataName = metadataName;
        this.metadataVersion = metadataVersion;
        this.contentType = contentType;
        this.metadataType = metadataType;
    }

    /**
     * Leaves every field null. ByteSourceArchiveFile's path constructors reach it and fill the
     * fields through setters.
     */
    public FileInfo() {
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Compares runtime classes. A plain FileInfo and a JsonArchiveFile holding the same six
        // values are unequal.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FileInfo fileInfo = (FileInfo)object;
        // Null-safe comparison through the other object's getters. Two records with null names but
        // otherwise equal values are equal.
        return Objects.equal(fileName, fileInfo.getFileName()) &&
                Objects.equal(timeStamp, fileInfo.getTimeStamp()) &&
                Objects.equal(metadataName, fileInfo.getMetadataName()) &&
                Objects.equal(metadataVersion, fileInfo.getMetadataVersion()) &&
                Objects.equal(contentType, fileInfo.getContentType()) &&
                Objects.equal(metadataType, fileInfo.getMetadataType());
    }

    /**
     * 文件类型
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * 文件名
     */
    public String getFileName() {
        return fileName;
    }

    public String getMetadataName() {
        return metadataName;
    }

    public String getMetadataType() {
        return metadataType;
    }

    /**
     * 文件对应的元数据版本
     */
    public String getMetadataVersion() {
        return metadataVersion;
    }

    /**
     * 文件产生的时间戳数据
     */
    public DateTime getTimeStamp() {
        return timeStamp;
    }

    @Override
    public int hashCode() {

        // Hashes the same six fields as equals, so equal records hash equal inside ArchiveInfo's
        // list and hash.
        return Objects.hashCode(fileName, timeStamp, metadataName, metadataVersion, contentType, metadataType);
    }

    /**
     * 设置文件类型
     *
     * @param contentType : 文件类型
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 设置文件对应的元数据名称
     *
     * @param metadataName : 文件对应的元数据名称
     */
    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    /**
     * 设置文件子类型
     *
     * @param metadataType : 文件子类型
     */
    public void setMetadataType(String metadataType) {
        this.metadataType = metadataType;
    }

    /**
     * 设置元数据版本
     *
     * @param metadataVersion : 元数据版本
     */
    public void setMetadataVersion(String metadataVersion) {
        this.metadataVersion = metadataVersion;
    }

    public void setTimeStamp(DateTime timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return GsonUtils.GSON.toJson(this);
    }

    /**
     * Protected, but still reachable from ArchiveInfo because both are in the same package.
     */
    @Override
    protected FileInfo clone() {
        FileInfo f;
        try {
            // None of the shown FileInfo types implement Cloneable, so for them Object.clone
            // throws and the catch branch runs.
            f = (FileInfo)super.clone();
            f.setFileName(this.fileName);
            f.setTimeStamp(this.timeStamp);
            f.setMetadataName(this.metadataName);
            f.setMetadataVersion(this.metadataVersion);
            f.setContentType(this.contentType);
            f.setMetadataType(this.metadataType);
        } catch (CloneNotSupportedException ex) {
            // The fallback always builds a plain FileInfo. Cloning a JsonArchiveFile yields a
            // record without its JSON content or end date.
            f = new FileInfo(this.fileName, this.timeStamp, this.metadataName,
                    this.metadataVersion, this.contentType, this.metadataType);
        }
        return f;
    }
}
