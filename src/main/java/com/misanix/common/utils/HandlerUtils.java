package com.misanix.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.lang.ref.WeakReference;

/**
 * HandlerUtils 负责生产 Handler 并且给 Handler 关联回调
 */
public class HandlerUtils {

    /**
     * 工作线程名称
     */
    private static final String WORK_THREAD_NAME = "HandlerUtils-Work";

    /**
     * huge 线程名称
     */
    private static final String HUGE_THREAD_NAME = "HandlerUtils-Huge";

    /**
     * 主线程 Looper 关联 Handler
     */
    private AppHandler mMainHandler = new AppHandler(Looper.getMainLooper(), new MainCallback());

    /**
     * 工作线程
     */
    private HandlerThread mWorkThread;

    /**
     * 工作线程 Looper 关联 Handler
     */
    private AppHandler mWorkHandler;

    /**
     * huge 线程
     */
    private HugeThread mHugeWorkThread;

    /**
     * huge 线程 Looper 关联 Handler
     */
    private AppHandler mHugeWorkHandler;

    /**
     * 当前关联回调
     */
    private WeakReference<Callback> mCallback;

    /**
     * 单实例模式
     */
    public static HandlerUtils getInstance() {
        // The holder class is loaded on the first call, so the instance and its work thread are
        // created lazily and exactly once.
        return Holder.INSTANCE;
    }

    /**
     * 获取 huge handler
     */
    public Handler huge(String key) {
        // The huge thread is created on first use, and again after quitHugeThreadSafely has
        // cleared it.
        if (mHugeWorkThread == null) {
            mHugeWorkThread = new HugeThread(HUGE_THREAD_NAME);
            mHugeWorkThread.start();
            // getLooper waits for the started thread's looper; if none is returned, the previous
            // handler is kept.
            if (mHugeWorkThread.getLooper() != null) {
                mHugeWorkHandler = new AppHandler(mHugeWorkThread.getLooper(), new WorkCallback());
            }
        }
        // The returned handler does not carry the key. Main, work and huge messages all go to the
        // callback of whichever key was looked up last, and an unknown key keeps the previous
        // callback.
        if (mCallbackMap.containsKey(key)) {
            mCallback = mCallbackMap.get(key);
        }
        return mHugeWorkHandler;
    }

    /**
     * 安全退出 huge 线程
     */
    public void quitHugeThreadSafely() {
        if (null != mHugeWorkThread) {
            // The field is cleared only when quitSafely reports success, so a later huge() starts
            // a fresh thread. Until then mHugeWorkHandler still points at the old looper.
            if (mHugeWorkThread.quitSafely()) {
                mHugeWorkThread = null;
            }
        }
    }

    /**
     * 安全退出工作线程
     */
    public void quitWorkThreadSafely() {
        if (null != mWorkThread) {
            // Same rule for the work thread: work() rebuilds thread and handler after a successful
            // quit.
            if (mWorkThread.quitSafely()) {
                mWorkThread = null;
            }
        }
    }

    /*=======享元相关逻辑 Start========*/
    private ArrayMap<String, WeakReference<Callback>> mCallbackMap;

    /**
     * 注册弱引用回调
     *
     * @param key 对应的 handler Key 值
     */
    public void registerCallback(String key, Callback callback) {
        // Only a weak reference is kept, so the caller must hold the callback itself; once it is
        // collected, messages go unhandled. Registering a key again replaces its earlier callback.
        WeakReference<Callback> weakCallback = new WeakReference<>(callback);
        mCallbackMap.put(key, weakCallback);
    }

    /**
     * 获取 UI handler
     */
    public Handler ui(String key) {
        if (mCallbackMap.containsKey(key)) {
            mCallback = mCallbackMap.get(key);
        }
        return mMainHandler;
    }

    /**
     * 解除注册回调
     */
    public void unRegisterCallback(String key) {
        // The map entry stays with a cleared reference, so looking the key up selects a callback
        // that handles nothing. The current callback is cleared only when it came from this key.
        if (mCallbackMap.containsKey(key)) {
            WeakReference<Callback> weakReference = mCallbackMap.get(key);
            if (null != weakReference) {
                weakReference.clear();
            }
        }
        if (mCallback != null && mCallback == mCallbackMap.get(key)) {
            mCallback = null;
        }
    }

    /**
     * @param key 对应的 handler Key 值
     * @return 工作线程 handler
     */
    public Handler work(String key) {
        if (mWorkThread == null) {
            mWorkThread = new HandlerThread(WORK_THREAD_NAME);
            mWorkThread.start();
            mWorkHandler = new AppHandler(mWorkThread.getLooper(), new WorkCallback());
        }
        if (mCallbackMap.containsKey(key)) {
            mCallback = mCallbackMap.get(key);
        }
        return mWorkHandler;
    }
    /*========享元相关逻辑 End=========*/

    /**
     * 主线程回调
     */
    private class MainCallback implements Handler.Callback {
        /**
         * Messages sent with post(Runnable) run their Runnable and never reach this callback.
         */
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (mCallback != null) {
                Callback realCallback = mCallback.get();
                if (realCallback != null) {
                    return realCallback.handleMainMessage(msg);
                }
            }
            // Returning false lets Handler fall through to AppHandler.handleMessage, which is not
            // overridden.
            return false;
        }
    }

    /**
     * 工作线程回调
     */
    private class WorkCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (mCallback != null) {
                Callback realCallback = mCallback.get();
                if (realCallback != null) {
                    return realCallback.handleWorkMessage(msg);
                }
            }
            return false;
        }
    }

    /**
     * 关联指定 looper 与回调的 handler
     */
    public static class AppHandler extends Handler {

        /**
         * handler 构造函数
         *
         * @param looper   handler 关联的 looper
         * @param callback handler 回调
         */
        public AppHandler(@NonNull Looper looper, @Nullable Handler.Callback callback) {
            super(looper, callback);
        }


    }

    /**
     * 业务注册回调
     */
    public interface Callback {

        /**
         * 工作线程回调
         */
        boolean handleWorkMessage(@NonNull Message msg);

        /**
         * 主线程回调
         */
        boolean handleMainMessage(@NonNull Message msg);
    }

    private static class Holder {
        // 静态函数调用时,才会走静态变量初始化
        /**
         * 单例实例
         */
        private static HandlerUtils INSTANCE = new HandlerUtils();
    }

    private HandlerUtils() {
        mWorkThread = new HandlerThread(WORK_THREAD_NAME);
        mWorkThread.start();
        // Started eagerly here, so the first work() call reuses this thread.
        mWorkHandler = new AppHandler(mWorkThread.getLooper(), new WorkCallback());
        mCallbackMap = new ArrayMap<>();
    }
}
