/*
 * Drives a measurement performed on the watch. A one-second countdown maps each tick to a view
 * prompt, while watch messages, received through the listener registered at construction, are
 * decoded into error codes or results for the view. The received flag and timeoutReached link the
 * two paths. Tick 93 with nothing received shows a timeout error and sets timeoutReached, after
 * which incoming messages are ignored. release() starts the countdown; startMeasure() disposes it
 * and removes this listener; cancel() disposes it and pings the watch status.
 */
package com.demo.respiratoryhealthstudy.measure.active;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.demo.respiratoryhealthstudy.measure.presenter.VoiceMeasurePresenter;
import com.demo.respiratoryhealthstudy.watch.util.WatchPingSender;
import com.huawei.hiresearch.common.utli.number.HEXUtils;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;
import com.study.wearlink.model.result.ActiveResultBean;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 手表端测量
 */
public class WearMeasurePresenter extends VoiceMeasurePresenter implements HiWearKitManager.OnReceiveMsgListener {
    private static final String TAG = "i";
    protected Observable<Long> countdown;
    protected Disposable disposable;
    private final AtomicBoolean received = new AtomicBoolean(false);
    private boolean timeoutReached = false;

    /**
     * intervalRange(0, 94, 0, 1, ...) emits 0 through 93 one second apart, starting at once, so 93
     * is the last tick. Construction also registers this instance for watch messages.
     */
    public WearMeasurePresenter() {
        // 最大监听时长约为 94S
        countdown = Observable.intervalRange(0, 94, 0, 1, TimeUnit.SECONDS, Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());

        //设置手表消息监听
        HiWearKitManager.getInstance().registerReceiver(this);
    }

    /**
     * Returns true only when the view exists and the code is one of the listed ones, each shown as
     * a non-fatal error, with 0 and 1 both mapping to 16. Any other code returns false, so the
     * caller does not mark a reply as received.
     */
    protected boolean dispatchResultCode(int code) {
        if (view == null) {
            LogUtils.e(TAG, "mView=" + view);
            return false;
        }
        switch (code) {
            case 0:
            case 1:
                view.showError(16, false);
                break;
            case 1013:
                view.showError(18, false);
                break;
            case 125003:
                view.showError(13, false);
                break;
            case 125011:
                view.showError(12, false);
                break;
            case 126001:
                view.showError(11, false);
                break;
            case 125006:
                view.showError(10, false);
                break;
            case 125007:
                view.showError(17, false);
                break;
            case 125008:
                view.showError(9, false);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Synchronized so messages are handled one at a time. Empty or unsplittable data is dropped,
     * and once the timeout error is shown every message is ignored.
     */
    private synchronized void onMessageReceived(Message message) {
        if (message == null || message.getData() == null || message.getData().length <= 0) {
            return;
        }
        byte[] rawData = message.getData();
        LogUtils.e(TAG, "接收到:" + HEXUtils.byteToHex(rawData) + "\n");

        LogUtils.i(TAG, "onReceiveMessage->" + HEXUtils.byteToHex(rawData));
        byte[] valueBytes = HiWearParams.splitReceiveData(message.getData());
        if (valueBytes == null) {
            return;
        }
        if (timeoutReached) {
            return;
        }
        LogUtils.e(TAG, "接收的type=" + valueBytes[0]);
        // Types 2 and 127 carry a result code; the message counts as received only if
        // dispatchResultCode shows it.
        if (valueBytes[0] == 2 || valueBytes[0] == 127) {
            int value = HiWearParams.getValueByHex(valueBytes);
            LogUtils.e(TAG, "接收的value=" + value);
            if (dispatchResultCode(value)) {
                received.set(true);
            }
        } else if (valueBytes[0] == -113) {
            received.set(true);
            ActiveResultBean activeResult = HiWearParams.parseActiveResult(message.getData());
            LogUtils.e(TAG, "测量结果 -> " + (activeResult == null ? "activeResult=null" : activeResult.toString()));
            if (view != null && activeResult != null) {
                // Error code 2 delivers the full result to onResult; any other code goes to
                // onStatus.
                if (activeResult.getErrorCode() == 2) {
                    view.onResult(activeResult);
                } else {
                    view.onStatus(activeResult.getErrorCode());
                }
            }
        }
    }

    @Override
    public void cancel(boolean fromUser) {
        // The countdown is stopped before pinging the watch, so no tick updates the view during
        // cancellation. Before the countdown has started there is none to stop.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        LogUtils.e(TAG, "cancel,fromUser ? " + fromUser);
        // A failed ping shows its send error code; a successful one reports onCancelFinished with
        // the same fromUser flag.
        WatchPingSender.pingWatchStatus(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgError(int i) {
                if (view != null) {
                    view.showError(i, false);
                }
            }

            @Override
            public void onSendMsgSuccess() {
                if (view != null) {
                    view.onCancelFinished(fromUser);
                }
            }
        });
    }

    @Override
    public void startMeasure() {
        // Stops the countdown if it is running and removes this instance from HiWearKitManager's
        // listeners.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        HiWearKitManager.getInstance().removeListener(this);
    }

    @Override
    public void release() {
        // Each call subscribes anew and restarts from tick 0. The disposable goes both to
        // addDisposable and to the field that cancel and startMeasure dispose.
        countdown.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
                WearMeasurePresenter.this.disposable = disposable;
            }

            @Override
            public void onNext(Long aLong) {
                // Ticks 0 to 2 show 3, 2, 1, and tick 3 calls onFinish. Unlisted ticks up to 62
                // show 63 - tick, e.g. tick 20 shows 43.
                switch (aLong.intValue()) {
                    case 0:
                    case 1:
                    case 2:
                        if (view != null) {
                            view.onCountdown((int) (3 - aLong));
                        }
                        break;
                    case 3:
                        if (view != null) {
                            view.onFinish();
                        }
                        break;
                    // Every 12 ticks from 15 to 51, the remaining count is shown and the next
                    // stage begins; e.g. tick 15 shows 48.
                    case 15:
                    case 27:
                    case 39:
                    case 51:
                        if (view != null) {
                            view.onErrorCode((int) (63 - aLong));
                            view.onNextStage();
                        }
                        break;
                    // Tick 57 shows 6 and sends a config ping whose outcome is only logged.
                    case 57:
                        if (view != null) {
                            view.onErrorCode((int) (63 - aLong));
                        }
                        // 尝试唤醒手表
                        WatchPingSender.pingWatchConfig(new HiWearKitManager.OnSendMsgListener() {
                            @Override
                            public void onSendMsgError(int i) {
                                LogUtils.e(TAG, "try wakeup onSendMsgError");
                            }

                            @Override
                            public void onSendMsgSuccess() {
                                LogUtils.e(TAG, "try wakeup onSendMsgSuccess");
                            }
                        });
                        break;
                    case 63:
                        if (view != null) {
                            view.onWaiting();
                        }
                        break;
                    // Tick 93 shows timeout error 19 and makes later messages ignored, but only
                    // when nothing was received and the view exists.
                    case 93:
                        if (view != null && !received.get()) {
                            view.showError(19, false);
                            timeoutReached = true;
                        }
                        break;
                    default:
                        if (view != null) {
                            view.onErrorCode((int) (63 - aLong));
                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onReceiveMsgWithTime(long l, Message message) {
        // Logs the message data with its time value and hands the message to onMessageReceived.
        LogUtils.e(TAG, "onReceiveMsg：" + Arrays.toString(message.getData()) + ",time:" + l);
        onMessageReceived(message);
    }

}
