/*
 * Runs the voice-collection step on a watch. The constructor registers for replies, startMeasure
 * pings the watch and starts a 10-second countdown, and each reply passes through parseReply. A
 * 226010 reply marks collection finished, unregisters and reports completion unless cancel ran. A
 * 125008 reply reports error 8. The finished and cancelled flags are shared by the countdown
 * callback, parseReply, cancel and onSendMsgError, so a timeout after completion is suppressed and
 * a cancelled run reports no completion.
 */
package com.demo.respiratoryhealthstudy.measure.active;

import com.demo.respiratoryhealthstudy.watch.util.WatchPingSender;
import com.demo.respiratoryhealthstudy.measure.presenter.MeasurePresenter;
import com.demo.respiratoryhealthstudy.utils.CountDownHelper;
import com.huawei.hiresearch.common.utli.number.HEXUtils;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * 主动触发语音检测
 */
public class WearVoiceMeasure extends MeasurePresenter implements HiWearKitManager.OnSendMsgListener, HiWearKitManager.OnReceiveMsgListener {
    private static final String TAG = "h";
    /**
     * Guards completion so it is reported once; isFinished and setFinished let callers read or
     * reset it.
     */
    private boolean finished = false;
    private CountDownHelper countDown;
    /**
     * Set by cancel and never cleared here, so after cancel this instance reports neither
     * completion nor send error 5.
     */
    private boolean cancelled = false;

    public WearVoiceMeasure() {
        HiWearKitManager.getInstance().registerReceiver(WearVoiceMeasure.this);
    }

    /**
     * Synchronized so two replies cannot both pass the finished check and report completion twice.
     */
    private synchronized void parseReply(Message msg) {
        if (msg.getData() == null || msg.getData().length <= 0) {
            return;
        }
        byte[] receiverArr = msg.getData();
        LogUtils.e(TAG, "接收到:" + HEXUtils.byteToHex(receiverArr) + "\n");
        LogUtils.i(TAG, "onReceiveMessage->" + HEXUtils.byteToHex(receiverArr));
        byte[] msgArr = HiWearParams.splitReceiveData(msg.getData());
        if (msgArr == null) {
            return;
        }
        // Same frame filter as the active measure: only first bytes 0x02 and 0x7F are handled.
        if (msgArr[0] != 0x02 && msgArr[0] != 0x7F) {
            return;
        }
        /*
        接收数据解析
        根据状态码判断
         */
        int tipCode = HiWearParams.getValueByHex(msgArr);
        LogUtils.e(TAG, "接收的type=" + msgArr[0] + ";value=" + tipCode + "\n");
        //收藏结束数据
        boolean isDataRead = (tipCode== 226010);
        if (isDataRead) {
            //停止监听事件
            HiWearKitManager.getInstance().removeListener(this);
            // Check-then-set under the lock: the first 226010 does the work, and duplicates only
            // repeat the listener removal.
            if(!finished){
                finished = true;
                if(!cancelled&&view!=null)
                    view.onMeasureFinished();
                // Null-checked because a reply can arrive before startMeasure has created the
                // countdown.
                if(countDown!=null&&!countDown.isStop())
                    countDown.stop();
            }
        }
        else if(tipCode==125008){

            // finished is not set on this path, so the countdown callback can still report
            // onCollectTimeout after error 8.
            HiWearKitManager.getInstance().removeListener(this);
            if (view != null)
                view.onMeasureError(8);

        }
    }

    @Override
    public void cancel(boolean fromUser) {
        LogUtils.e(TAG, "cancel,fromUser ? " + fromUser);
        // Set first, so replies handled while the cancel ping is in flight no longer report
        // completion.
        cancelled = true;
        if (countDown != null) {
            if (!countDown.isStop()) {
                countDown.stop();
            }
        }
        // Cancellation completes through its own status-ping listener: success gives
        // onCancelFinished(fromUser) and failure gives error 6, bypassing this presenter's
        // onSendMsgError.
        WatchPingSender.pingWatchStatus(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgError(int errorCode) {
                if (view != null)
                    view.onMeasureError(6);
            }

            @Override
            public void onSendMsgSuccess() {
                if (view != null)
                    view.onCancelFinished(fromUser);
            }
        });
    }

    @Override
    public void release() {
        // Stops the countdown and unregisters but leaves finished and cancelled as they are.
        if (countDown != null) {
            if (!countDown.isStop()) {
                countDown.stop();
            }
        }
        HiWearKitManager.getInstance().removeListener(this);
    }

    @Override
    public void startMeasure() {
        LogUtils.e(TAG, "finishCollectVoiceByUser");
        // The ping goes out before the countdown exists, with this presenter as send listener.
        WatchPingSender.pingWatchSync(this);
        // Collection is allowed 10 seconds before onCollectTimeout.
        countDown = new CountDownHelper(10, TimeUnit.SECONDS);
        countDown.startCountDown(true, () -> {
            // A timeout after completion is swallowed so the view never sees both outcomes.
            if (finished)
                return;
            if (view != null)
                view.onCollectTimeout();
        });
    }

    @Override
    public void onReceiveMsgWithTime(long l, Message message) {
        // Logs the raw bytes as a decimal array before the hex logging inside parseReply.
        LogUtils.e(TAG, "onReceiveMsg：" + Arrays.toString(message.getData()) + ",time:" + l);
        parseReply(message);
    }

    @Override
    public void onSendMsgError(int errorCode) {
        LogUtils.e(TAG, "onSendMsgError -> " + errorCode);
        if (view != null) {
            // Code 16 maps to error 5 unless cancelled; any other code maps to 1013 even after
            // cancel.
            if (errorCode == 16) {
                if(!cancelled){
                    view.onMeasureError(5);
                }
            } else {
                view.onMeasureError(1013);
            }
        }
    }

    @Override
    public void onSendMsgSuccess() {
        LogUtils.e(TAG, "onSendMsgSuccess");
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Resetting to false lets a later 226010 reply report completion again.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

}
