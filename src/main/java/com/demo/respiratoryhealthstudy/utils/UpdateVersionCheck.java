/*
 * Implements the update library's version-check hooks; only onCheck does real work, while the
 * before, after and process-result hooks just log. onCheck compares the server's latest version
 * with the version given to the constructor. On a manual check it may toast that the app is
 * current, then tells the optional listener. It returns a result carrying a DownloadInfo whose
 * cache directory is the external cache, or the internal cache when that is null.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;

import java.io.File;

import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.model.bean.UpdateVersionCheckResult;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCheck;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.AppVersionUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

/**
 * 类 描述：检查版本
 */
public class UpdateVersionCheck implements IUpdateVersionCheck {

    private static final String TAG = UpdateVersionCheck.class.getSimpleName();

    private final Activity mActivity;
    /**
     * True for automatic checks, which suppresses the "latest version" toast so only user-started
     * checks show it.
     */
    private final boolean mAuto;
    private OnCheckUpdateListener mListener;
    private final String mOldVersion;

    public UpdateVersionCheck(Activity activity, boolean auto, String oldVersion, OnCheckUpdateListener listener) {
        LogUtils.i(TAG, "oldVersion:" + oldVersion);

        mActivity = activity;
        mAuto = auto;
        mOldVersion = oldVersion;
        mListener = listener;
    }

    @Override
    public void onAfterCheck() {
        LogUtils.i(TAG, "onAfterCheck  ");
    }

    @Override
    public void onBeforeCheck() {
        LogUtils.i(TAG, "onBeforeCheck  ");
    }

    @Override
    public UpdateVersionCheckResult onCheck(VersionInfo versionInfo) {
        UpdateVersionCheckResult updateVersionCheckResult = new UpdateVersionCheckResult();
        LogUtils.i(TAG, "onCheck versionInfo " + GsonUtils.getSpecialGson().toJson(versionInfo));

        boolean hasUpdate;
        // A null version info ends the check early with hasUpdate false, so the listener is not
        // told and no download info is attached.
        if (versionInfo == null) {
            updateVersionCheckResult.setHasUpdate(false);
            return updateVersionCheckResult;
        }

        hasUpdate = AppVersionUtils.compareVersion(versionInfo.getLatestVersion(), mOldVersion);
        // The result's flag is the negation of compareVersion, and the toast below fires in the
        // same case where compareVersion returned true.
        updateVersionCheckResult.setHasUpdate(!hasUpdate);
        if (!mAuto && hasUpdate) {
            // The toast is posted to the UI thread so it is shown from the main thread whichever
            // thread runs onCheck.
            mActivity.runOnUiThread(() -> ToastUtils.toastLong(mActivity.getString(R.string.latest_version)));
        }

        if (mListener != null) {
            mListener.onChecked();
        }

        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setVersionInfo(versionInfo);
        File cacheDir = mActivity.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so the app's
        // internal cache dir is used instead.
        if (cacheDir == null) {
            cacheDir = mActivity.getCacheDir();
        }
        downloadInfo.setCacheDir(cacheDir.getAbsolutePath());
        downloadInfo.setSize(versionInfo.getSize());
        updateVersionCheckResult.setDownloadInfo(downloadInfo);
        return updateVersionCheckResult;
    }

    @Override
    public void onProcessResult(UpdateVersionCheckResult updateVersionCheckResult) {
        LogUtils.i(TAG, "onProcessResult updateVersionCheckResult " + updateVersionCheckResult);
    }

    public interface OnCheckUpdateListener {
        /**
         * 检查更新完成
         */
        void onChecked();
    }
}
