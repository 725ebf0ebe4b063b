/*
 * Adapts the base active-measurement flow for a respiratory watch measurement. Error code 125009
 * is remapped to 125006, send failure 200 becomes a view event, and no error code requires
 * closing. startCollect either pings the watch to start detection or, when skipActivate is set,
 * only asks the view to retry. startSync pulls four data buffers from MeasureManager, saves logs
 * and sends the result. After a measurement or re-measurement succeeds, the watch is closed, and
 * either close outcome records syncOffset and advances the view.
 */
package com.demo.respiratoryhealthstudy.measure.active;

import com.demo.respiratoryhealthstudy.measure.error.FileLogger;
import com.demo.respiratoryhealthstudy.watch.util.WatchPingSender;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.model.dataparse.MeasureManager;

public class RespiratorySyncPresenter extends BaseActiveMeasure {

    /**
     * 是否跳过手表激活
     */
    private boolean skipActivate = false;

    /**
     * 处理错误码
     *
     * @param code 错误码值
     */
    @Override
    protected void handleErrorCode(int code) {
        // Code 125009 is handled by the base class as if it were 125006; every other code passes
        // through unchanged.
        if (code == 125009) {
            super.handleErrorCode(125006);
        } else {
            super.handleErrorCode(code);
        }
    }

    @Override
    protected void onSendFailed(int code) {
        // Send-failure code 200 becomes view event 14 and skips the base handling; any other code
        // goes to the base class.
        if (code == 200) {
            view.onEvent(14, null);
        } else {
            super.onSendFailed(code);
        }
    }

    @Override
    protected boolean isCloseRequired(int errorCode) {
        // Returns false for every error code, so no error leads to closing through this check.
        return false;
    }

    /**
     * 设置是否跳过手表激活环节
     *
     * @param skipActivate true则跳过，false不跳过
     */
    public void setSkipActivate(boolean skipActivate) {
        this.skipActivate = skipActivate;
    }

    @Override
    public void onCollectState(int state) {
        super.onCollectState(state);
    }

    @Override
    public void startCollect() {
        LogUtils.e(TAG, "智能表 startCollect");
        // startTime is set before either branch, so it marks the collect request even when
        // activation is skipped.
        startTime = System.currentTimeMillis();
        FileLogger.getInstance().log(TAG, "开始测量生理数据：start collect");
        LogUtils.e(TAG, "view == null ? " + (view == null));
        // When skipActivate is set, nothing is sent to the watch, and onRetry runs only if the
        // view is attached. Otherwise pingAndStartDetect is sent, and only its failure is acted
        // on, through onSendFailed; success does nothing here.
        if (skipActivate) {
            LogUtils.e(TAG, "重新采集呼吸，跳过激活智能表");
            // 跳过手表激活环节
            if (isViewAttached()) {
                view.onRetry();
            }
        } else {
            WatchPingSender.pingAndStartDetect(new HiWearKitManager.OnSendMsgListener() {
                @Override
                public void onSendMsgError(int i) {
                    LogUtils.e(TAG, "startCollect onSendMsgError -> " + i);
                    onSendFailed(i);
                }

                @Override
                public void onSendMsgSuccess() {
                }
            });
        }
    }

    @Override
    public void startSync() {
        FileLogger.getInstance().log(TAG, "start respiratory sync");
        // The respiratory rate, RRI, SpO2 and temperature buffers are read in this order, and each
        // may be null, which is only logged. saveLogs then runs before sendResult.
        respRate = MeasureManager.getInstance().getRespRespRateBufferBean();

        FileLogger.getInstance().log(TAG, "sync respiratory finish");

        FileLogger.getInstance().log(TAG, "respiratory == null ? " + (respRate == null));
        FileLogger.getInstance().log(TAG, "sync rri start");
        rriData = MeasureManager.getInstance().getRespRriDataBufferBean();
        FileLogger.getInstance().log(TAG, "sync rri finish");
        FileLogger.getInstance().log(TAG, "rri == null ? " + (rriData == null));

        FileLogger.getInstance().log(TAG, "sync spo2 start");
        spo2Data = MeasureManager.getInstance().getRespSpo2DataBufferBean();
        FileLogger.getInstance().log(TAG, "sync spo2 finish");
        FileLogger.getInstance().log(TAG, "spo2 == null ? " + (spo2Data == null));

        FileLogger.getInstance().log(TAG, "sync tempera start");
        temperature = MeasureManager.getInstance().getRespTemperatureBufferBean();
        FileLogger.getInstance().log(TAG, "sync tempera finish");
        FileLogger.getInstance().log(TAG, "tempera == null ? " + (temperature == null));

        LogUtils.e(TAG, "saveSyncDataToCache");
        saveLogs();

        LogUtils.e(TAG, "syncFinished");
        sendResult();
    }

    @Override
    public void onMeasureSuccess() {
        super.onMeasureSuccess();
        // Both callbacks record syncOffset and show waiting, so the view moves on whether or not
        // stopping the watch succeeded.
        close(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgError(int i) {
                LogUtils.e(TAG, "stopActive error:" + i);
                syncOffset = System.currentTimeMillis();
                view.showWaiting();
            }

            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(TAG, "stopActive success,view == null ? " + (view == null));
                syncOffset = System.currentTimeMillis();
                view.showWaiting();
            }
        });

    }

    @Override
    public void finishMeasure(boolean measureResultReceived) {
        // True leads to the view's onReMeasureSuccess and false to showWaiting; both first record
        // syncOffset.
        if (measureResultReceived) {
            FileLogger.getInstance().log(TAG, "重新主动测量成功");
            syncOffset = System.currentTimeMillis();
            view.onReMeasureSuccess();
        } else {
            FileLogger.getInstance().log(TAG, "主动测量成功");
            syncOffset = System.currentTimeMillis();
            view.showWaiting();
        }
    }


    @Override
    protected void onReMeasureSuccess() {
        super.onReMeasureSuccess();
        // As in onMeasureSuccess, both outcomes of close record syncOffset, here followed by the
        // view's onReMeasureSuccess.
        close(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgError(int i) {
                LogUtils.e(TAG, "stopActive error:" + i);
                syncOffset = System.currentTimeMillis();
                view.onReMeasureSuccess();
            }

            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(TAG, "stopActive success");
                syncOffset = System.currentTimeMillis();
                view.onReMeasureSuccess();
            }
        });
    }

    @Override
    protected void onTimerTick(int count) {
        // Tick 0 only resets countdownDone under the lock on this and does not reach the base
        // class; every other tick is handled by super.
        switch (count) {
            case 0:
                synchronized (RespiratorySyncPresenter.this) {
                    countdownDone = false;
                }
                break;
            default:
                super.onTimerTick(count);
                break;
        }

    }

    @Override
    protected void handleCode(int code) {
        // 226001 triggers onRetry and 226002 sends event 15, each only with an attached view.
        // super.handleCode then runs for every code, these two included.
        if (code == 226001) {
            if (isViewAttached()) {
                view.onRetry();
            }
        } else if (code == 226002 && isViewAttached()) {
            view.onEvent(15, null);
        }
        super.handleCode(code);
    }
}
