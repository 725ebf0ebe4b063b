/*
 * Gives subclasses helpers that run listener callbacks and other tasks on the main thread through
 * one Handler.
 */
package com.study.wearlink.base;

import android.os.Handler;
import android.os.Looper;

/**
 * 所有数据的回调要在主线程
 */
public abstract class BaseUIThread<T> {
    /**
     * Bound to the main looper, so posts reach the main thread whichever thread built the object.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The listener must be non-null; it is dereferenced only when the runnable runs.
     */
    protected void postOnMainFailed(BaseListener listener, int errorCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(errorCode);
            }
        });
    }

    protected void postOnMainSuccess(BaseListener listener, T response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(response);
            }
        });
    }

    protected void postOnMainUi(Runnable runnable) {
        mHandler.post(runnable);
    }

    protected void postOnMainUiDelay(Runnable runnable, long delayMills) {
        mHandler.postDelayed(runnable, delayMills);
    }
}
