/*
 * Models the info.json content: project code, upload id and a list of file records, with JSON
 * names set by @SerializedName. addFileInfo creates the list on first use and skips records equal
 * to one already present. equals and hashCode cover all three fields. clone rebuilds the list
 * through addFileInfo using FileInfo clones, and isValid requires all three to be set.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * ZIP文件中，第一个文件info.json的内容类
 **/
public class ArchiveInfo {

    @SerializedName("projectcode")
    private String projectCode;

    @SerializedName("files")
    private List<FileInfo> files;

    @SerializedName("uploadid")
    private String uploadId;

    /**
     * 设置项目编号
     *
     * @param projectCode : 项目编号
     */
    public ArchiveInfo(String projectCode) {
        String newProjectCode = projectCode;
        this.projectCode = newProjectCode;
    }


    /**
     * 构造方法
     *
     * @param projectCode : 项目编号
     * @param uploadId: 上传ID
     */
    public ArchiveInfo(String projectCode, String uploadId) {
        this.projectCode = projectCode;
        this.uploadId = uploadId;
    }

    public ArchiveInfo() {

    }

    /**
     * 构造方法
     *
     * @param projectCode : 项目编号
     * @param uploadId: 上传ID
     * @param files: 文件信息列表
     */
    public ArchiveInfo(String projectCode, String uploadId, List<FileInfo> files) {
        this(projectCode,uploadId);
        this.files = files;
    }

    /**
     * 添加文件信息
     *
     * @param fileInfo : 添加文件信息
     */
    public void addFileInfo(FileInfo fileInfo) {
        // files stays null until the first add or setFiles, so getFiles can return null.
        if (this.files == null) {
            this.files = new ArrayList<>();
        }

        // 把同样信息的文件视为同一个文件
        if (!this.files.contains(fileInfo)) {
            this.files.add(fileInfo);
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        // Exact class check, so a subclass instance is never equal.
        if (object == null || ArchiveInfo.class != object.getClass()) {
            return false;
        }
        ArchiveInfo archiveInfo = (ArchiveInfo)object;

        return Objects.equal(projectCode, archiveInfo.getProjectCode()) &&
                Objects.equal(files, archiveInfo.getFiles()) &&
                Objects.equal(uploadId, archiveInfo.getUploadId());
    }

    /**
     * 文件信息列表
     */
    public List<FileInfo> getFiles() {
        return files;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getUploadId() {
        return uploadId;
    }

    @Override
    public int hashCode() {

        // Uses the same fields as equals. Their order here does not change the rule that equal
        // objects hash equal.
        return Objects.hashCode(projectCode, uploadId, files);
    }


    /**
     * 判断是否有效
     */
    public boolean isValid() {
        // Valid only with a non-empty project code, a non-empty upload id and at least one file
        // record.
        if (Strings.isNullOrEmpty(projectCode) || Strings.isNullOrEmpty(uploadId) ||
                this.files == null || this.files.size() <= 0) {
            return false;
        }
        return true;
    }

    // 下面是set/get方法

    public void setFiles(List<FileInfo> files) {
        this.files = files;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    /**
     * 复制该实例（包括文件信息列表）
     *
     * @return : 复制后的实例
     */
    @Override
    public ArchiveInfo clone() {
        // Builds a new instance instead of calling super.clone, so the copy owns its own list.
        ArchiveInfo copyRet = new ArchiveInfo();
        copyRet.setProjectCode(this.projectCode);
        copyRet.setUploadId(this.uploadId);
        if (this.files != null) {
            for (FileInfo item : this.files) {
                // Items pass through addFileInfo again, so deduplication reapplies. For the shown
                // file types, FileInfo.clone yields plain FileInfo objects that hold only the six
                // base fields.
                copyRet.addFileInfo(item.clone());
            }
        }
        return copyRet;
    }
}
