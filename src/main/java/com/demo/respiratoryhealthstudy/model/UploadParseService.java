/*
 * Runs uploads of measurement data to Parse as an Android service. The static uploadToParse
 * methods queue SyncTask entries by type in the shared dataCache and start the service.
 * decomposeMap drains that cache, and uploadParseObject sends each type with a callback that saves
 * the rows locally on success. Tasks that fail for the first time go to failCache and get one more
 * pass once dataCache is empty. uploadParseHistory instead walks types 11 to 14 in a chain, each
 * step uploading the rows of that type's DB that are not yet on Parse before it starts the next.
 */
package com.demo.respiratoryhealthstudy.model;

import android.content.Intent;
import android.os.Build;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.model.parse.AlgorithmFeatureSyncTools;
import com.misanix.common.utils.NetworkUtils;
import com.misanix.common.log.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class UploadParseService extends SyncService implements QueryListener {
    protected static String TAG = UploadParseService.class.getSimpleName();

    /**
     * Static, so tasks queued by the static uploadToParse methods are visible to the service
     * instance. It is keyed by type, so queuing a type that is still pending replaces its earlier
     * task.
     */
    private static HashMap<Integer, SyncTask<Object>> dataCache = new HashMap<>();
    /**
     * Tasks whose first upload failed, keyed by type; onQueryFail moves them back into dataCache
     * for a single second pass.
     */
    HashMap<Integer, SyncTask<Object>> failCache = new HashMap<>();

    /**
     * Types 11 to 14 already retried in the current history run; uploadParseHistory() clears it so
     * each run allows one retry per type.
     */
    private final HashSet<Integer> historyRetriedTypes = new HashSet<>();

    /**
     * Callback for the history re-upload chain, types 11 to 14. Each type retries at most once per
     * history run, tracked in historyRetriedTypes.
     */
    private abstract class IDataCallbackImpl<T> implements IDataCallback<T>, QueryListener {

        /**
         * Per-instance guard only. The chain creates a new callback for each query and each
         * upload, so the per-type limit across them comes from historyRetriedTypes.
         */
        private int retryCount = 0;

        private int type;

        //上传Parse的数据类型，关联InitiativeTestResultDB(11)、AlgorithmResultDB(12)、RespRateResultDB(13)、AlgorithmFeatureDB(14)
        public IDataCallbackImpl(int type) {
            this.type = type;
        }

        /**
         * Empty by default; the query callbacks of the history chain override this to receive the
         * rows not yet uploaded.
         */
        @Override
        public void onSuccess(T t) {

        }

        /**
         * Empty by default; the upload callbacks of the history chain override this to save the
         * rows and start the next type.
         */
        @Override
        public void onSuccess() {

        }

        /**
         * A failed DB query counts as a failed step and goes through the same one-time retry.
         */
        @Override
        public void onFailure(Throwable throwable) {
            retryUpload(type, String.format("上传%s失败，数据库错误：%s", getTypeName(), throwable.getMessage()));
        }

        @Override
        public void onQueryFail() {
            retryUpload(type, String.format("上传%s失败", getTypeName()));
        }

        /**
         * Only logs: there is no retry, no next step and no stopSelf, so the history chain ends
         * here.
         */
        @Override
        public void onSessionInValid() {
            LogUtils.e(TAG, String.format("session失效，上传%s失败", getTypeName()));
        }

        //重试
        public void retryUpload(int uploadType, String tipsWhenOverTime) {
            // Both tests must pass, and add returns false when the type was already retried in
            // this run. Example: type 12 fails, is added and is rerun from its query; if the rerun
            // fails too, add returns false and only the message is logged, which ends the chain.
            if (retryCount == 0 && historyRetriedTypes.add(uploadType)) {
                retryCount++;
                uploadParseHistory(uploadType);
            } else {
                LogUtils.e(TAG, tipsWhenOverTime);
            }
        }

        /**
         * Display name of the type, used only in log messages.
         */
        private String getTypeName() {
            switch (type) {
                case 11:
                    return "主动测量结果";
                case 12:
                    return "周期测量结果";
                case 13:
                    return "呼吸率";
                case 14:
                    return "特征值";
            }
            return "";
        }
    }

    @Override
    protected void decomposeMap() {
        // Each entry is removed before its upload starts, so a task leaves dataCache as soon as it
        // is dispatched. The network check runs before every entry; when the connection is lost,
        // the remaining entries stay queued and the method returns.
        for (Iterator<HashMap.Entry<Integer, SyncTask<Object>>> iterator = dataCache.entrySet().iterator(); iterator.hasNext();){
            if (!NetworkUtils.isConnected()) {
                LogUtils.e(TAG, "上传Parse失败，没有网络");
                return;
            }
            HashMap.Entry<Integer, SyncTask<Object>> taskEntry = iterator.next();
            iterator.remove();
            SyncTask<Object> task = taskEntry.getValue();
            upload(taskEntry.getKey(), task);
        }
    }

    @Override
    protected Object getData(int type) {
        // Returns the whole SyncTask, not its data; uploadParseObject unwraps it and ignores any
        // other object.
        return dataCache.get(type);
    }

    @Override
    protected void uploadParseObject(int type, Object object) {
        if (!(object instanceof SyncTask)) return;
        SyncTask syncTask = (SyncTask) object;
        Object data = syncTask.getData();
        // Types without a case here, such as 3, are ignored without calling any listener.
        switch (type) {
            case 0:
                // A single live result is uploaded on its own. A List under type 0 is treated as a
                // failed query at once and is not put into failCache.
                if (data instanceof InitiativeTestResult) {
                    LogUtils.e(TAG, "主动测量结果上传");
                    ParseSyncTools.getInstance().syncUploadActiveResult((InitiativeTestResult) data, new SyncCallbackCompat() {
                        @Override
                        public void beforeFinish() {
                            // Marks the row as uploaded to Parse and saves that flag locally
                            // before the service checks whether it can stop.
                            InitiativeTestResult t = (InitiativeTestResult) data;
                            t.setUploadToParse(true);
                            InitiativeTestResultDB.getInstance().save(t);
                            // Only this task is dropped from the cache; other queued tasks stay.
                            if (dataCache.get(type) == syncTask) dataCache.remove(type);
                            LogUtils.e(TAG, "主动测量结果上传成功");
                        }

                        @Override
                        public void onQueryFail() {
                            LogUtils.e(TAG, "主动测量结果上传失败");
                            // Only a task's first failure queues it in failCache; a task already
                            // marked for retry is dropped, so each task gets two attempts in all.
                            // The super call then lets the service decide whether to requeue or
                            // stop.
                            if (!syncTask.isRetry()) {
                                syncTask.setRetry(true);
                                failCache.put(type, syncTask);
                            }
                            super.onQueryFail();
                        }
                    });
                } else if (data instanceof List) {
                    LogUtils.e(TAG, "同步上来的主动测量结果上传");
                    onQueryFail();
                }
                break;
            case 1:
                if (data instanceof List) {
                    LogUtils.e(TAG, "周期测量结果上传");
                    // The cast to List<AlgorithmResult> is unchecked at runtime; the catch logs
                    // any exception thrown while the upload is being started.
                    try {
                        List<AlgorithmResult> list = (List<AlgorithmResult>) data;
                        ParseSyncTools.getInstance().syncUploadCycleResultList(list, new SyncCallbackCompat() {
                            @Override
                            public void beforeFinish() {
                                // Writes the uploaded list back to the local DB after Parse
                                // accepted it.
                                AlgorithmResultDB.getInstance().saveList(list);
                                LogUtils.e(TAG, "周期测量结果上传成功");
                            }

                            @Override
                            public void onQueryFail() {
                                LogUtils.e(TAG, "周期测量结果上传失败");
                                if (!syncTask.isRetry()) {
                                    syncTask.setRetry(true);
                                    failCache.put(type, syncTask);
                                }
                                super.onQueryFail();
                            }
                        });
                    }catch (Exception e) {
                        LogUtils.e(TAG, "List类型不对，检查一下");
                    }
                }
                break;
            case 2:
                if (data instanceof List) {
                    LogUtils.e(TAG, "呼吸率结果上传");
                    try {
                        List<RespRateResult> list = (List<RespRateResult>) data;
                        // Live uploads pass true; the history chain passes false for the same
                        // call.
                        ParseSyncTools.getInstance().syncUploadRespRateResultList(list, true, new SyncCallbackCompat() {
                            @Override
                            public void beforeFinish() {
                                RespRateResultDB.getInstance().saveList(list);
                                LogUtils.e(TAG, "呼吸率结果上传成功");
                            }

                            @Override
                            public void onQueryFail() {
                                LogUtils.e(TAG, "呼吸率结果上传失败");
                                // Same one-time retry rule as the other types.
                                if (!syncTask.isRetry()) {
                                    syncTask.setRetry(true);
                                    failCache.put(type, syncTask);
                                }
                                super.onQueryFail();
                            }
                        });
                    }catch (Exception e) {
                        LogUtils.e(TAG, "List类型不对，检查一下");
                    }
                }
                break;
            case 4:
                if (data instanceof List) {
                    LogUtils.e(TAG, "特征值结果上传");
                    try {
                        List<AlgorithmFeature> list = (List<AlgorithmFeature>) data;
                        // The service itself is the listener, so results go straight to its
                        // onSuccess and onQueryFail; a failure here is not put into failCache.
                        AlgorithmFeatureSyncTools.getInstance().uploadList(list, this);
                    }catch (Exception e) {
                        LogUtils.e(TAG, "List类型不对，检查一下");
                    }
                }
                break;
        }
    }

    /**
     * Each step starts only after the previous step succeeded or found nothing to upload, so the
     * order is 11, 12, 13, 14 and then onSuccess. A step that fails twice ends the chain.
     */
    private void uploadParseHistory(int type) {
        switch (type) {
            case 11:
                LogUtils.e(TAG, "主动测量结果重传");
                InitiativeTestResultDB.getInstance().queryNotUploadToParseData(new IDataCallbackImpl<List<InitiativeTestResult>>(type) {
                    @Override
                    public void onSuccess(List<InitiativeTestResult> data) {
                        // An empty result skips the upload and moves on at once.
                        if (!data.isEmpty()) {
                            // This upload callback is a new instance typed 11, so a failure reruns
                            // the whole step, query included, through retryUpload.
                            ParseSyncTools.getInstance().syncUploadActiveResultList(data, new IDataCallbackImpl<List<InitiativeTestResult>>(11) {
                                @Override
                                public void onSuccess() {
                                    InitiativeTestResultDB.getInstance().saveList(data);
                                    LogUtils.e(TAG, "主动测量重传Parse成功");
                                    // The next step starts only after the rows have been saved
                                    // locally.
                                    uploadParseHistory(12);
                                }
                            });
                        } else {
                            LogUtils.e(TAG, "主动测量无需重传Parse");
                            uploadParseHistory(12);
                        }
                    }
                });
                break;
            case 12:
                LogUtils.e(TAG, "周期测量结果重传");
                AlgorithmResultDB.getInstance().queryNotUploadToParseData(new IDataCallbackImpl<List<AlgorithmResult>>(type) {
                    @Override
                    public void onSuccess(List<AlgorithmResult> data) {
                        if (!data.isEmpty()) {
                            ParseSyncTools.getInstance().syncUploadCycleResultList(data, new IDataCallbackImpl<List<AlgorithmResult>>(12) {
                                @Override
                                public void onSuccess() {
                                    AlgorithmResultDB.getInstance().saveList(data);
                                    LogUtils.e(TAG, "周期测量重传Parse成功");
                                    uploadParseHistory(13);

                                }
                            });
                        } else {
                            LogUtils.e(TAG, "周期测量无需重传Parse");
                            uploadParseHistory(13);
                        }
                    }
                });
                break;
            case 13:
                LogUtils.e(TAG, "呼吸率结果重传");
                RespRateResultDB.getInstance().queryNotUploadToParseData(new IDataCallbackImpl<List<RespRateResult>>(type) {
                    @Override
                    public void onSuccess(List<RespRateResult> data) {
                        if (!data.isEmpty()) {
                            // Passes false here, unlike the live upload of type 2.
                            ParseSyncTools.getInstance().syncUploadRespRateResultList(data, false, new IDataCallbackImpl<List<RespRateResult>>(13) {
                                @Override
                                public void onSuccess() {
                                    RespRateResultDB.getInstance().saveList(data);
                                    LogUtils.e(TAG, "呼吸率重传Parse成功");
                                    uploadParseHistory(14);
                                }
                            });
                        } else {
                            LogUtils.e(TAG, "呼吸率无需重传Parse");
                            uploadParseHistory(14);
                        }
                    }
                });
                break;
            case 14:
                LogUtils.e(TAG, "特征值结果重传");
                AlgorithmFeatureDB.getInstance().queryNotUploadToParseData(new IDataCallbackImpl<List<AlgorithmFeature>>(type) {
                    @Override
                    public void onSuccess(List<AlgorithmFeature> data) {
                        if (!data.isEmpty()) {
                            // The last step reports to the service's onSuccess, which stops the
                            // service only if dataCache holds no live tasks.
                            AlgorithmFeatureSyncTools.getInstance().uploadList(data, new QueryListener() {
                                @Override
                                public void onSuccess() {
                                    LogUtils.e(TAG, "特征值重传Parse成功");
                                    UploadParseService.this.onSuccess();
                                }

                                @Override
                                public void onQueryFail() {
                                    // type is 14 here, so a failed feature upload retries this
                                    // step once, like the other steps.
                                    retryUpload(type, "上传特征值失败");
                                }

                                @Override
                                public void onSessionInValid() {
                                    LogUtils.e(TAG, "session失效，上传特征值失败");
                                }
                            });
                        } else {
                            LogUtils.e(TAG, "特征值无需重传Parse");
                            UploadParseService.this.onSuccess();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onSuccess() {
        // Stops only once every queued task has been dispatched. decomposeMap removes entries as
        // it goes, so a success while entries still wait for the network leaves the service
        // running.
        if (dataCache.isEmpty()) {
            LogUtils.e(TAG, "Upload Parse Success,Will StopSelf");
            stopSelf();
        }
    }

    @Override
    public void onQueryFail() {
        // Acts only when nothing is left to dispatch. Example: type 1 fails once and sits in
        // failCache, then is moved back and dispatched again. If it fails again, it is already
        // marked retry and is not requeued, so failCache is empty and the service stops.
        if (dataCache.isEmpty()) {
            if (!failCache.isEmpty()) {
                dataCache.putAll(failCache);
                failCache.clear();
                decomposeMap();
            } else {
                stopSelf();
            }
        }
    }

    @Override
    protected void uploadParseHistory() {
        // Clearing first gives each type one retry again in every new history run.
        historyRetriedTypes.clear();
        uploadParseHistory(11); // 从主动测量结果重传开始
    }

    @Override
    public void onSessionInValid() {
        LogUtils.e(TAG, "sessionInValid,will stop");
        // Any invalid session stops the service; tasks not yet dispatched stay in the static
        // dataCache.
        stopSelf();
    }

    /**
     * onSuccess runs beforeFinish, the local DB write, before the service's empty-cache check. For
     * type 0, beforeFinish removes its own task from dataCache, which that check depends on.
     */
    public abstract class SyncCallbackCompat implements QueryListener {
        @Override
        public void onSuccess() {
            beforeFinish();
            UploadParseService.this.onSuccess();
        }

        public abstract void beforeFinish();

        @Override
        public void onSessionInValid() {
            UploadParseService.this.onSessionInValid();
        }

        /**
         * Session and query failures go straight to the service; subclasses that override
         * onQueryFail call super to keep this.
         */
        @Override
        public void onQueryFail() {
            UploadParseService.this.onQueryFail();
        }
    }

    /**
     * The task is queued before the service starts so that decomposeMap can find it; a pending
     * task of the same type is replaced.
     */
    public static void uploadToParse(int type, Object o) {
        Intent intent = new Intent(App.getInstance(), UploadParseService.class);
        intent.putExtra("key_upload_type", type);
        dataCache.put(type, new SyncTask<>(o, false));
        // startForegroundService exists from API 26. This check uses it from API 26 on.
        if (Build.VERSION.SDK_INT >= 26) {
            App.getInstance().startForegroundService(intent);
        } else {
            App.getInstance().startService(intent);
        }
    }

    public static void uploadToParse(HashMap<Integer, Object> map) {
        Intent intent = new Intent(App.getInstance(), UploadParseService.class);
        // Every entry of the map is queued under its own type before a single service start.
        intent.putExtra("key_upload_type", 19);
        for (HashMap.Entry<Integer, Object> entry : map.entrySet()) {
            dataCache.put(entry.getKey(), new SyncTask<>(entry.getValue(), false));
        }
        if (Build.VERSION.SDK_INT >= 26) {
            App.getInstance().startForegroundService(intent);
        } else {
            App.getInstance().startService(intent);
        }
    }

    public static void uploadHistoryToParse() {
        Intent intent = new Intent(App.getInstance(), UploadParseService.class);
        // Queues nothing in dataCache; the history chain reads its rows from the local DBs.
        intent.putExtra("key_upload_type", 9);
        if (Build.VERSION.SDK_INT >= 26) {
            App.getInstance().startForegroundService(intent);
        } else {
            App.getInstance().startService(intent);
        }
    }
}
