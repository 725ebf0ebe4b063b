// Stand-in for the HiResearch update SDK: the latest version comes from the stand-in cloud's data file; a newer one is shown in a plain dialog (version, notes) that its button closes; nothing is downloaded or installed.
package com.huawei.hiresearch.update;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.huawei.hiresearch.cloud.LocalCloud;
import com.huawei.hiresearch.update.model.bean.UpdateVersionCheckResult;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCheck;

public class UpdateManager {
    private static final String TAG = "UpdateManager";

    private final Builder builder;

    private UpdateManager(Builder builder) {
        this.builder = builder;
    }

    /**
     * Runs the hooks in order: before, check against the latest version, process, after. An update
     * is offered on the builder's activity: a dialog with the new version and its notes.
     */
    public void checkUpdate() {
        IUpdateVersionCheck check = builder.versionCheck;
        check.onBeforeCheck();
        UpdateVersionCheckResult result = check.onCheck(LocalCloud.init(builder.context).getLatestVersion());
        check.onProcessResult(result);
        if (result != null && result.isHasUpdate() && result.getDownloadInfo() != null) {
            VersionInfo latest = result.getDownloadInfo().getVersionInfo();
            Log.i(TAG, builder.projectCode + " " + builder.currentVersion + " -> " + latest.getLatestVersion()
                    + (builder.autoInstall ? ": install not available here" : ""));
            new AlertDialog.Builder(builder.context)
                    .setTitle("Version " + latest.getLatestVersion() + " is available")
                    .setMessage(latest.getReleaseNotes())
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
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
