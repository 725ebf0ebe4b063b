// Stand-in for the HiResearch update SDK's latest-version record (read from the stand-in cloud's data file).
package com.huawei.hiresearch.update.model.bean;

public class VersionInfo {
    private String latestVersion;
    private long size;
    private String releaseNotes;

    public String getLatestVersion() {
        return latestVersion;
    }

    public long getSize() {
        return size;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }
}
