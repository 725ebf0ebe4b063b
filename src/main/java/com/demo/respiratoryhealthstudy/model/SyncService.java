/*
 * Base for a started foreground service that uploads study data. Each start Intent carries an int
 * upload type under KEY_UPLOAD_TYPE. onStartCommand stores it in workType, asks the subclass for
 * the matching payload through getData, keeps that in object, and hands both to upload. upload
 * routes the type to one of five hooks: four are empty by default, and decomposeMap is abstract,
 * as is getData. workType and object are overwritten on every start, so they only describe the
 * most recent command.
 */
package com.demo.respiratoryhealthstudy.model;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;

import com.demo.respiratoryhealthstudy.base.NotificationServiceHelper;
import com.misanix.common.log.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class SyncService extends Service {
    /**
     * 错误值
     */
    public static final int ERROR = -1;

    /**
     * 运动健康平台-健康测试-启动测试结果数据
     */
    public static final int UPLOAD_PARSE_INITIATIVE_TEST_RESULT = 0;
    /**
     * 运动健康平台-健康测试-算法结果数据
     */
    public static final int UPLOAD_PARSE_ALGORITHM_RESULT = 1;
    /**
     * 运动健康平台-健康测试-呼吸率结果数据
     */
    public static final int UPLOAD_PARSE_RESP_RATE_RESULT = 2;
    /**
     * 联研院数据-算法特征值数据(算法原始特征值)
     */
    public static final int UPLOAD_PARSE_ALGORITHM_FEATURE = 4;
    /**
     * 定义上传给联研院对象的具体含义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadParse {
    }

    /**
     * 联研院数据-本次临床实验信息(测试开始、结束事件) 上传给联研院
     */
    public static final int UPLOAD_HIRESEARCH_INITIATIVE_TEST_RESULT = 5;
    /**
     * 联研院数据-本次实验算法结果(多组呼吸率，一组算法特征值)
     */
    public static final int UPLOAD_HIRESEARCH_ALGORITHM_RESULT = 6;
    /**
     * 联研院数据-本次实验呼吸率结果(多组呼吸率)
     */
    public static final int UPLOAD_HIRESEARCH_RESP_RATE_RESULT = 7;
    /**
     * 联研院数据-算法特征值数据(算法原始特征值)
     */
    public static final int UPLOAD_HIRESEARCH_ALGORITHM_FEATURE = 8;

    /**
     * 参与者历史数据上传
     */

    /**
     * c端-本地存储的元数据json数据 (本地存储->ParseDB)
     */
    public static final int UPLOAD_HISTORY_PARSE = 9;
    /**
     * livedata发出的r(meta数据)map集合 (本地存储->Hiresesarch) 按设备类型区分
     */
    public static final int UPLOAD_HISTORY_HIRESEARCH = 10;
    /**
     * c端-本次临床实验信息(测试开始、结束事件) 上传给联研院
     */
    public static final int UPLOAD_HISTORY_PARSE_INITIATIVE_TEST_RESULT = 11;
    /**
     * c端-算法结果数据
     */
    public static final int UPLOAD_HISTORY_PARSE_ALGORITHM_RESULT = 12;
    /**
     * c端-呼吸率结果数据
     */
    public static final int UPLOAD_HISTORY_PARSE_RESP_RATE_RESULT = 13;
    /**
     * c端-联研院数据-算法特征值数据 (本地存储->ParseDB)
     */
    public static final int UPLOAD_HISTORY_PARSE_ALGORITHM_FEATURE = 14;
    /**
     * 本地导入-联研院数据-本次临床实验信息(测试开始、结束事件) 上传给联研院
     */
    public static final int UPLOAD_HISTORY_HIRESEARCH_INITIATIVE_TEST_RESULT = 15;
    /**
     * 本地导入-联研院数据-本次实验算法结果(多组呼吸率，一组算法特征值)
     */
    public static final int UPLOAD_HISTORY_HIRESEARCH_ALGORITHM_RESULT = 16;
    /**
     * 本地导入-联研院数据-本次实验呼吸率结果(多组呼吸率)
     */
    public static final int UPLOAD_HISTORY_HIRESEARCH_RESP_RATE_RESULT = 17;
    /**
     * 本地导入-联研院数据-算法特征值数据(算法原始特征值)
     */
    public static final int UPLOAD_HISTORY_HIRESEARCH_ALGORITHM_FEATURE = 18;

    /**
     * Types 19 to 24 carry no doc comments here. upload sends 19 to decomposeMap, and sends 20 to
     * 24 to uploadHiResearchObject along with types 5 to 8.
     */
    public static final int UPLOAD_RESULT_MAP = 19;
    public static final int UPLOAD_HIRESEARCH_RESPRATE = 20;
    public static final int UPLOAD_HIRESEARCH_RRI = 21;
    public static final int UPLOAD_HIRESEARCH_SPO2 = 22;
    public static final int UPLOAD_HIRESEARCH_TEMP = 23;
    public static final int UPLOAD_HIRESEARCH_SLEEP = 24;

    /**
     * Intent extra key read by onStartCommand; a start without it yields ERROR.
     */
    protected static final String KEY_UPLOAD_TYPE = "key_upload_type";
    protected static final String KEY_UPLOAD_DATA = "key_upload_data";
    protected boolean isRetry = false;
    protected int workType;
    protected Object object;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The foreground notification with its syncing-data text is posted once per service
        // instance, since onCreate runs only when the service is created, not on each start.
        NotificationServiceHelper.showForegroundNotification(this, "正在同步数据");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null Intent skips both getData and upload, so nothing is uploaded for that start. A
        // missing type becomes ERROR; getData still receives it and upload then ignores it.
        if (intent != null) {
            workType = intent.getIntExtra(KEY_UPLOAD_TYPE, ERROR);
            object = getData(workType);
            upload(workType, object);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 上传数据
     *
     * @param workType 上传类型
     * @param data     数据对象
     */
    protected void upload(@UploadParse int workType, Object data) {
        // Logs the payload, serialized with fastjson, before dispatching, so every call is logged,
        // including ignored types.
        LogUtils.d("SyncService", "workType:" + workType + "," + JSON.toJSONString(data));
        // For example, type 6 falls through the HiResearch group and, with non-null data, reaches
        // uploadHiResearchObject(6, data). Type 9 calls uploadParseHistory without looking at
        // data. Types with no case, such as ERROR and 11 to 18, do nothing.
        switch (workType) {
            // Types 0, 1, 2 and 4 fall through to one shared null check, so a null payload from
            // getData drops the upload with no other effect.
            case UPLOAD_PARSE_INITIATIVE_TEST_RESULT:
                //运动健康平台-健康测试-启动测试结果数据
            case UPLOAD_PARSE_ALGORITHM_RESULT:
                //c端-运动健康平台-健康测试-算法结果数据
            case UPLOAD_PARSE_RESP_RATE_RESULT:
                //c端-运动健康平台-健康测试-呼吸率结果数据
            case UPLOAD_PARSE_ALGORITHM_FEATURE:
                //c端-联研院数据-算法特征值数据(算法原始特征值)
                if (checkNotNull(data)) {
                    uploadParseObject(workType, data);
                }
                break;
            case UPLOAD_HIRESEARCH_INITIATIVE_TEST_RESULT:
                //联研院数据-本次临床实验信息(测试开始、结束事件) 上传给联研院
            case UPLOAD_HIRESEARCH_ALGORITHM_RESULT:
                //联研院数据-本次实验算法结果(多组呼吸率，一组算法特征值)
            case UPLOAD_HIRESEARCH_RESP_RATE_RESULT:
                // 联研院数据-本次实验呼吸率结果(多组呼吸率)
            case UPLOAD_HIRESEARCH_ALGORITHM_FEATURE:
                //联研院数据-算法特征值数据(算法原始特征值)
            case UPLOAD_HIRESEARCH_RESPRATE:
            case UPLOAD_HIRESEARCH_RRI:
            case UPLOAD_HIRESEARCH_SPO2:
            case UPLOAD_HIRESEARCH_TEMP:
            case UPLOAD_HIRESEARCH_SLEEP:
                if (checkNotNull(data)) {
                    uploadHiResearchObject(workType, data);
                }
                break;
            // The history and map cases ignore the data argument and call their hooks with no
            // payload.
            case UPLOAD_HISTORY_HIRESEARCH:
                //联研院平台参与者历史数据上传
                uploadHiResearchHistory();
                break;
            case UPLOAD_HISTORY_PARSE:
                //c端-本地存储的元数据json数据 (本地存储->ParseDB)
                uploadParseHistory();
                break;
            case UPLOAD_RESULT_MAP:
                //r meta data->(本地存储 HiResearch)
                decomposeMap();
                break;
        }
    }

    /**
     * Only a null test; an empty collection or string still counts as present.
     */
    protected boolean checkNotNull(Object object) {
        return object != null;
    }

    /**
     * 获取执行任务的相关数据， 子类重写
     *
     * @param workType 任务类型
     * @return 任务数据
     */
    protected abstract Object getData(@UploadParse int workType);

    /**
     * 参与者历史数据上传入口 可选
     */
    protected void uploadParseHistory() {

    }

    /**
     * 联研院c器件数据上传入口 可选
     */
    protected void uploadParseObject(@UploadParse int workType, Object data) {

    }

    /**
     * 联研院历史数据上传入口 可选
     */
    protected void uploadHiResearchHistory() {

    }

    /**
     * 联研院器件数据上传入口 可选
     */
    protected void uploadHiResearchObject(@UploadParse int workType, Object data) {

    }

    /**
     * 解析数据
     */
    protected abstract void decomposeMap();

    /**
     * 带重试标记的数据包装
     *
     * @param <T> 被包装的类型
     */
    protected static class SyncTask<T> {
        private T data;
        private boolean isRetry;

        /**
         * Wraps a payload with a flag marking whether it is a retry; both stay changeable through
         * the setters.
         */
        public SyncTask(T data, boolean isRetry) {
            this.data = data;
            this.isRetry = isRetry;
        }

        public T getData() {
            return data;
        }

        public boolean isRetry() {
            return isRetry;
        }

        public void setData(T data) {
            this.data = data;
        }

        public void setRetry(boolean retry) {
            isRetry = retry;
        }
    }
}
