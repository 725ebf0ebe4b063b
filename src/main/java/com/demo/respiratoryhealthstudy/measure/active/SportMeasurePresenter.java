/*
 * Runs the base active measurement for the sport watch. After success or re-measure success it
 * closes the watch and then, after a 100 ms pause, records syncOffset and updates the view. The
 * close callbacks only log, so the view update does not depend on the close result. Every error
 * code except 100000 requires closing.
 */
package com.demo.respiratoryhealthstudy.measure.active;

import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;

/**
 * 运动表的主动测量
 */
public class SportMeasurePresenter extends BaseActiveMeasure {

    @Override
    public void onMeasureSuccess() {
        super.onMeasureSuccess();
        close(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgError(int i) {
                LogUtils.e(TAG, "stopActive error:" + i);
            }

            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(TAG, "stopActive success,view == null ? " + (view == null));
            }
        });
        // The sleep blocks the calling thread. If it is interrupted, syncOffset is not set and
        // showWaiting is not called.
        try {
            Thread.sleep(100);
            syncOffset = System.currentTimeMillis();
            view.showWaiting();
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "运动表sleep出问题");
        }
    }

    @Override
    protected void onReMeasureSuccess() {
        super.onReMeasureSuccess();
        close(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgError(int i) {
                LogUtils.e(TAG, "stopActive error:" + i);
            }

            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(TAG, "stopActive success");
            }
        });
        // Same pause as in onMeasureSuccess; an interrupt skips both syncOffset and
        // onReMeasureSuccess.
        try {
            Thread.sleep(100);
            syncOffset = System.currentTimeMillis();
            view.onReMeasureSuccess();
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "运动表sleep出问题");
        }
    }

    @Override
    protected boolean isCloseRequired(int errorCode) {
        // 100000 不需要关闭智能表，其他都需要关闭
        return errorCode != 100000;
    }
}
