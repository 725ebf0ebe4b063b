// Stand-in for the HiResearch update SDK's download settings of a new version.
package com.huawei.hiresearch.update.model.bean;

public class DownloadInfo {
    private VersionInfo versionInfo;
    private String cacheDir;
    private long size;

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
