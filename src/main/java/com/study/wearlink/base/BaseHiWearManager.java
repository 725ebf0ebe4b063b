/*
 * Provides the shared base for a watch manager built on Wear Engine clients, which it holds as
 * fields. It compares client and service API levels through two chained tasks and sorts incoming
 * messages into pushed data and heartbeats. It pings the device, sends the activation frame with
 * an optional follow-up command through HiWearKitManager.pingTOsend, and releases the service
 * connection. It also keeps the activation flag in SharedPreferences and runs a 5-second countdown
 * timer, which a new start replaces under a lock. Error callbacks and heartbeat notifications
 * reach the main thread through BaseUIThread.
 */
package com.study.wearlink.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.client.ServiceConnectionListener;
import com.huawei.wearengine.client.WearEngineClient;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.monitor.MonitorClient;
import com.huawei.wearengine.monitor.MonitorListener;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.P2pClient;
import com.huawei.wearengine.p2p.PingCallback;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearApp;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;
import com.study.wearlink.util.ByteUtil;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Fixes BaseUIThread's type parameter to Object, so postOnMainSuccess accepts any response.
 */
public abstract class BaseHiWearManager extends BaseUIThread<Object> {
    /**
     * Runtime class name, so log lines show the concrete subclass rather than this base.
     */
    public String TAG = this.getClass().getSimpleName();

    protected final int STATE_CONNECT = 2;//已连接
    protected final int STATE_DISCONNECT = 3;//手表未连接
    protected Context mContext;
    //定时取消测量任务
    private Disposable disposable;
    /**
     * Lock for startTimer, so concurrent calls dispose and replace disposable one at a time.
     */
    private final Object object = new Object();

    public Device mDevice;
    protected DeviceClient mDeviceClient;
    protected AuthClient mAuthClient;
    protected WearEngineClient mWearEngineClient;
    protected MonitorListener mMonitorListener;
    protected ServiceConnectionListener serviceConnectionListener;
    protected MonitorClient mMonitorClient;
    protected P2pClient mP2pClient;
    /**
     * Name of the private preferences file that holds IS_ACTIVE.
     */
    private final String WEARLINK_LOCAL = "wearLink_local";
    protected final String IS_ACTIVE = "is_active";//判断是否已激活
    protected SharedPreferences sp;
    protected SharedPreferences.Editor editor;

    public abstract Device getDevice();

    protected abstract void register();

    protected abstract void init();

    //设置包名
    protected abstract void setDevicePackage(String ConnectDeviceName, String packageName);

    /**
     * HiWearApp.getContext() must already return a context when any subclass is built; one editor
     * is created here and reused by every saveState call.
     */
    protected BaseHiWearManager() {
        mContext = HiWearApp.getContext();
        sp = mContext.getSharedPreferences(WEARLINK_LOCAL, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * Maps a failed task to one error code: a WearEngineException gives its own code, anything
     * else gives code 2. The code is posted to the main thread; with a null listener it is only
     * logged.
     */
    private void checkApiError(Exception e, OnCheckApiListener listener) {
        //判断抛出的异常是否为 WearEngineException，如果是则获取错误码
        if (e instanceof WearEngineException) {
            WearEngineException wearEngineException = (WearEngineException) e;
            int errorCode = wearEngineException.getErrorCode();
            LogUtils.e(TAG, "checkApiError:" + errorCode);
            if (listener != null) {
                postOnMainFailed(listener, errorCode);
            }
        } else {
            //不是则打印异常栈信息，回调错误码2
            LogUtils.i(TAG, "checkApiError:" + Log.getStackTraceString(e));
            if (listener != null) {
                postOnMainFailed(listener, 2);
            }
        }
    }

    /**
     * 检查API
     * 比较 Wear Engine 客户端与服务端的API版本
     */
    protected void checkApi(OnCheckApiListener listener) {
        // Without a client nothing is requested and the listener is never called.
        if (mWearEngineClient == null) {
            return;
        }
        // The service level is requested only after the client level arrives, so both values are
        // in scope for the comparison; a failure of either task goes to checkApiError.
        Task<Integer> future1 = mWearEngineClient.getClientApiLevel();
        future1.addOnSuccessListener(new OnSuccessListener<Integer>() {
            @Override
            public void onSuccess(Integer clientApi) {
                LogUtils.i(TAG, "clientApi:" + clientApi + ";mWearEngineClient=" + mWearEngineClient);
                Task<Integer> future2 = mWearEngineClient.getServiceApiLevel();
                future2.addOnSuccessListener(new OnSuccessListener<Integer>() {
                    @Override
                    public void onSuccess(Integer serviceApi) {
                        LogUtils.i(TAG, "serviceApi:" + serviceApi);
                        if (listener != null) {
                            // Reports 2 when the client level exceeds the service level, else 0;
                            // e.g. client 5 and service 3 give 2, and equal levels give 0. This
                            // success call is made directly, not posted through mHandler.
                            if (clientApi > serviceApi) {
                                listener.onSuccess(2);
                            } else {
                                listener.onSuccess(0);
                            }
                        }
                    }
                });
                future2.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        checkApiError(e, listener);
                    }
                });
            }
        });
        future1.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                checkApiError(e, listener);
            }
        });
    }

    /**
     * checkApi passes an Integer, 0 or 2, to onSuccess.
     */
    public interface OnCheckApiListener extends BaseListener {
        @Override
        void onSuccess(Object data);

        @Override
        void onError(int code);
    }

    /**
     * 判断这个消息是不是主动同步数据
     */
    protected boolean isSyncData(Message message, ConcurrentLinkedDeque<HiWearKitManager.OnReceiveMsgListener> receiveMsgListenerStack) {
        // Matches by prefix on the payload's hex text; true marks pushed data or a heartbeat.
        String msgStr = ByteUtil.bytes2HexStr(message.getData());

        // The first two prefixes match on any watch; "8A" and "8B04" match only when
        // HiWearConfig.isIntelligent is set.
        if (msgStr.startsWith("010104000000010204")) {
            return true;
        } else if (msgStr.startsWith("8D07")) {
            return true;
        } else if (HiWearConfig.isIntelligent && msgStr.startsWith("8A")) {
            return true;
        } else if (HiWearConfig.isIntelligent && msgStr.startsWith("8B04")) {
            //心跳回调
            if (receiveMsgListenerStack != null && receiveMsgListenerStack.size() > 0) {
                // Each registered listener gets its own main-thread post with time 0; true is
                // returned even when there are no listeners.
                for (HiWearKitManager.OnReceiveMsgListener listener : receiveMsgListenerStack) {
                    postOnMainUi(() -> {
                        listener.onReceiveMsgWithTime(0L, message);
                        LogUtils.i(TAG, "返回心跳");
                    });
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * On an intelligent watch, mP2pClient and mDevice must already be set, since the ping goes
     * through them.
     */
    protected void ping(OnPingListener onPingListener) {
        if (HiWearConfig.isIntelligent) {
            Task<Void> pingVoid = mP2pClient.ping(mDevice, new PingCallback() {
                @Override
                public void onPingResult(int errorCode) {
                    LogUtils.i(TAG, "ping 结果:" + errorCode);
                    if (onPingListener != null) {
                        // Only 201 and 202 count as reachable; any other code from the callback
                        // goes to onError. These calls are not posted through mHandler.
                        if (errorCode == 201 || errorCode == 202) {
                            onPingListener.onSuccess(errorCode);
                        } else {
                            onPingListener.onError(errorCode);
                        }
                    }
                }
            });
            // Failure of the ping task itself passes on a WearEngineException's code; any other
            // exception becomes 326002.
            pingVoid.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    LogUtils.i(TAG, "ping onFailure:" + Log.getStackTraceString(e));
                    if (onPingListener != null) {
                        if (e instanceof WearEngineException) {
                            WearEngineException wearEngineException = (WearEngineException) e;
                            onPingListener.onError(wearEngineException.getErrorCode());
                        } else {
                            onPingListener.onError(326002);
                        }
                    }
                }
            });
        } else {
            // Other watches are not pinged; 202 is reported at once, the same value a reachable
            // ping gives.
            LogUtils.i(TAG, "运动表不ping");
            if (onPingListener != null) {
                //如果是运动表给一个ok值,即为ping连接了
                onPingListener.onSuccess(202);
            }
        }
    }


    public interface OnPingListener extends BaseListener {
        @Override
        void onSuccess(Object data);

        @Override
        void onError(int code);
    }

    /**
     * Asks the service to drop the connection and only logs the outcome; the client fields keep
     * their values.
     */
    public void releaseConnect() {
        if (mWearEngineClient != null) {
            Task<Void> releaseConnection = mWearEngineClient.releaseConnection();
            releaseConnection.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    LogUtils.i(TAG, "断开连接成功");
                }
            });
            releaseConnection.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    LogUtils.i(TAG, "断开连接失败" + Log.getStackTraceString(e));
                }
            });
            // Logged right after the request, before either outcome arrives.
            LogUtils.i(TAG, "调用断开连接");
        }
    }

    //保存激活状态 true为已激活 false未激活
    protected void saveState(boolean is_active) {
        if (editor != null) {
            //true为已激活 false未激活
            editor.putBoolean(IS_ACTIVE, is_active);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        }
    }

    /**
     * The listener is typed Object, leaving its type to each subclass.
     */
    protected abstract void sendMsg(byte[] deviceData, Object listener);

    /**
     * Only when the watch is intelligent and connected: sends the activation frame and, once that
     * send succeeds, sends switchStr if it holds a period-switch or link-switch frame. A null
     * switchStr or any other text stops after activation, and a failed follow-up is only logged.
     */
    protected void sendActiveAndCommand(ConcurrentLinkedDeque<HiWearKitManager.OnReceiveMsgListener> receiveMsgListenerStack,String switchStr) {
        //只有智能表才发送这个,且连接成功才发
        if (HiWearConfig.isIntelligent && HiWearConfig.isAppConnectDevice) {
            // Builds 00 00 00 03 01 01 A1 02 01 01, the activation frame.
            byte[] actSendData = HiWearParams.getSendData(HiWearParams.TYPE_ACTIVE_SMART, HiWearParams.OPEN);
            HiWearKitManager.getInstance().pingTOsend(actSendData, new HiWearKitManager.OnSendMsgListener() {
                @Override
                public void onSendMsgSuccess() {
                    LogUtils.e(TAG, "激活发送成功");
                    if (switchStr ==null){
                        LogUtils.i(TAG, "switchStr=null。");
                        return;
                    }
                    LogUtils.i(TAG,"待发的指令:"+switchStr);
                    // This is getSendData's first eight bytes for TYPE_PERIOD_SWITCH; if switchStr
                    // contains both this and the link-switch prefix, only this branch runs.
                    if (switchStr.contains("0000000301010302")) {
                        //发送周期测量
                        byte[] sendDataPeriod = ByteUtil.hexStr2Bytes(switchStr);
                        HiWearKitManager.getInstance().pingTOsend(sendDataPeriod, new HiWearKitManager.OnSendMsgListener() {
                            @Override
                            public void onSendMsgError(int errorCode) {
                                LogUtils.e(TAG, "onSendMsgError 发送周期失败");
                            }

                            @Override
                            public void onSendMsgSuccess() {
                                LogUtils.e(TAG, "onSendMsgSuccess 发送周期成功");
                            }
                        });
                    } else if (switchStr.contains("0000000301010102")) {
                        //开启主动测量
                        byte[] sendData = ByteUtil.hexStr2Bytes(switchStr);
                        // Reached when switchStr holds getSendData's prefix for TYPE_LINK_SWITCH;
                        // the whole hex string is converted and sent.
                        HiWearKitManager.getInstance().pingTOsend(sendData, new HiWearKitManager.OnSendMsgListener() {
                            @Override
                            public void onSendMsgSuccess() {
                                LogUtils.e(TAG, "onSendMsgSuccess 发送主动测量成功,下发开关:"+switchStr);
                            }

                            @Override
                            public void onSendMsgError(int errorCode) {
                                LogUtils.e(TAG, "onSendMsgError 发送主动测量失败,不发开关");
                            }
                        });
                    }
                }

                @Override
                public void onSendMsgError(int errorCode) {
                    LogUtils.e(TAG, "onSendMsgError sendActiveAndTestCommand :" + errorCode);
                }
            });
            // Logged as soon as pingTOsend returns, before its callbacks run.
            LogUtils.i(TAG, "sendActiveAndTestCommand 发送激活指令");
        }
    }

    /**
     * Sends only the activation frame, under the same intelligent-and-connected condition; its
     * results are only logged.
     */
    public void sendActiveCommand(ConcurrentLinkedDeque<HiWearKitManager.OnReceiveMsgListener> receiveMsgListenerStack) {
        //只有智能表才发送这个,且连接成功才发
        if (HiWearConfig.isIntelligent && HiWearConfig.isAppConnectDevice) {
            byte[] actSendData = HiWearParams.getSendData(HiWearParams.TYPE_ACTIVE_SMART, HiWearParams.OPEN);
            HiWearKitManager.getInstance().pingTOsend(actSendData, new HiWearKitManager.OnSendMsgListener() {
                @Override
                public void onSendMsgError(int errorCode) {
                    LogUtils.i(TAG, "sendActiveCommand 发送激活指令失败");
                }

                @Override
                public void onSendMsgSuccess() {
                    LogUtils.i(TAG, "sendActiveCommand 发送激活指令成功");
                }
            });
        }

    }

    /**
     * 每5秒计时一次，第24次（120秒）时结束
     */
    protected void startTimer(OnTimerListener OnTimerListener) {
        // The lock makes dispose-and-replace one step, so a second call cancels the running timer
        // before starting a new one.
        synchronized (object) {
            if (disposable != null) {
                disposable.dispose();
            }
            //一次一次的进行循环
            disposable = Observable.interval(0, 5 * 1000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            LogUtils.e(TAG, "定时器:" + aLong);
                            // interval emits tick 0 at once and then one tick every 5 s on the io
                            // scheduler, delivered on the main thread; ticks 0 to 24 give 25
                            // onTiming calls.
                            if (OnTimerListener != null) {
                                OnTimerListener.onTiming(aLong);
                            }
                            // Tick 24 comes 24 × 5 s = 120 s after the start; onTiming has already
                            // run for it, then onFinish runs and the subscription is disposed.
                            if (aLong >= 24L) {
                                if (OnTimerListener != null) {
                                    OnTimerListener.onFinish();
                                }
                                disposable.dispose();
                                LogUtils.e(TAG, "计时120秒,停止定时任务:" + aLong);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error reports its message and stops the timer; onFinish is not
                            // called.
                            LogUtils.e(TAG, "定时器异常:" + throwable);
                            if (OnTimerListener != null) {
                                OnTimerListener.onError(throwable.getMessage());
                            }
                            disposable.dispose();
                        }
                    });
        }
    }

    /**
     * 停止定时器
     */
    protected void stopTimer() {
        // The field is cleared, so repeated calls do nothing.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * onTiming receives the Long tick count, starting at 0.
     */
    public interface OnTimerListener {
        void onTiming(Object timing);

        void onError(String msg);

        //最终完成
        void onFinish();
    }

}
