// Stand-in for the HiResearch update SDK: the latest version comes from the stand-in cloud's data file; nothing is downloaded or installed.
package com.huawei.hiresearch.update;

import android.content.Context;
import android.util.Log;

import com.huawei.hiresearch.cloud.LocalCloud;
import com.huawei.hiresearch.update.model.bean.UpdateVersionCheckResult;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCheck;

public class UpdateManager {
    private static final String TAG = "UpdateManager";

    private final Builder builder;

    private UpdateManager(Builder builder) {
        this.builder = builder;
    }

    /**
     * Runs the hooks in order: before, check against the latest version, process, after.
     */
    public void checkUpdate() {
        IUpdateVersionCheck check = builder.versionCheck;
        check.onBeforeCheck();
        UpdateVersionCheckResult result = check.onCheck(LocalCloud.init(builder.context).getLatestVersion());
        check.onProcessResult(result);
        if (result != null && result.isHasUpdate() && result.getDownloadInfo() != null) {
            Log.i(TAG, builder.projectCode + " " + builder.currentVersion + " -> "
                    + result.getDownloadInfo().getVersionInfo().getLatestVersion()
                    + (builder.autoInstall ? ": install not available here" : ""));
        }
        check.onAfterCheck();
    }

    public static class Builder {
        private final Context context;
        private final String currentVersion;
        private final String projectCode;
        private boolean autoInstall;
        private int themeColor;
        private IUpdateVersionCheck versionCheck;

        public Builder(Context context, String currentVersion, String projectCode) {
            this.context = context;
            this.currentVersion = currentVersion;
            this.projectCode = projectCode;
        }

        public Builder autoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder updateVersionCheck(IUpdateVersionCheck versionCheck) {
            this.versionCheck = versionCheck;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
