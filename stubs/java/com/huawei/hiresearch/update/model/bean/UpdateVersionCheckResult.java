// Stand-in for the HiResearch update SDK's outcome of a version check.
package com.huawei.hiresearch.update.model.bean;

public class UpdateVersionCheckResult {
    private boolean hasUpdate;
    private DownloadInfo downloadInfo;

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
