/*
 * Archive entry backed either by a caller-supplied ByteSource or by a local file path. The
 * ByteSource constructor sets metadata through super and leaves localFilePath null, so Archive
 * writes the bytes in one piece. The path constructors check that the file exists and take its
 * extension as content type and its last-modified time as end date; Archive then streams the file
 * from disk with progress. equals and hashCode use only name, end date and byteSource.
 */
package com.huawei.hiresearch.common.security.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.io.ByteSource;
import com.google.common.io.Files;

import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.storage.exceptions.StorageException;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import org.joda.time.DateTime;

import java.io.File;

public class ByteSourceArchiveFile extends ResearchArchiveFile{
    private DateTime endDate;
    private ByteSource byteSource;
    /**
     * Set only by the path constructors. A non-empty value sends Archive down the disk-streaming
     * path.
     */
    private String localFilePath;

    /**
     * 通过ByteSource压缩格式文件上传构造方法
     *
     * @param fileName 自定义文件名称
     * @param metaName 元数据名称
     * @param metaVersion 元数据版本
     * @param endDate 文件最后生成的日期
     * @param byteSource ByteSource压缩包数据上传内容
     * @param fileType 文件类型
     */
    public ByteSourceArchiveFile(String fileName, String metaName,
                                 String metaVersion, DateTime endDate, ByteSource byteSource,
                                 String fileType, String metadataType) {
        super(fileName, DateTime.now(), metaName, metaVersion, fileType, metadataType);
        this.endDate= endDate;
        this.byteSource =byteSource;
    }
    /**
     * 构造方法
     *
     * @param localFilePath : 文件路径
     */
    public ByteSourceArchiveFile(@NonNull HiResearchMetadataInfo metadataInfo, @NonNull final String localFilePath) {
        // metadataInfo supplies name, version and type. The empty file name makes the file's own
        // name be used.
        this("", metadataInfo.getName(), metadataInfo.getVersion(), localFilePath, metadataInfo.getMetaType());
    }

    public ByteSourceArchiveFile(String metadataName,
                                 String metadataVersion,String localFilePath) {
        // Delegates to the four-argument path constructor, which leaves metadataType null.
        this("",metadataName,metadataVersion,localFilePath);
    }

    /**
     * Implicitly calls the no-argument super constructor, so every FileInfo field starts null and
     * is filled below. metadataType stays null.
     */
    public ByteSourceArchiveFile(@NonNull String fileName, @NonNull String metadataName,
                                 @NonNull String metadataVersion, @NonNull final String localFilePath) {
        // A null or empty path throws StorageException before the file system is touched.
        if (TextUtils.isEmpty(localFilePath)) {
            throw new StorageException("localFilePath is null:");
        }
        File file = new File(localFilePath);
        // Existence is checked only here. If the file is removed later, FileInputStream throws
        // when Archive writes it.
        if (!file.exists()) {
            throw new StorageException("file not exist:" + localFilePath);
        }
        // Milliseconds from File.lastModified, which is 0 when the time cannot be read.
        DateTime fileEndDateTime = new DateTime(file.lastModified());
        // The content type is the file name's extension, so "/data/a.csv" gives "csv". With no
        // dot in the file name it is empty.
        String fileExtension = Files.getFileExtension(localFilePath);
        this.localFilePath = localFilePath;
        //用户不填默认文件名加后缀
        if (Strings.isNullOrEmpty(fileName)) {
            fileName = file.getName();
        }
        super.setContentType(fileExtension);
        super.setMetadataName(metadataName);
        //此处用户定义名字就使用用户的，如果没有就自己生成
        super.setFileName(fileName);
        // The timestamp is construction time and is separate from the end date taken from the
        // file.
        super.setTimeStamp(DateTime.now());
        super.setMetadataVersion(metadataVersion);
        this.endDate = fileEndDateTime;
    }

    public ByteSourceArchiveFile(@NonNull String fileName, @NonNull String metadataName,
                                 @NonNull String metadataVersion, @NonNull final String localFilePath,
                                 @NonNull String metadataType) {
        // Same checks as the four-argument constructor, with a different message.
        if (TextUtils.isEmpty(localFilePath)) {
            throw new StorageException("localFilePath is null:");
        }
        File file = new File(localFilePath);
        if (!file.exists()) {
            throw new StorageException("file did not exist:" + localFilePath);
        }

        String fileExtension = Files.getFileExtension(localFilePath);
        this.localFilePath = localFilePath;
        //用户不填默认文件名加后缀
        if (Strings.isNullOrEmpty(fileName)) {
            fileName = file.getName();
        }

        //此处用户定义名字就使用用户的，如果没有就自己生成
        super.setFileName(fileName);
        super.setTimeStamp(DateTime.now());
        super.setMetadataName(metadataName);
        super.setMetadataVersion(metadataVersion);
        super.setContentType(fileExtension);
        // Of the path constructors, only this one sets metadataType.
        super.setMetadataType(metadataType);
        this.endDate = new DateTime(file.lastModified());
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || ByteSourceArchiveFile.class != object.getClass()) {
            return false;
        }

        ByteSourceArchiveFile that = (ByteSourceArchiveFile)object;
        // Metadata fields and localFilePath are ignored. Two path-built instances with the same
        // file name and modification time both have a null byteSource and compare equal, for
        // example "/a/x.csv" and "/b/x.csv", so ArchiveInfo keeps only one of them.
        return (Objects.equal(getFileName(), that.getFileName()) && Objects.equal(this.endDate, that.endDate) && Objects.equal(
                this.byteSource, that.byteSource));
    }

    @Override
    public ByteSource getByteSource() {
        // The local file is wrapped on each call and the result is not stored. Archive itself
        // streams from the origin path for these instances.
        if(!Strings.isNullOrEmpty(this.localFilePath) && this.byteSource == null){
            return Files.asByteSource(new File(this.localFilePath));
        }
        return this.byteSource;
    }

    @Override
    public DateTime getEndDate() {
        return this.endDate;
    }

    @Override
    public String getOriginFilePath() {
        return this.localFilePath;
    }

    @Override
    public String getFilename() {
        return super.getFileName();
    }

    @Override
    public int hashCode() {
        // Same three values as equals, so equal instances hash equal.
        return Objects.hashCode(getFileName(), this.endDate, this.byteSource);
    }
    @Override
    public String toString() {
        return GsonUtils.GSON.toJson(this);
    }

}
