/*
 * Runs a callback once after a fixed delay. The constructor builds an RxJava timer on a new
 * thread, startCountDown stores the callback and subscribes, and stop disposes the pending
 * subscription. The callback either runs on the timer thread or is posted through HandlerUtils.
 * isStop reports only whether stop cancelled a wait that was still running.
 */
package com.demo.respiratoryhealthstudy.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;

import java.util.concurrent.TimeUnit;

/**
 * 描述：
 * 提供一个延时工具，以实现有须要延时的地方。
 */
public class CountDownHelper {
    private String tag = CountDownHelper.class.getSimpleName();
    private Observable<Long> timer;

    public CountDownHelper(long time, TimeUnit unit) {
        // Observable.timer emits a single value after the delay and then completes, so each
        // subscription fires the callback at most once; calling startCountDown again subscribes
        // anew.
        timer = Observable.timer(time, unit, Schedulers.newThread());
    }

    private boolean isStop;

    public boolean isStop() {
        return isStop;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The callback and the thread choice are saved before start, so onNext uses the values from
     * the latest call.
     */
    public void startCountDown(boolean callbackOnUiThread, Runnable callback) {
        this.callback = callback;
        this.callbackOnUiThread = callbackOnUiThread;
        start();
    }

    public void stop() {
        // Only an undisposed subscription counts, so calling stop before start, or twice, leaves
        // isStop unchanged.
        if (null != timerDisposable && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            LogUtils.e(tag, "stop...");
            isStop = true;
            timerDisposable = null;
        }
    }
    private Disposable timerDisposable;
    private boolean callbackOnUiThread = false;

    private Runnable callback;

    private void start() {
        if (null == timer) {
            return;
        }
        // Any wait already running is cancelled, so a restart never leaves two timers pending.
        if (null != timerDisposable) {
            timerDisposable.dispose();
        }
        isStop = false;
        timer.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The handle is stored before the delay begins, and stop later disposes this
                // handle.
                timerDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                if (null != callback) {
                    if (callbackOnUiThread) {
                        // When callbackOnUiThread is set, the callback goes through HandlerUtils'
                        // ui handler; otherwise it runs directly on the timer's thread.
                        HandlerUtils.getInstance().ui(null).post(callback);
                    } else {
                        callback.run();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                /* do nothing */
            }

            @Override
            public void onComplete() {
                /* do nothing */
            }
        });
    }
}
