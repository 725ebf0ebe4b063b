/*
 * Drives an active measurement on a watch. The constructor registers for watch replies.
 * startMeasure sends a ping to start detection and starts a 30-second countdown. Each reply is
 * filtered and decoded in onReceiveMsgWithTime: code 226006 stops the countdown and reports the
 * device ready, and other codes go to handleErrorCode, which maps them to view error numbers. The
 * countdown, the timedOut flag and the listener registration are shared between these paths, and
 * once the countdown fires, later replies change nothing.
 */
package com.demo.respiratoryhealthstudy.measure.active;

import com.demo.respiratoryhealthstudy.watch.util.WatchPingSender;
import com.demo.respiratoryhealthstudy.measure.presenter.WearMeasurePresenter;
import com.demo.respiratoryhealthstudy.utils.CountDownHelper;
import com.huawei.hiresearch.common.utli.number.HEXUtils;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

import java.util.concurrent.TimeUnit;

/**
 * 主动测量触发 - 华为手表端的
 */
public class WearActiveMeasure extends WearMeasurePresenter implements HiWearKitManager.OnSendMsgListener,
        HiWearKitManager.OnReceiveMsgListener {
    private static final String TAG = "g";
    /**
     * Set only by the countdown callback and never reset here, so after onTimeout no later ready
     * or error code reaches the view from this instance.
     */
    private boolean timedOut = false;
    /**
     * Replaced by each startMeasure; the stop, receive and send-error handlers call it without a
     * null check, so they rely on startMeasure having run first.
     */
    private CountDownHelper countDown;

    /**
     * The receive listener is registered at construction rather than in startMeasure; detachView
     * and most terminal reply branches remove it again.
     */
    public WearActiveMeasure() {
        HiWearKitManager.getInstance().registerReceiver(WearActiveMeasure.this);
    }

    /**
     * 处理手表返回的错误码，已处理时返回true
     */
    private boolean handleErrorCode(int errorCode) {
        // Returns true only when a view is attached and the code is listed below. With no view,
        // nothing is reported and false comes back, so the caller leaves the countdown running.
        // For example, 226009 removes the listener, calls onError(4) and returns true.
        if (view != null) {
            if (errorCode == 226002) {
                HiWearKitManager.getInstance().removeListener(this);
                view.onError(1);
            } else if (errorCode == 226004) {
                HiWearKitManager.getInstance().removeListener(this);
                view.onError(2);
            } else if (errorCode == 125006) {
                HiWearKitManager.getInstance().removeListener(this);
                view.onError(3);
            } else if (errorCode == 226008 || errorCode == 226009) {
                HiWearKitManager.getInstance().removeListener(this);
                view.onError(4);
            } else if (errorCode == 226007) {
                // This is the only handled code that keeps the listener registered, so replies,
                // including a later ready code, can still arrive after a wear-status error.
                view.onWearStatusError();
            } else if (errorCode == 125009) {
                HiWearKitManager.getInstance().removeListener(this);
                view.onError(7);
            } else if (errorCode == 125008) {
                HiWearKitManager.getInstance().removeListener(this);
                view.onError(8);
            }else if(errorCode==1013){
                HiWearKitManager.getInstance().removeListener(this);
                view.onError(9);
            } else {
                // Unlisted codes are left to the caller, which then keeps the countdown running.
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onStopRequest(String s) {
        // Stops only a running countdown, so repeated stop requests do nothing further.
        if (!countDown.isStop()) {
            countDown.stop();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregistering here means no watch replies reach this presenter once its view is
        // detached.
        HiWearKitManager.getInstance().removeListener(this);
    }

    @Override
    public void startMeasure() {
        // A fresh 30-second countdown for each attempt, so later stop calls act on the current
        // attempt.
        countDown = new CountDownHelper(30, TimeUnit.SECONDS);
        // This presenter is passed as the send listener, so a failed ping comes back through
        // onSendMsgError.
        WatchPingSender.pingAndStartDetect(this);
        // The flag is set before the view is told, so a reply racing the timeout is dropped
        // afterwards.
        countDown.startCountDown(true, () -> {
            timedOut = true;
            if (view != null) {
                view.onTimeout();
            }
        });
    }

    @Override
    public void onReceiveMsgWithTime(long l, Message message) {
        // Null or empty payloads are ignored before any parsing.
        if (message.getData() == null || message.getData().length <= 0) {
            return;
        }
        byte[] receiverArr = message.getData();
        LogUtils.e(TAG, "接收到:" + HEXUtils.byteToHex(receiverArr) + "\n");
        LogUtils.i(TAG, "onReceiveMessage->" + HEXUtils.byteToHex(receiverArr));
        // A null result from splitReceiveData means no usable frame, and the message is ignored.
        byte[] msgArr = HiWearParams.splitReceiveData(message.getData());
        if (msgArr == null) {
            return;
        }
        // Only frames whose first byte is 0x02 or 0x7F carry a status value that is acted on here.
        if (msgArr[0] != 0x02 && msgArr[0] != 0x7F) {
            return;
        }
        int tipCode = HiWearParams.getValueByHex(msgArr);
        LogUtils.e(TAG, "接收的type=" + msgArr[0] + ";value=" + tipCode + "\n");
        // The check comes after logging, so late replies still show in the log but have no effect.
        if (timedOut) {
            return;
        }
        //执行测量中
        if (tipCode == 226006) {
            // The countdown stops even with no view, but the listener is removed only when a view
            // is attached.
            countDown.stop();
            if (view != null) {
                HiWearKitManager.getInstance().removeListener(this);
                view.onDeviceReady();
            }
        } else {
            // The countdown is stopped only for handled codes, so an unknown code leaves the
            // timeout armed.
            if (handleErrorCode(tipCode)) {
                countDown.stop();
            }
        }
    }

    @Override
    public void onSendMsgError(int errorCode) {
        LogUtils.e(TAG, "onSendMsgError -> " + errorCode);
        // Every send failure stops the countdown but keeps the receive listener. The view gets 0
        // for 200, 5 for 16 and 1013 otherwise; a 1013 send error is passed on as 1013, while a
        // 1013 reply becomes error 9.
        countDown.stop();
        if (view != null) {
            if (errorCode == 200) {
                view.onError(0);
            } else if (errorCode == 16) {
                view.onError(5);
            } else {
                view.onError(1013);
            }
        }
    }

    @Override
    public void onSendMsgSuccess() {
        LogUtils.e(TAG, "onSendMsgSuccess");
    }
}
