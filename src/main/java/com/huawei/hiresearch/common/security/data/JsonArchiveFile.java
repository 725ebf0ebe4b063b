/*
 * Archive entry whose content is a JSON string held in memory, given directly or produced by
 * GsonUtils.GSON from an object and a Type. getByteSource wraps the UTF-8 bytes. Because
 * getOriginFilePath returns null, Archive writes them in one call and reports no progress for the
 * entry. The content type is fixed to "json", the timestamp is construction time, and the passed
 * time becomes the end date.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.common.io.ByteSource;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import org.joda.time.DateTime;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Json格式的文件上传封装类
 */
public class JsonArchiveFile extends ResearchArchiveFile {
    public static final String FILETYPE_JSON = "json";
    private final String json;
    private final DateTime endDate;

    /**
     * Json格式的文件上传构造方法
     *
     * @param fileName        : 文件名
     * @param metadataName    : 文件元数据类型
     * @param metadataVersion : 文件元数据版本号
     * @param timeStamp       : 文件最后更新时间戳
     * @param json            : 文件Json内容
     * @param metadataType    : 文件子类
     */
    public JsonArchiveFile(String fileName, String metadataName, String metadataVersion,
                           DateTime timeStamp, String json, String metadataType) {
        // The super timestamp is construction time. The caller's timeStamp is kept separately as
        // the end date.
        super(fileName, DateTime.now(), metadataName, metadataVersion, JsonArchiveFile.FILETYPE_JSON, metadataType);
        this.endDate = timeStamp;
        this.json = json;
    }

    /**
     * Json格式的文件上传构造方法
     *
     * @param fileName        : 文件名
     * @param metadataName    : 文件元数据类型
     * @param metadataVersion : 文件元数据版本号
     * @param timeStamp       : 文件最后更新时间戳
     * @param jsonObj         : 对象文件
     * @param type            : Json类型
     * @param metadataType    : 文件子类
     */
    public JsonArchiveFile(String fileName, String metadataName, String metadataVersion,
                           DateTime timeStamp, Object jsonObj, Type type,
                           String metadataType) {
        // Passing the Type lets a generic object such as a List of records serialize with its
        // parameterized type.
        this(fileName, metadataName, metadataVersion, timeStamp, GsonUtils.GSON.toJson(jsonObj, type), metadataType);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || JsonArchiveFile.class != object.getClass()) {
            return false;
        }
        JsonArchiveFile that = (JsonArchiveFile)object;
        // Ignores metadata fields and the timestamp. Two entries with the same name, end date and
        // JSON but different metadata count as one in ArchiveInfo.
        return Objects.equal(getFileName(), that.getFileName()) &&
                Objects.equal(this.endDate, that.endDate) &&
                Objects.equal(this.json, that.json);
    }

    @Override
    public ByteSource getByteSource() {
        // Encodes a new byte array on each call. For example, "{}" gives 2 bytes.
        return ByteSource.wrap(this.json.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public DateTime getEndDate() {
        return this.endDate;
    }

    @Override
    public String getOriginFilePath() {
        return null;
    }

    @Override
    public String getFilename() {
        return super.getFileName();
    }

    @Override
    public int hashCode() {

        // Uses the same three values as equals, so equal instances hash equal.
        return Objects.hashCode(getFileName(), this.endDate, this.json);
    }

    @Override
    public String toString() {
        return GsonUtils.GSON.toJson(this);
    }

}
