/*
 * Builds and submits a user feedback record with optional zipped screenshots and logs through the
 * bridge data provider. prepareFeedback creates the UserFeedback once, and zipImages packs the
 * chosen screenshots into imgZipPath. uploadLogs zips the log directories, merges them with the
 * screenshot archive into one file set as the feedback's log file, then calls commitFeedback. All
 * archive names share one timestamp from getSubmitTime. A successful upload resets that timestamp,
 * deletes the archives and clears feedback, so the next prepareFeedback starts fresh.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.demo.respiratoryhealthstudy.FileConstants;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.research.UserFeedback;
import com.demo.respiratoryhealthstudy.contract.page.SurveyView;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.FileUtils;
import com.misanix.common.utils.TimeUtils;
import com.misanix.common.utils.Utils;
import com.misanix.common.utils.ZipUtils;
import com.study.respiratory.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter extends SurveyView.SurveyPresenter {
    /**
     * Subdirectories under the app file path that uploadLogs includes when they exist.
     */
    private static final String[] LOG_DIRS = {"/xlogs", "/CrashLogs", "/db"};
    /**
     * Zero means unset; getSubmitTime fills it on first use.
     */
    private long submitTime;
    private String imgZipPath;
    private String logZipPath;
    private UserFeedback feedback;

    private BridgeDataProvider dataProvider = BridgeManager2.getInstance(URLS.PROJECT_CODE).getBridgeDataProvider();

    private void resetSubmitTime() {
        submitTime = 0;
    }

    /**
     * feedback must be non-null, which prepareFeedback ensures. If no log archive is attached but
     * screenshots were zipped, the screenshots are wrapped alone into a _logFile.zip. If nothing
     * is attached after that, an empty file at FileConstants.emptyZipPath is created and set, so
     * the log file field is never empty at upload.
     */
    private void commitFeedback() {
        // the screenshots go without the logs too
        if (TextUtils.isEmpty(feedback.getLogFile()) && !TextUtils.isEmpty(imgZipPath)) {
            zipLogFiles(new boolean[]{true}, getDirPath("/zip"));
        }
        if (TextUtils.isEmpty(feedback.getLogFile())) {
            File file = FileUtils.createFile(FileConstants.emptyZipPath);
            feedback.setLogFile(file.getPath());
            LogUtils.i(tag, "commit 没有文件");
        }
        // The request runs on the io scheduler and results arrive on the main thread. Success
        // clears state for the next feedback. On a failed response or an error, the feedback and
        // archives are kept, so a retry can reuse them.
        addDisposable(dataProvider.uploadWithAttachment(feedback, null, true).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(httpMessageResponse -> {
                    LogUtils.i(tag, httpMessageResponse.toString());
                    if (httpMessageResponse.getSuccess()) {
                        feedback = null;
                        resetSubmitTime();
                        deleteLogFiles();
                        view.onSurveyDone();
                    } else {
                        view.showSurveyMessage(httpMessageResponse.getMessage());
                    }
                }, throwable -> {
                    LogUtils.e(tag, throwable.getMessage());
                    view.showSurveyMessage(throwable.getMessage());
        }));
    }

    private String getGroupId() {
        return UserInfoManager.getInstance().getHealthCode();
    }

    /**
     * Caching the first value gives an image zip and a log zip built seconds apart the same
     * yyyy-MM-dd_HH-mm-ss part in their names.
     */
    private long getSubmitTime() {
        if (submitTime == 0) {
            submitTime = System.currentTimeMillis();
        }
        return submitTime;
    }

    /**
     * Returns the app file path plus childPath (for example "/zip") and creates the directories on
     * the way.
     */
    private String getDirPath(String childPath) {
        String path = new StringBuilder(0).append(FileUtils.getFilePath(Utils.getApp())).append(childPath).toString();
        FileUtils.createDirs(path);
        return path;
    }

    /**
     * success is a one-element array so the zip failure callback can flip it, and the caller's
     * value must start as true. This bundles the current log archive and screenshot archive into a
     * new _logFile.zip. zipFiles overwrites logZipPath with the new name, and on success the
     * feedback's log file points at that combined archive.
     */
    private void zipLogFiles(final boolean[] success, String targetPath) {
        List<String> paths = new ArrayList<>(2);
        if (logZipPath != null && !logZipPath.isEmpty()) {
            paths.add(String.valueOf(logZipPath));
        }
        if (imgZipPath != null && !imgZipPath.isEmpty()) paths.add(imgZipPath);

        String oldLogZipPath = logZipPath;
        zipFiles(success, targetPath, paths, "_logFile.zip");
        // Because the timestamp is shared, the old name ends in _log.zip and the new one in
        // _logFile.zip. The names therefore differ and the inner archive is deleted.
        if (!TextUtils.isEmpty(oldLogZipPath) && !oldLogZipPath.equals(logZipPath)) {
            new File(oldLogZipPath).delete();
        }
        if (success[0]) {
            feedback.setLogFile(logZipPath);
        }
    }

    /**
     * logZipPath is set before zipping, so it holds the target name even if zipping fails. The
     * name is dirPath/<health code without slashes or newlines>_<timestamp><suf>. For example,
     * health code "a/b" with suffix "_log.zip" gives dirPath/ab_<timestamp>_log.zip. getGroupId
     * must return non-null.
     */
    private void zipFiles(final boolean[] success, String dirPath, List<String> paths, String suf) {
        logZipPath = new StringBuilder(0).append(dirPath).append("/")
                .append(getGroupId().replace("/", "").replace("\n",
                        "")).append("_").append(TimeUtils.formatTime(getSubmitTime(),
                        "yyyy-MM-dd_HH-mm-ss")).append(suf).toString();
        ZipUtils.zip(paths, logZipPath, new ZipUtils.ZipCallBack() {
            @Override
            public void zipSuccess() {

            }

            @Override
            public void zipFailure() {
                success[0] = false;
                if (view == null) return;
                view.showSurveyMessage(Utils.getApp().getString(R.string.log_zip_fail));
            }
        });
    }

    /**
     * A path is cleared only when its file existed and delete was called, so a missing file leaves
     * its path in place.
     */
    public void deleteLogFiles() {
        if (imgZipPath != null && !imgZipPath.isEmpty()) {
            File file = new File(imgZipPath);
            if (file.exists()) {
                file.delete();
                imgZipPath = "";
            }
        }
        if (logZipPath != null && !logZipPath.isEmpty()) {
            File file = new File(logZipPath);
            if (file.exists()) {
                file.delete();
                logZipPath = "";
            }
        }
    }

    /**
     * The first call creates the feedback and shows the survey. Later calls while a feedback is
     * pending keep it and ignore the new arguments; they only choose visibility. A screenshot
     * archive shows the survey, a log archive alone hides it, and neither leaves the view
     * unchanged.
     */
    public void prepareFeedback(String questionDesc, String externalId, String questionType) {
        if (view == null) return;

        if (feedback != null) {
            if (!TextUtils.isEmpty(imgZipPath)) view.showSurvey();
            else if (!TextUtils.isEmpty(logZipPath)) view.hideSurvey();
        } else {
            feedback = new UserFeedback();
            feedback.setQuestionDesc(questionDesc);
            feedback.setExternalid(externalId);
            feedback.setQuestionType(questionType);
            feedback.setGroupid(getGroupId());
            view.showSurvey();
        }
    }

    /**
     * flushXlog(true) runs before zipping so buffered log output is on disk. Only the LOG_DIRS
     * entries that exist are zipped, and if none exist the feedback is committed without logs.
     * status starts true and is cleared only by the zip failure callback.
     */
    public void uploadLogs(boolean shouldUploadLogs) {
        if (shouldUploadLogs) {
            LogUtils.flushXlog(true);
            final boolean[] status = {true};
            String targetPath = getDirPath("/zip");
            List<String> paths = new ArrayList<>(0);
            int i = 0;
            while (i < LOG_DIRS.length) {
                File file = new File(FileUtils.getFilePath(Utils.getApp()) + LOG_DIRS[i]);
                if (file.exists()) {
                    paths.add(file.getPath());
                }
                i++;
            }

            if (paths.size() == 0) {
                // 没有日志文件，直接提交
                commitFeedback();
                return;
            }
            zipFiles(status, targetPath, paths, "_log.zip");
            // On success, the log zip is merged with any screenshot archive before upload. On
            // failure nothing is submitted and the view shows the log zip error.
            if (status[0]) {
                zipLogFiles(status, targetPath);
                commitFeedback();
            } else {
                if (view == null) return;
                view.showSurveyMessage(Utils.getApp().getString(R.string.log_zip_fail));
            }
        } else {
            commitFeedback();
        }
    }

    /**
     * files must be non-null, and an empty array just hides the survey. Otherwise the images are
     * zipped via tempDir into imgZipPath, named like the log archives but ending in _img.zip.
     * Success hides the survey and failure shows the image zip error. imgZipPath is set before
     * zipping, so it stays non-empty even after a failure.
     */
    public void zipImages(File[] files) {
        if (view == null) return;

        if (files.length > 0) {
            String tempDir = getDirPath("/temp");
            String targetPath = getDirPath("/zip");
            imgZipPath = new StringBuilder(0).append(targetPath).append("/")
                    .append(getGroupId().replace("/", "")
                            .replace("\n", "")).append("_")
                    .append(TimeUtils.formatTime(getSubmitTime(), "yyyy-MM-dd_HH-mm-ss")).append("_img.zip").toString();
            ZipUtils.zip(files, tempDir, imgZipPath, () -> onImagesZipped(),
                    new ZipUtils.ZipCallBack() {
                @Override
                public void zipSuccess() {
                    view.hideSurvey();
                }

                @Override
                public void zipFailure() {
                    view.showSurveyMessage(Utils.getApp().getString(R.string.img_zip_fail));
                }
            });
        } else {
            view.hideSurvey();
        }
    }

    private void onImagesZipped() {
    }
}
