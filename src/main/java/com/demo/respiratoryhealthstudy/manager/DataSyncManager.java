/*
 * Starts incremental syncs of health data from the wearable link, one data type per method, so
 * only records newer than those already stored are requested. Each method asks its DB for the last
 * stored record asynchronously. In the callback it builds a window from a start time to the
 * current time and calls startSync with a numeric type code. The start is the user's join time
 * when no record exists, and otherwise a point just after the last record. Each sync stops early
 * when the bridge's user session is missing, and DB failures are only logged. startSyncIfSupported
 * starts only the respiratory rate sync; the other public methods must be called separately.
 */
package com.demo.respiratoryhealthstudy.manager;

import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.AppVersionUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.wearlink.HiWearKitSyncManager;

import org.greenrobot.eventbus.EventBus;

public class DataSyncManager {

    private final String TAG = DataSyncManager.class.getSimpleName();

    /**
     * Only forwards the type code and window to HiWearKitSyncManager; nothing is returned or
     * tracked in this class.
     */
    private void startSync(int dataType, long startTime, long endTime) {
        HiWearKitSyncManager.getInstance().startHealthSyncData(dataType, startTime, endTime);
    }

    public static DataSyncManager getInstance() {
        return DataSyncHolder.instance;
    }

    private static class DataSyncHolder {
        private final static DataSyncManager instance = new DataSyncManager();
    }

    /**
     * Example: if the last stored respiratory rate record started at 1,000,000 ms, the window
     * starts one minute later at 1,060,000 ms and ends at the current time.
     */
    private void syncRespRate() {
        RespRateDataDB.getInstance().asyncGetLastData(new IDataCallback<RespRateData>() {
            @Override
            public void onSuccess(RespRateData data) {
                long endTime = System.currentTimeMillis();
                // A missing session aborts the sync before any window is computed; nothing is
                // retried, so the next call starts over from the DB lookup.
                if (com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "syncRespRate：get UserSessionInfo failure");
                    return;
                }
                // Falls back to 0 when there is no user info and no stored record, which makes the
                // window cover all data up to now.
                long joinTime = 0;
                // This unqualified UserInfoManager is the class in this package, not the bridge
                // one checked just above.
                if (UserInfoManager.getInstance().getUserInfo() != null) {
                    joinTime = UserInfoManager.getInstance().getUserInfo().getTime();
                }

                LogUtils.i(TAG, "加入项目的时间："+ TimeUtils.formatTime(joinTime));
                if (data != null) {
                    joinTime = data.getStartTimeStamp() + 1000 * 60;//上一条数据开始时间+1min
                }
                LogUtils.i(TAG, "开始同步呼吸率,时间："+TimeUtils.formatMyTime(joinTime) + "-" +TimeUtils.formatMyTime(endTime));
                // The end is System.currentTimeMillis, read when the callback runs, so both bounds
                // are epoch milliseconds; 600001 is passed through unchanged as the type code.
                startSync(600001, joinTime, endTime);
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e(TAG, t.getMessage());
            }
        });
    }

    /**
     * Resumes 1 ms after the last feature's start time, so that record's own start is excluded
     * from the next window; with nothing stored, it starts at the join time or 0.
     */
    public void syncAlgorithmFeature() {
        AlgorithmFeatureDB.getInstance().asyncGetLastData(new IDataCallback<AlgorithmFeature>() {
            @Override
            public void onSuccess(AlgorithmFeature algorithmFeature) {
                long endTime = System.currentTimeMillis();
                if (com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "get UserSessionInfo failure");
                    return;
                }
                long joinTime = 0;
                if (UserInfoManager.getInstance().getUserInfo() != null) {
                    joinTime = UserInfoManager.getInstance().getUserInfo().getTime();
                }

                if (algorithmFeature != null) {
                    joinTime = algorithmFeature.getStartTimeStamp() + 1;
                }
                LogUtils.i(TAG, "同步智能表周期特征的开始结束时间："+TimeUtils.formatMyTime(joinTime) + "->" +TimeUtils.formatMyTime(endTime));
                startSync(2200001, joinTime, endTime);
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e(TAG, t.getMessage());
            }
        });
    }

    /**
     * Unlike the feature sync, this continues from the last result's end time plus 1 ms; for
     * example, an end of 5,000 ms gives a start of 5,001 ms and code 2100001.
     */
    public void syncAlgorithmResult() {
        AlgorithmResultDB.getInstance().asyncGetLastData(new IDataCallback<AlgorithmResult>() {
            @Override
            public void onSuccess(AlgorithmResult algorithmResult) {
                long endTime = System.currentTimeMillis();
                if (com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "get UserSessionInfo failure");
                    return;
                }
                long joinTime = 0;
                if (UserInfoManager.getInstance().getUserInfo() != null) {
                    joinTime = UserInfoManager.getInstance().getUserInfo().getTime();
                }
                if (algorithmResult != null) {
                    joinTime = algorithmResult.getEndTimestamp() + 1;
                }
                LogUtils.i(TAG, "同步智能表周期结果的开始结束时间："+TimeUtils.formatMyTime(joinTime) + "->" +TimeUtils.formatMyTime(endTime));
                startSync(2100001, joinTime, endTime);
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e(TAG, t.getMessage());
            }
        });
    }

    /**
     * When the health app version lacks support, it posts EventBusBean(20) for subscribers instead
     * of syncing, so callers learn the outcome through EventBus rather than a return value.
     */
    public void startSyncIfSupported () {
        if (!AppVersionUtils.isSportHealthSupport()) {
            LogUtils.i(TAG, "运动健康的版本不支持");
            EventBus.getDefault().post(new EventBusBean(20));//发送消息
        } else {
            syncRespRate();
        }
    }

    /**
     * Follows the respiratory rate pattern, with a one-minute step past the last record's start
     * time, under type code 700001.
     */
    public void syncRri() {
        RriDataBeanDB.getInstance().asyncGetLastData(new IDataCallback<RriDataBean>() {
            @Override
            public void onSuccess(RriDataBean rriDataBean) {
                long endTime = System.currentTimeMillis();
                if (com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "get UserSessionInfo failure");
                    return;
                }
                long joinTime = 0;
                if (UserInfoManager.getInstance().getUserInfo() != null) {
                    joinTime = UserInfoManager.getInstance().getUserInfo().getTime();
                }
                if (rriDataBean != null) {
                    joinTime = rriDataBean.getStartTimeStamp() + 1000 * 60;//上一条数据开始时间+1min
                }
                LogUtils.i(TAG, "开始同步rri,时间："+TimeUtils.formatMyTime(joinTime) + "-" +TimeUtils.formatMyTime(endTime));
                startSync(700001, joinTime, endTime);
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e(TAG, t.getMessage());
            }
        });
    }

    /**
     * Sleep resumes one minute after the last record's end time rather than its start; for
     * example, an end of 10,000,000 ms gives a start of 10,060,000 ms and code 1200001.
     */
    public void syncSleep() {
        SleepDataDB.getInstance().asyncGetLastData(new IDataCallback<SleepData>() {
            @Override
            public void onSuccess(SleepData sleepData) {
                long endTime = System.currentTimeMillis();
                if (com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "get UserSessionInfo failure");
                    return;
                }
                long joinTime = 0;
                if (UserInfoManager.getInstance().getUserInfo() != null) {
                    joinTime = UserInfoManager.getInstance().getUserInfo().getTime();
                }
                if (sleepData != null) {
                    joinTime = sleepData.getEndTime() + 1000 * 60;
                }
                LogUtils.i(TAG, "开始同步睡眠,时间："+TimeUtils.formatMyTime(joinTime) + "-" +TimeUtils.formatMyTime(endTime));
                startSync(1200001, joinTime, endTime);
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e(TAG, t.getMessage());
            }
        });
    }

    /**
     * Resumes 1 ms after the last test result's timestamp, or at the join time when none is
     * stored, under code 2000001.
     */
    public void syncInitiativeResult() {
        InitiativeTestResultDB.getInstance().asyncGetLastData(new IDataCallback<InitiativeTestResult>() {
            @Override
            public void onSuccess(InitiativeTestResult initiativeTestResult) {
                long endTime = System.currentTimeMillis();
                if (com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "get UserSessionInfo failure");
                    return;
                }
                long joinTime = 0;
                if (UserInfoManager.getInstance().getUserInfo() != null) {
                    joinTime = UserInfoManager.getInstance().getUserInfo().getTime();
                }

                if (initiativeTestResult != null) {
                    joinTime = initiativeTestResult.getTimestamp() + 1;
                }
                LogUtils.i(TAG, "同步智能表主动结果的开始结束时间："+TimeUtils.formatMyTime(joinTime) + "->" +TimeUtils.formatMyTime(endTime));
                startSync(2000001, joinTime, endTime);
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e(TAG, t.getMessage());
            }
        });
    }


    /**
     * Blood oxygen resumes one minute after the last record's start time, under code 800001.
     * Without a stored record and without user info, the window starts at 0.
     */
    public void syncSpo2() {
        Spo2DataBeanDB.getInstance().asyncGetLastData(new IDataCallback<Spo2DataBean>() {
            @Override
            public void onSuccess(Spo2DataBean spo2DataBean) {
                long endTime = System.currentTimeMillis();
                if (com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "get UserSessionInfo failure");
                    return;
                }
                long joinTime = 0;
                if (UserInfoManager.getInstance().getUserInfo() != null) {
                    joinTime = UserInfoManager.getInstance().getUserInfo().getTime();
                }
                if (spo2DataBean != null) {
                    joinTime = spo2DataBean.getStartTimeStamp() + 1000 * 60;//上一条数据开始时间+1min
                }
                LogUtils.i(TAG, "开始同步血氧,时间："+TimeUtils.formatMyTime(joinTime) + "-" +TimeUtils.formatMyTime(endTime));
                startSync(800001, joinTime, endTime);
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e(TAG, t.getMessage());
            }
        });
    }

    /**
     * Temperature uses the same one-minute step on the last record's start time, under type code
     * 900001, and also aborts when the session is missing.
     */
    public void syncTemp() {
        TempDataBeanDB.getInstance().asyncGetLastData(new IDataCallback<TempDataBean>() {
            @Override
            public void onSuccess(TempDataBean tempDataBean) {
                long endTime = System.currentTimeMillis();
                if (com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "get UserSessionInfo failure");
                    return;
                }
                long joinTime = 0;
                if (UserInfoManager.getInstance().getUserInfo() != null) {
                    joinTime = UserInfoManager.getInstance().getUserInfo().getTime();
                }
                if (tempDataBean != null) {
                    joinTime = tempDataBean.getStartTimeStamp() + 1000 * 60;//上一条数据开始时间+1min
                }
                LogUtils.i(TAG, "开始同步体温,时间："+TimeUtils.formatMyTime(joinTime) + "-" +TimeUtils.formatMyTime(endTime));
                startSync(900001, joinTime, endTime);
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e(TAG, t.getMessage());
            }
        });
    }
}
