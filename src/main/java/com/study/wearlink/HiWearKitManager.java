/*
 * Connects the app to one paired wearable through the Wear Engine clients and exchanges byte
 * commands with it. getBondDevices and getConnectedDevice pick a connected device as mDevice,
 * attach a peer-to-peer Receiver and a connection monitor, and set the peer package for the device
 * type. pingTOsend pings the device, caches some commands, then calls sendMsg; delivery results
 * and a delayed resend timer drive retries through mRetryTimes, commandMap and retryTask. Incoming
 * replies are de-duplicated, checked against fixed reply codes, and passed to every
 * OnReceiveMsgListener, with an optional timestamp prefix removed. A service disconnect starts a
 * timer that calls retryRegister until a connected device is found again.
 */
package com.study.wearlink;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.auth.AuthCallback;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.client.ServiceConnectionListener;
import com.huawei.wearengine.common.WearEngineErrorCode;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.monitor.MonitorData;
import com.huawei.wearengine.monitor.MonitorItem;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.Receiver;
import com.huawei.wearengine.p2p.SendCallback;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.base.BaseHiWearManager;
import com.study.wearlink.util.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

public class HiWearKitManager extends BaseHiWearManager implements HiWearApp.OnActivityLifeListener {

    /**
     * Pending resend check scheduled by mayRetry. It is kept so a later send, or the timestamped
     * pingTOsend, can remove it from mHandler before a new one is scheduled.
     */
    Runnable retryTask;
    /**
     * Last connection state. getConnectedDevice sets it to 2 on finding a connected device, and
     * dispatchConnectedState sets it to the value it dispatches, but only while mDevice and at
     * least one state listener exist.
     */
    public int connectState;
    /**
     * Shared cap for the resends after a 206 result in initSendCallback and for the timed resends
     * in mayRetry, which count on the same mRetryTimes.
     */
    public static final int MAX_RETRY_TIMES = 3;
    //接收回调的接口
    final ConcurrentLinkedDeque<OnReceiveMsgListener> listeners = new ConcurrentLinkedDeque<>();
    /**
     * Receiver registered with the P2P client for mDevice. The same object is also stored in
     * msgRecMap under the device UUID.
     */
    protected Receiver mMsgReceiver;

    private static final int DELAY_MILLIS = 2000;
    /**
     * Key of the last command put into commandMap; mayRetry reads the command to resend by this
     * key.
     */
    private long commandTimeStamp;
    /**
     * Only the key 7F04000372D4 is ever written, by both pingTOsend overloads. The receive path
     * reads it back when that reply code arrives.
     */
    private final Map<String, String> sendCacheMap = new HashMap<>();//缓存发送过的激活指令
    /**
     * Filled only by the timestamped pingTOsend. It is emptied when an intelligent-mode reply
     * arrives or a 206 result comes back. While it is non-empty, a 207 result does not reset
     * mRetryTimes.
     */
    private final Map<Long, String> commandMap = new HashMap<>();//以时间戳为key缓存的指令
    /**
     * Receives messages of type 2 and those that isSyncData accepts, in place of the normal
     * listeners.
     */
    HiWearKitSyncManager.OnSyncMessageListener onSyncMessageListener;
    /**
     * Copied before each dispatch, so a listener may unregister during its own callback.
     */
    private final List<OnConnectStateChangeListener> mConnectStateChangeListenerList = new ArrayList<>(0);
    /**
     * Device UUID to Receiver, so returning to a device reuses the receiver built for it before.
     */
    private Map<String, Receiver> msgRecMap = new HashMap<>();
    /**
     * Bonded devices kept after name filtering, or unfiltered when retryRegister or the monitor
     * path refills it. getConnectedDevice scans this list in order.
     */
    final List<Device> deviceList = new ArrayList<>();
    private final Map<String, Long> dataCompare = new HashMap<>();//缓存数据，以返回码作为key，以System.currentTimeMillis()为值
    private final int msgBackTime = 3000;
    private final int repeatTime = 10;//重复判定阈值

    private int mRetryTimes = 0;//当前重试次数,可访问变量
    private boolean supportHiWearKit = true;
    /**
     * Lock shared by requestPermission and retryRegister. It covers only the start of their
     * asynchronous calls, not the callbacks.
     */
    private final Object object = new Object();
    /**
     * Debounce state for requestPermission: timeStamp is the time of the last call, currTime the
     * current call, and callTime the minimum gap in milliseconds.
     */
    long timeStamp = 0;
    long currTime = 0;
    int  callTime = 50;
    private TextView tvLog;// 展示消息的TextView

    /**
     * When set, every postOnUI message is also appended to this view.
     */
    public void setTextLog(TextView textLog) {
        this.tvLog = textLog;
    }

    /**
     * 获取硬件设备实例
     */
    public interface OnGetDeviceListener {
        /**
         * Receives deviceList as it is after filtering and device selection, even when no listed
         * device is connected.
         */
        void onSuccess(List<Device> devices);

        /**
         * Gets 2 when checkApi fails, the WearEngineException code when the bonded-device query
         * fails with one, and 16133 for any other failure or an empty bonded list.
         */
        void onError(int errorCode);
    }

    /**
     * 可用设备之回调
     */
    public interface OnAvailableDevicesListener {
        void onSuccess(boolean isHasAvailableDevices);

        void onError(int errorCode);
    }

    /**
     * 安装App之回调
     */
    public interface OnDeviceAppInstallListener {
        void onSuccess(Boolean isAppInstalled);

        void onError(int errorCode);
    }

    /**
     * 接收消息回调接口
     */
    public interface OnReceiveMsgListener {
        /**
         * time is 0 for replies without the 8C prefix. For prefixed replies it is the parsed
         * timestamp and message holds only the payload after it.
         */
        void onReceiveMsgWithTime(long time, Message message);

    }

    /**
     * 发送消息回调接口
     */
    public interface OnSendMsgListener {
        void onSendMsgSuccess();

        /**
         * Codes include 16135 when there is no device, 326002 for a failed submission that is not
         * a WearEngineException, 1013 after resends are used up, a ping status other than 201 or
         * 202, and raw send results.
         */
        void onSendMsgError(int errorCode);
    }

    /**
     * 设备状态监听变化回调接口
     */
    public interface OnWearStateListener {

        void onSuccess(MonitorData resultData);

        void onError(int code);

    }

    /**
     * ServerStateListener回调接口
     */
    public interface OnServerStateListener {
        void onDisconnect(boolean isDisconnect);
    }

    /**
     * 权限检查回调接口
     */
    public interface OnCheckPermissionListener {
        void onSuccess(Boolean[] results);

        void onCancel();

        void onError(int errorCode);
    }

    /**
     * 权限申请回调接口
     */
    public interface OnRequestPermissionListener {
        void onSuccess(Permission[] permissions);

        void onCancel();

        void onError(int errorCode);
    }

    public interface OnConnectStateChangeListener {
        /**
         * connected is 3 after a service disconnect, 2 after a retry succeeds, or the raw
         * connection-monitor value.
         */
        void onConnectStateChanged(Device device, int connected);
    }

    public interface OnInitListener {
        void onInitSuccess();

        void onInitFailed();
    }

    public interface OnRetryRegisterListener {
        /**
         * Called only after retryRegister has found a connected device and run getConnectedDevice
         * again.
         */
        void onRetryComplete();
    }


    /**
     * The holder class is loaded, and the instance built, on the first getInstance call.
     */
    private static class SingleInstanceHolder {
        private static final HiWearKitManager INSTANCE = new HiWearKitManager();
    }

    /**
     * The first call runs the private constructor, which creates the clients and starts service
     * and monitor registration.
     */
    public static synchronized HiWearKitManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    @Override
    public Device getDevice() {
        // Returns mDevice whether or not it is null.
        if (mDevice != null) {
            return mDevice;
        }
        return null;
    }

    private void addListener(OnReceiveMsgListener listener) {
        // Null and already-present listeners are ignored, so each listener is called once per
        // reply.
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
            LogUtils.i(TAG, "add listener:" + listener + ";listeners=" + listeners);
        }
    }

    /**
     * Left empty; the constructor calls it after init.
     */
    @Override
    protected void register() {

    }

    @Override
    protected void init() {
        // Passes no OnServerStateListener. Because this call creates serviceConnectionListener,
        // any listener given to later calls is never captured (see registerServiceState).
        registerServiceState(null);
        // Builds the monitor callback only. registerConnected attaches it to each device
        // getConnectedDevice selects.
        initMonitorListener();
    }

    /**
     * 注册设备状态监听
     */
    protected void initMonitorListener() {
        // Every connection-monitor change is dispatched with isMonitorListener true. A state of 2
        // from here therefore refreshes the device list and re-sends activation.
        mMonitorListener = (int errorCode, MonitorItem item, MonitorData data) -> {
            int state = data.asInt();
            String name = item.getName();
            LogUtils.i(TAG, "MONITOR_ITEM_CONNECTION onChanged->errorcode:" + errorCode + ";name:" + name + ";state:" + state + ";mDevice=" + mDevice);
            dispatchConnectedState(state, true);
        };
    }

    /**
     * 分发当前设备连接状态，2表示连接
     */
    private void dispatchConnectedState(int state, boolean isMonitorListener) {
        // Runs on mHandler. If mDevice is null or no state listener is registered, nothing
        // changes, connectState included.
        mHandler.post(() -> {
            if (mDevice == null) {
                LogUtils.i(TAG, "不分发连接状态 mDevice=null");
                return;
            }
            if (mConnectStateChangeListenerList.size() > 0) {
                connectState = state;
                mDevice.setConnectState(state);
                LogUtils.i(TAG, "分发状态:" + state + ";isCallback=" + isMonitorListener + ";mDevice=" + mDevice);
                // Snapshot taken here so the callbacks below iterate a fixed list even after the
                // asynchronous bonded-device fetch.
                final List<OnConnectStateChangeListener> stateListeners = new ArrayList<>(mConnectStateChangeListenerList);

                //接收注册监听
                if (state == 2 && isMonitorListener) {
                    // One bonded-device fetch serves all registered listeners, and it runs
                    // getConnectedDevice and sendActiveCommand once.
                    mDeviceClient.getBondedDevices().addOnSuccessListener(new OnSuccessListener<List<Device>>() {
                        @Override
                        public void onSuccess(List<Device> deviceList) {
                            // Replaces the list with the unfiltered bonded devices.
                            // getConnectedDevice keeps mDevice when the connected device has the
                            // same UUID.
                            HiWearKitManager.this.deviceList.clear();
                            HiWearKitManager.this.deviceList.addAll(deviceList);
                            getConnectedDevice(null);//注册监听
                            for (final OnConnectStateChangeListener listener : stateListeners) {
                                listener.onConnectStateChanged(mDevice, state);
                            }
                            // Activation goes to the receive listeners in listeners, not the state
                            // listeners.
                            sendActiveCommand(listeners);//重新激活开关
                        }
                    });
                } else {//无监听，只需要分发状态
                    // Disconnects (3) and the 2 sent after a retry come through here, so they only
                    // notify and trigger no device fetch or activation.
                    for (final OnConnectStateChangeListener listener : stateListeners) {
                        listener.onConnectStateChanged(mDevice, state);
                    }
                }
            }
        });
    }


    @Override
    public void onLifeCycleCallback(boolean sForeground) {
        // The stored flag is only logged; the callback changes no state.
        boolean isActive = sp.getBoolean("is_active", false);
        LogUtils.i(TAG, "onLifeCycleCallback sForeground=" + sForeground + ";isActive=" + isActive);
    }

    /**
     * The clients are created before init, because init and later calls use them. The instance
     * then registers itself for the app's activity lifecycle callbacks.
     */
    private HiWearKitManager() {
        LogUtils.i(TAG, "HiWearKitManager初始化");
        mP2pClient = HiWear.getP2pClient(mContext);
        mDeviceClient = HiWear.getDeviceClient(mContext);
        mMonitorClient = HiWear.getMonitorClient(mContext);
        mAuthClient = HiWear.getAuthClient(mContext);
        init();
        register();
        HiWearApp.setOnActivityLifeListener(this);
        LogUtils.i(TAG, "HiWearKitManager初始化结束:"+this);
    }

    /**
     * 获取硬件设备实例
     */
    public void getBondDevices(OnGetDeviceListener listener, String... deviceNames) {
        // Cleared before the query so that processGetBondSuccess appends only this call's matches.
        deviceList.clear();
        LogUtils.i(TAG, "mDeviceVersion:" + HiWearConfig.softWareVersion);
        LogUtils.i(TAG, "过滤的设备组:" + Arrays.toString(HiWearConfig.devicesName));
        // The names become the filter stored in HiWearConfig.devicesName. Calling with no names
        // stores an empty array, which turns off filtering.
        HiWearConfig.devicesName = deviceNames;
        LogUtils.i(TAG, "HiWearConfig设备组:" + Arrays.toString(HiWearConfig.devicesName));

        checkApi(new OnCheckApiListener() {
            @Override
            public void onSuccess(Object resultData) {
                LogUtils.i(TAG, "checkApi onSuccess");
                // Bonded devices are requested only after checkApi succeeds. Success goes to the
                // name filter, failure to the error mapper.
                Task<List<Device>> task = mDeviceClient.getBondedDevices();
                task.addOnSuccessListener(processGetBondSuccess(listener, deviceNames));
                task.addOnFailureListener(processGetBondFailed(listener));
            }

            @Override
            public void onError(int errorCode) {
                LogUtils.i(TAG, "checkApi onError:" + errorCode);
                postOnMainUi(() -> {
                    // A failed API check is reported to the listener as error 2.
                    listener.onError(2);
                });
            }
        });
    }

    /**
     * Maps a failed bonded-device query to a listener error: the WearEngineException code when
     * available, otherwise 16133.
     */
    private OnFailureListener processGetBondFailed(OnGetDeviceListener listener) {
        return new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.e(TAG,
                        "getBondedDevices onFailure->" + Log.getStackTraceString(e));

                if (e instanceof WearEngineException) {
                    WearEngineException wearEngineException = (WearEngineException) e;
                    LogUtils.e(TAG, "getBondedDevices onFailure->code:" + wearEngineException.getErrorCode());
                    LogUtils.e(TAG, "getBondedDevices onFailure->msg:" + wearEngineException.getMessage());
                    postOnMainUi(() -> {
                        if (listener != null) {
                            listener.onError(wearEngineException.getErrorCode());
                        }
                    });

                } else {
                    postOnMainUi(() -> {
                        if (listener != null) {
                            listener.onError(16133);
                        }
                    });

                }
            }
        };
    }

    /**
     * Reads the filter from HiWearConfig.devicesName, which getBondDevices sets just before. For
     * example, the filter name "watch" upper-cases to WATCH, so a device named "my watch 2" is
     * kept.
     */
    private OnSuccessListener<List<Device>> processGetBondSuccess(OnGetDeviceListener listener, String... deviceNames) {
        return new OnSuccessListener<List<Device>>() {
            @Override
            public void onSuccess(List<Device> devices) {
                if (devices != null && devices.size() > 0) {
                    for (Device d : devices) {
                        if (HiWearConfig.devicesName != null && HiWearConfig.devicesName.length > 0) {
                            for (String name : HiWearConfig.devicesName) {
                                // Matching is a case-insensitive substring test. A device that
                                // matches several names is added once.
                                if (d.getName().toUpperCase().contains(name.toUpperCase())) {
                                    deviceList.add(d);
                                    break;
                                }
                            }
                        } else {
                            // With no filter names, every bonded device is kept.
                            deviceList.add(d);
                        }
                    }
                    LogUtils.i(TAG, "GetBondSuccess deviceList.size= " + devices.size() + ";deviceList="
                            + deviceList);

                    // Device selection and receiver registration happen before the listener is
                    // told of success.
                    getConnectedDevice(listener);
                } else {
                    // A null or empty bonded list ends the flow with error 16133, and mDevice is
                    // left unchanged.
                    LogUtils.e(TAG, "listener=" + listener);
                    postOnMainUi(() -> {
                        if (listener != null) {
                            listener.onError(16133);
                        }
                    });
                    LogUtils.e(TAG, "devices is null or devices size is 0");
                }
            }
        };
    }

    /**
     * 从所有已绑定设备里匹配到正在连接的华为穿戴设备
     */
    final void getConnectedDevice(OnGetDeviceListener listener) {
        for (Device d : deviceList) {

            LogUtils.i(TAG, "getConnectedDevice Name:" + d.getName() + ";isConnected=" + d.isConnected());

            if (d.isConnected()) {
                // Set for any connected device found, including the already-selected one that
                // exits the loop next.
                connectState = 2;
                // The device already in use is kept without re-registering, and the loop stops.
                if (mDevice != null && mDevice.getUuid().equals(d.getUuid())) {
                    LogUtils.i(TAG, "registerToP2pService,相同设备,mDevice.getUuid=" + d.getUuid());
                    break;
                }

                // A newly selected device needs its peer package, sync manager, receiver, monitor
                // and version set up, in that order.
                mDevice = d;
                // Intelligent mode is false when the upper-cased name contains any of the three
                // listed strings, and true otherwise. For example, "molly x" becomes "MOLLY X" and
                // gives false. This choice also selects the peer package and fingerprint through
                // setDevicePackage.
                setIntelligent(!(mDevice.getName().toUpperCase().contains("JUPITER") ||
                        mDevice.getName().toUpperCase().contains("MOLLY") ||
                        mDevice.getName().toUpperCase().contains("HUAWEI WATCH D")));
                HiWearKitSyncManager.getInstance().setDevice(mDevice);
                LogUtils.i(TAG, "mMsgReceiver=" + mMsgReceiver);
                // The receiver is registered before the monitor so replies can be handled as soon
                // as the device is in use.
                registerSwitchMsg();

                LogUtils.i(TAG, "getConnectedDevice,mDevice Name:" + mDevice.getName() + ";isConnected=" + mDevice.isConnected() + "; registerSwitchMsg");

                registerConnected(d);
                // Stores the selected device's software version in HiWearConfig; the return value
                // is not used here.
                getSoftVersion();
                break;
            }
        }
        // Posted even when no device was selected, so the caller always gets a result.
        postOnMainUi(() -> {
            if (listener != null) {
                listener.onSuccess(deviceList);
            }
        });
    }


    /**
     * 检查设备是否可用
     */
    public void getAvailableDevices(OnAvailableDevicesListener listener) {
        Task<Boolean> task = mDeviceClient.hasAvailableDevices();
        task.addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean isAvailable) {
                if (listener != null) {
                    listener.onSuccess(isAvailable);
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.e(TAG, "getAvailableDevices failed:" + Log.getStackTraceString(e));

                if (listener != null) {
                    postOnMainUi(() -> {
                        if (e instanceof WearEngineException) {
                            WearEngineException wearEngineException = (WearEngineException) e;
                            listener.onError(wearEngineException.getErrorCode());
                        } else {
                            listener.onError(16133);
                        }
                    });

                }
            }
        });
    }

    /**
     * 检查权限
     */
    public void checkPermission(OnCheckPermissionListener listener, Permission... permissions) {
        Task<Boolean[]> task = mAuthClient.checkPermissions(permissions);
        task.addOnSuccessListener(new OnSuccessListener<Boolean[]>() {
            @Override
            public void onSuccess(Boolean[] result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (listener != null) {
                    postOnMainUi(new Runnable() {
                        @Override
                        public void run() {
                            if (e instanceof WearEngineException) {
                                WearEngineException wearEngineException = (WearEngineException) e;
                                listener.onError(wearEngineException.getErrorCode());
                            } else {
                                listener.onError(16133);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Stops service connection callbacks. mWearEngineClient itself is kept and reused by a later
     * registerServiceState.
     */
    public void disConnectService() {
        if (mWearEngineClient != null) {
            mWearEngineClient.unregisterServiceConnectionListener();
        }
    }

    /**
     * 检查app是否安装在穿戴设备上
     */
    public void isInstallDeviceApp(String deviceAppPkgName, OnDeviceAppInstallListener listener) {
        LogUtils.i(TAG, "isInstallDeviceApp:" + deviceAppPkgName);
        if (mDevice != null) {
            LogUtils.i(TAG, "isInstallDeviceApp mDevice:" + mDevice);
            final Task<Boolean> task = mP2pClient.isAppInstalled(mDevice, deviceAppPkgName);
            task.addOnSuccessListener(new OnSuccessListener<Boolean>() {
                @Override
                public void onSuccess(Boolean isInstalled) {
                    LogUtils.i(TAG, "isInstallDeviceApp:" + isInstalled);
                    if (listener != null) {
                        listener.onSuccess(isInstalled);
                    }
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    String errorMsg = exception.getMessage();
                    // This code is derived from the message only for logging; the listener is sent
                    // the exception's own code instead.
                    int errorCode = WearEngineErrorCode.getErrorCodeFromErrorMsg(errorMsg);
                    LogUtils.i(TAG, "isInstallDeviceApp->errorCode:" + errorCode + "errorMsg:" + errorMsg);
                    if (listener != null) {
                        postOnMainUi(new Runnable() {
                            @Override
                            public void run() {
                                if (exception instanceof WearEngineException) {
                                    WearEngineException wearEngineException = (WearEngineException) exception;
                                    listener.onError(wearEngineException.getErrorCode());
                                } else {
                                    listener.onError(16133);
                                }
                            }
                        });


                    }
                }
            });
        } else {
            // Without a device the listener gets error 16135.
            LogUtils.i(TAG, "isInstallDeviceApp mDevice=" + mDevice);
            if (listener != null) {
                postOnMainUi(() -> listener.onError(16135));
            }
        }
    }

    public boolean isSupportHiWearKit() {
        return supportHiWearKit;
    }

    /**
     * onOk and onCancel are passed through directly from the AuthCallback. Only a failure of the
     * request Task is posted, mapped to the engine code or 16133.
     */
    private void requestPermissionAfterCheck(OnRequestPermissionListener listener, Permission[] permissions) {
        mAuthClient.requestPermission(new AuthCallback() {
            @Override
            public void onOk(Permission[] permissions) {
                LogUtils.i(TAG, "onOk->" + getTexts(permissions));

                if (listener != null) {
                    listener.onSuccess(permissions);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.i(TAG, "onCancel->");
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }, permissions).addOnFailureListener(e -> {
            if (listener != null) {
                postOnMainUi(() -> {
                    if (e instanceof WearEngineException) {
                        WearEngineException wearEngineException = (WearEngineException) e;
                        listener.onError(wearEngineException.getErrorCode());
                    } else {
                        listener.onError(16133);
                    }
                });

            }
            LogUtils.i(TAG, "requestPermission->" + Log.getStackTraceString(e));

        });
    }

    /**
     * Joins permission names with no separator and returns an empty string for null or empty
     * input. It is used only for logging.
     */
    private String getTexts(Permission[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Permission permission : permissions) {
            stringBuilder.append(permission.getName());
        }
        return stringBuilder.toString();
    }

    /**
     * The callback keeps the command and listener so a 206 result can resend the same bytes. With
     * a null listener, results are only logged and no resend happens.
     */
    private SendCallback initSendCallback(final byte[] command, final OnSendMsgListener listener) {
        return new SendCallback() {
            @Override
            public void onSendProgress(long progress) {
                LogUtils.i(TAG, "sendCallback onSendProgress: " + progress);
            }

            @Override
            public void onSendResult(int resultCode) {
                LogUtils.i(TAG, "sendCallback onSendResult: " + resultCode);

                if (listener != null) {
                    // Result 207 is reported as success, and restores the resend budget unless a
                    // cached command still awaits its reply. 206 triggers a ping and a resend after
                    // DELAY_MILLIS, up to MAX_RETRY_TIMES, then error 1013. Any other code is
                    // passed to the listener unchanged.
                    if (207 == resultCode) {
                        if (commandMap.isEmpty()) {
                            mRetryTimes = 0;
                        }
                        postOnMainUi(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSendMsgSuccess();
                            }
                        });
                    } else if (resultCode == 206) {
                        // Example: starting at 0, three 206 results schedule resends 1, 2 and 3; a
                        // fourth gets error 1013. The resend calls sendMsg directly and skips ping
                        // and caching.
                        if (mRetryTimes < MAX_RETRY_TIMES) {
                            mRetryTimes++;
                            ping(null);
                            // Clearing the cache makes a pending mayRetry find no command, so it
                            // does not resend in parallel with this resend.
                            commandMap.clear();
                            postOnMainUiDelay(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.i(TAG, "发送开关失败,重发第" + mRetryTimes + ",清除缓存commandMap");
                                    sendMsg(command, listener);
                                }
                            }, DELAY_MILLIS);
                        } else {//重试次数用完还是失败
                            postOnMainUi(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.i(TAG, "重试" + mRetryTimes + "次都失败,失败结果;" + resultCode + ";listener=" + listener + ";返回:1013");
                                    listener.onSendMsgError(1013);
                                }
                            });
                        }
                    } else {

                        postOnMainUi(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSendMsgError(resultCode);
                            }
                        });
                    }


                }

            }
        };
    }

    /**
     * 发送消息接口
     */
    @Override
    public void sendMsg(final byte[] command, Object listener1) {
        // Callers must pass an OnSendMsgListener or null; any other type fails this cast with
        // ClassCastException.
        final OnSendMsgListener listener = (OnSendMsgListener) listener1;

        LogUtils.i(TAG, "sendMsg->" + ByteUtil.bytes2HexStr(command));

        Message.Builder builder = new Message.Builder();
        builder.setPayload(command);
        Message message = builder.build();
        //message或设备为null时直接返回，不执行发送接口
        if (message == null || mDevice == null) {
            // Reported synchronously on the caller's thread, unlike most other errors, which go
            // through postOnMainUi.
            if (listener != null) {
                listener.onSendMsgError(16135);
            }
            return;
        }
        // A successful Task only means the message was accepted for sending. Delivery results
        // arrive separately in the SendCallback.
        final SendCallback sendCallback = initSendCallback(command, listener);
        Task<Void> task = mP2pClient.send(mDevice, message, sendCallback);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                LogUtils.i(TAG, "send task submission success");
                // Only intelligent devices get the timed resend check after each accepted send,
                // including each resend.
                if (HiWearConfig.isIntelligent) {
                    mayRetry(listener);
                }

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                LogUtils.e(TAG, "send task submission error:" + Log.getStackTraceString(exception));

                // Default code for a failed submission that is not a WearEngineException. The
                // error is passed directly, not posted.
                int errorCode = 326002;
                if (exception instanceof WearEngineException) {
                    WearEngineException wearEngineException = (WearEngineException) exception;
                    errorCode = wearEngineException.getErrorCode();
                }
                if (listener != null) {
                    listener.onSendMsgError(errorCode);
                }
            }
        });
    }

    /**
     * 开启定时器后，如果发的启动指令或更新指令没回，就重发
     */
    private void mayRetry(final OnSendMsgListener listener) {
        if (retryTask != null) {
            mHandler.removeCallbacks(retryTask);//取消之前定时器
            retryTask = null;
        }
        retryTask = () -> {
            // mRetryTimes is shared with the 206 path in initSendCallback and, while a command is
            // cached, is reset only by the timestamped pingTOsend. Because of that, the chain resend, submit, mayRetry stops
            // after MAX_RETRY_TIMES attempts in total.
            if (mRetryTimes < MAX_RETRY_TIMES) {
                mRetryTimes += 1;
                //先判断是否远端设备在线然后判断指令发送
                String command = commandMap.get(commandTimeStamp);//获取存储的上一条发送指令，传入ping方法
                LogUtils.i(TAG, "开关指令所带时间戳:" + commandTimeStamp + ";重发缓存Map:" + commandMap);
                if (!TextUtils.isEmpty(command)) {
                    byte[] bytes = ByteUtil.hexStr2Bytes(command);
                    // On the second attempt the receiver is registered again first, and the resend
                    // waits another DELAY_MILLIS so the registration can finish.
                    if (mRetryTimes == 2) {
                        registerSwitchMsg();
                        LogUtils.i(TAG, "将现有监听注册到WE");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pingTOsend(bytes, listener);
                            }
                        }, DELAY_MILLIS);

                    } else {
                        pingTOsend(bytes, listener);
                    }

                    LogUtils.i(TAG, "超时未收到,重发"
                            + " 次数:" + mRetryTimes + ";command=" + command);

                }
            }

        };
        // Example: after a timed send resets the counter to 0, unanswered timers raise it to 1, 2
        // and 3, and a timer that finds it at 3 stops the chain.
        mHandler.postDelayed(retryTask, DELAY_MILLIS);
    }

    /**
     * Logs the message and, when setTextLog was given a view, appends it there without a
     * separator. Callers add line separators themselves.
     */
    private void postOnUI(String msg) {
        postOnMainUi(() -> {
            LogUtils.i(TAG, msg);
            if (tvLog != null) {
                tvLog.append(msg);
            }
        });

    }

    public void sendActiveForApp() {
        // Runs the base-class activation with the current receive listeners.
        sendActiveCommand(listeners);
    }

    /**
     * requestPermission结果的返回
     */
    public void requestPermission(OnRequestPermissionListener listener, Permission[] permissions) {
        synchronized (object) {
                currTime = System.currentTimeMillis();
                // Example: last call at 1000 ms and this call at 1030 ms gives a gap of 30, which
                // is not above 50, so the call is dropped. A call at 1100 ms gives 70 and goes
                // ahead.
                if (currTime - timeStamp > callTime) {
                    timeStamp = currTime;
                    LogUtils.i(TAG, "请求授权");
                    checkApi(new OnCheckApiListener() {
                        @Override
                        public void onSuccess(Object resultData) {
                            LogUtils.i(TAG, "checkApi onSuccess");
                            requestPermissionAfterCheck(listener, permissions);
                        }

                        @Override
                        public void onError(int errorCode) {
                            LogUtils.i(TAG, "checkApi onError："+errorCode);
                            postOnMainUi(() -> {
                                listener.onError(2);
                            });

                        }
                    });
                } else {
                    // A dropped call still moves timeStamp forward, so a burst of calls each
                    // within 50 ms of the one before is dropped in full. The listener gets no
                    // callback for it.
                    LogUtils.i(TAG, "短时间收到请求授权");
                    timeStamp = currTime;
                }
        }


    }

    //判断2次返回码时间间隔
    private boolean isRepeatData(String data) {
        // Compares against the last time this exact upper-case hex reply was seen. Example: seen
        // at 100 ms, again at 105 ms gives 5 < 10 and counts as a repeat with the time kept; at
        // 115 ms it gives 15 and is accepted, with 115 stored.
        if (dataCompare.get(data) != null) {
            long timeNow = System.currentTimeMillis();
            long timeRec = dataCompare.get(data);
            if (Math.abs(timeNow - timeRec) < repeatTime) {
                LogUtils.i(TAG, "收到2次,返回的数据:" + data
                        + ";timeRec=" + timeRec + ";timeNow=" + timeNow);
                return true;
            } else {
                LogUtils.i(TAG, "收到2次,间隔大于" + repeatTime + "ms." + "返回的数据:" + data
                        + ";timeRec=" + timeRec + ";timeNow=" + timeNow);
                // Only an accepted repeat updates the stored time, so a reply that keeps repeating
                // within 10 ms of the first one stays suppressed.
                dataCompare.put(data, timeNow);
            }
        } else {
            long timeNow = System.currentTimeMillis();
            dataCompare.put(data, timeNow);
            LogUtils.i(TAG, "缓存收到的返回码=" + data + ";时间:" + timeNow);
        }
        LogUtils.i(TAG, "dataCompare.size=" + dataCompare.size());
        return false;
    }

    /**
     * Builds a fresh Receiver and assigns it to mMsgReceiver. The receiver is not registered here;
     * registerSwitchMsg stores it in msgRecMap and registerToP2pService registers it.
     */
    private void initReceiver() {

        mMsgReceiver = new Receiver() {
            @Override
            public void onReceiveMessage(Message message) {
                // The catch covers only work done inside this method. The delivery runnable posted
                // below runs later, outside it.
                try {
                    if (listeners == null || listeners.size() == 0) {//当前没在注册监听
                        return;
                    }

                    LogUtils.i(TAG, "message:" + (message.getType() == 2 ? "收到文件类型的返回" : ByteUtil.bytes2HexStr(message.getData()))+ ";mMsgReceiver=" + mMsgReceiver);

                    // Type 2 messages and messages isSyncData accepts bypass de-duplication and
                    // the reply-code handling, and go only to the sync listener.
                    if (message.getType() == 2 || isSyncData(message, listeners)) {
                        LogUtils.i(TAG, "同步数据");
                        if (onSyncMessageListener != null) {
                            onSyncMessageListener.onSyncReceiveMsg(message);
                        } else {
                            LogUtils.i(TAG, "收到同步数据,但接收器为空:" + onSyncMessageListener);
                        }
                    } else {

                        //返回码处理，短时间内收到相同数据的不再返回
                        String data = ByteUtil.bytes2HexStr(message.getData()).toUpperCase();
                        // Checked before the reply-code rules, so a repeated reply also skips the
                        // actions below.
                        if (isRepeatData(data)) {
                            LogUtils.i(TAG, "短时间收到2次错误码,不返回");
                            return;
                        }
                        // In intelligent mode, 7F04000372D3 (only while foregrounded) and
                        // 7F04000372D4 trigger activation sends and are not delivered.
                        // 7F04000372D2 turns off the sync agreement and is still delivered.
                        if (HiWearConfig.isIntelligent) {
                            if (!HiWearConfig.isAppConnectDevice) {//前提App设备有连接
                                LogUtils.e(TAG, "App智能表未连接设备,不返回开关");
                                return;
                            }
                            //根据收到不同返回码设置激活状态
                            if (HiWearApp.sForeground && data.toUpperCase().contains("7F04000372D3")) {
                                sendActiveCommand(listeners);
                                return;
                            } else  if (data.toUpperCase().contains("7F04000372D4")) {
                                //取出缓存的激活指令后上报
                                String activeCommand = sendCacheMap.get("7F04000372D4");
                                sendActiveAndCommand(listeners, activeCommand);
                                return;
                            } else if (data.toUpperCase().contains("7F04000372D2")) {
                                HiWearKitSyncManager.getInstance().setAgreeMent(false);
                            } else if (data.toUpperCase().contains("7F0400052081")) {

                            }

                            // The timestamp here is used only to look up the cached command for
                            // logging.
                            if (data.toUpperCase().startsWith("8C00")){
                                long timeStamp = ByteUtil.hexStr2decimal(data.substring(2, 18));
                                String command = commandMap.get(timeStamp);
                                LogUtils.i(TAG, "收到带时间戳的返回;command=" + command+";commandMap=" + commandMap);
                            }


                            // Any reply handled in intelligent mode ends the pending resend,
                            // because mayRetry then finds no cached command.
                            commandMap.clear();
                            HiWearKitSyncManager.getInstance().syncTimeStamp = 0;
                            LogUtils.i(TAG, "收到回复,清除缓存commandMap,刷新时间syncTimeStamp=0");
                        }

                        postOnMainUi(() -> {
                                    if (listeners.size() > 0) {

                                        for (OnReceiveMsgListener listener : listeners) {
                                            if (listener != null) {
                                                // The data was upper-cased above, so the prefix test
                                                // does not depend on the hex case. Hex characters 2
                                                // to 17 (8 bytes) are read as the time, and the rest
                                                // is rebuilt into a new Message.
                                                if (data.startsWith("8C")) {

                                                    // Example: for 8C, then 16 hex digits, then AABB,
                                                    // the 16 digits go to hexStr2decimal as the time and
                                                    // AABB becomes the payload.
                                                    long time = ByteUtil.hexStr2decimal(data.substring(2, 18));
                                                    String content = data.substring(18);
                                                    byte[] command = ByteUtil.hexStr2Bytes(content);
                                                    Message.Builder builder = new Message.Builder();
                                                    builder.setPayload(command);
                                                    Message timedMessage = builder.build();

                                                    listener.onReceiveMsgWithTime(time, timedMessage);

                                                    LogUtils.i(TAG, "带时间戳的应答:" + listener + ";返回:" + content + ";timeStamp:" + time);
                                                } else {
                                                    listener.onReceiveMsgWithTime(0, message);
                                                    LogUtils.i(TAG, "不带时间戳应答:" + listener + ";返回=" + data);
                                                }

                                            }
                                            LogUtils.i(TAG, "开关receiver:" + listener);
                                        }
                                    }
                                }
                        );


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "接收消息异常捕获:" + Log.getStackTraceString(e));
                }

            }
        };
        LogUtils.i(TAG, "开关接收器初始化mMsgReceiver=" + mMsgReceiver);
    }


    /**
     * 注册当前设备的连接状态监听
     */
    private void registerConnected(Device device) {


        if (mMonitorListener != null) {
            Task<Void> task = mMonitorClient.register(device, MonitorItem.MONITOR_ITEM_CONNECTION, mMonitorListener);


            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    LogUtils.e(TAG, "registerConnected 注册onFailure Name=" + device.getName() + "\n" + Log.getStackTraceString(e));
                }
            });

            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                    LogUtils.i(TAG, "registerConnected 注册onSuccess Name=" + device.getName());
                }
            });
        } else {
            LogUtils.e(TAG, "注册状态监听失败 mMonitorListener=null");
        }


    }

    public void registerServiceState(final OnServerStateListener listener) {
        // The ServiceConnectionListener is built only when none exists, so the listener argument
        // is captured only on that first call, which init makes with null.
        if (serviceConnectionListener == null) {
            serviceConnectionListener = new ServiceConnectionListener() {
                @Override
                public void onServiceConnect() {
                    postOnUI("WearEngine 连接" + System.lineSeparator()+";mWearEngineClient="+mWearEngineClient);
                }

                @Override
                public void onServiceDisconnect() {
                    postOnMainUi(() -> {
                        if (listener != null) {
                            listener.onDisconnect(true);
                        }
                        // Dispatched with isMonitorListener false, so state listeners are told 3
                        // without any device fetch.
                        dispatchConnectedState(3, false);
                    });

                    //连接异常处理
                    stopTimer();
                    // Any earlier timer is stopped first, so only one reconnect timer ticks. Each
                    // tick calls retryRegister until it finds a connected device.
                    startTimer(new OnTimerListener() {
                        @Override
                        public void onTiming(Object result) {
                            LogUtils.i(TAG, "调用获取设备列表接口");
                            retryRegister(new OnRetryRegisterListener() {
                                @Override
                                public void onRetryComplete() {
                                    // A successful retry fetches the engine client again and
                                    // re-registers the service callbacks. It then reports state 2
                                    // without the activation path and stops the timer.
                                    registerServiceState(null);
                                    dispatchConnectedState(2, false);
                                    stopTimer();
                                }
                            });
                        }

                        @Override
                        public void onFinish() {
                            // If the timer ends without success, the device is dropped, so sends
                            // fail with 16135 until a device is selected again.
                            mDevice = null;
                            LogUtils.e(TAG, "定时器,onFinish,mDevice = null");

                        }

                        @Override
                        public void onError(String message) {
                            stopTimer();
                            LogUtils.e(TAG, "定时器,onError" + message);
                        }
                    });
                    LogUtils.i(TAG, "WearEngine 服务断开了");


                }
            };
        }

        mWearEngineClient = HiWear.getWearEngineClient(mContext, serviceConnectionListener);
        registerServiceConnect();
    }

    /**
     * Registers service connection callbacks on the current client. Success is only shown through
     * postOnUI and failure only logged.
     */
    private void registerServiceConnect() {
        if (mWearEngineClient == null) {
            return;
        }
        Task<Void> task = mWearEngineClient.registerServiceConnectionListener();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                postOnUI("接口调用成功" + System.lineSeparator());

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof WearEngineException) {
                    WearEngineException wearEngineException = (WearEngineException) e;
                    LogUtils.e(TAG, "ServiceConnection onFailure->code:" + wearEngineException.getErrorCode());
                    LogUtils.e(TAG, "ServiceConnection onFailure->msg:" + wearEngineException.getMessage());
                } else {
                    LogUtils.e(TAG, "ServiceConnection Exception->msg:" + Log.getStackTraceString(e));
                }


            }
        });

    }

    /**
     * 注册开关消息接收器,已注册也可以调
     */
    public void registerSwitchMsg() {
        if (mP2pClient != null && mDevice != null) {
            LogUtils.i(TAG, "注册前,isConnected=" + mDevice.isConnected() + ";Uuid=" + mDevice.getUuid() + ";mMsgReceiver=" + mMsgReceiver + ";msgRecMap=" + msgRecMap);

            if (mMsgReceiver == null) {
                if (msgRecMap.size() != 0 && msgRecMap.get(mDevice.getUuid()) != null) {
                    mMsgReceiver = msgRecMap.get(mDevice.getUuid());
                    LogUtils.i(TAG, "msgRecMap有对应接收器,取出后mMsgReceiver=" + mMsgReceiver + ";msgRecMap=" + msgRecMap);
                } else {
                    initReceiver();
                    msgRecMap.put(mDevice.getUuid(), mMsgReceiver);
                    LogUtils.i(TAG, "初始化mMsgReceiver=" + mMsgReceiver + ";msgRecMap=" + msgRecMap);
                }
            } else {
                if (msgRecMap.containsKey(mDevice.getUuid()) && msgRecMap.get(mDevice.getUuid()) != null) {
                    mMsgReceiver = msgRecMap.get(mDevice.getUuid());
                } else {
                    mMsgReceiver = null;
                    initReceiver();
                    msgRecMap.put(mDevice.getUuid(), mMsgReceiver);
                }
                LogUtils.i(TAG, "消息接收器不为空,取出后 mMsgReceiver=" + mMsgReceiver + ";msgRecMap=" + msgRecMap);
            }

            // Registration is sent every time, even when this receiver was already registered for
            // the device.
            registerToP2pService();
        }
    }

    /**
     * Registers mMsgReceiver for mDevice with the P2P client; success and failure are only logged.
     */
    private void registerToP2pService() {
        if (mMsgReceiver != null && mDevice != null) {
            final Task<Void> task = mP2pClient.registerReceiver(mDevice, mMsgReceiver);
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                    LogUtils.i(TAG, "registerReceiver onSuccess :" + mMsgReceiver);
                }
            });

            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    LogUtils.e(TAG, "registerReceiver onFailure:" + Log.getStackTraceString(e));
                }
            });
        } else {
            LogUtils.e(TAG, "注册异常,未注册: mMsgReceiver=" + mMsgReceiver + ";mDevice=" + mDevice);
        }
    }

    /**
     * 查询佩戴状态
     */
    public void queryWearState(final OnWearStateListener listener) {
        final Task<MonitorData> task = mMonitorClient.query(mDevice, MonitorItem.MONITOR_ITEM_WEAR);
        task.addOnSuccessListener(new OnSuccessListener<MonitorData>() {
            @Override
            public void onSuccess(final MonitorData resultData) {
                postOnMainUi(() -> {
                    if (listener != null) {
                        listener.onSuccess(resultData);
                    }
                    LogUtils.i(TAG, "佩戴状态 onSuccess:" + resultData.asInt());
                });
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(final Exception e) {
                if (listener != null) {
                    postOnUI("\n佩戴状态 onFailure:" + Log.getStackTraceString(e));
                    postOnMainUi(() -> {
                        if (e instanceof WearEngineException) {
                            WearEngineException wearEngineException = (WearEngineException) e;
                            listener.onError(wearEngineException.getErrorCode());
                        } else {
                            listener.onError(16133);
                        }
                    });
                }
            }
        });
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice per dispatch.
     */
    public void registerConnectStateListener(OnConnectStateChangeListener listener) {
        mConnectStateChangeListenerList.add(listener);
    }

    /**
     * 解绑消息接收器,不用了才可以调
     */
    public void unregisterReceiver() {

        LogUtils.i(TAG, "回收前:mMsgReceiver: " + mMsgReceiver + ";listeners=" + listeners);

        if (mMsgReceiver != null && mP2pClient != null) {
            Task<Void> task = mP2pClient.unregisterReceiver(mMsgReceiver);
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                    mMsgReceiver = null;
                    LogUtils.i(TAG, "回收监听器,onSuccess,mMsgReceiver=null");

                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    LogUtils.i(TAG, "回收监听器,onFailure:" + Log.getStackTraceString(e));
                }
            });
        }

        listeners.clear();
        LogUtils.i(TAG, "回收监听器,清空监听列表");
    }


    /**
     * 注册监听Receiver,设备已连接时内部自动注册开关接收器
     */
    public void registerReceiver(final OnReceiveMsgListener listener) {
        addListener(listener);
        LogUtils.i(TAG, "wearLink版本branch:1.0.0.16;DEBUG=false");
        // A receiver is set up here only when none exists and a device has already been selected.
        // Otherwise the listener just waits for getConnectedDevice.
        if (mMsgReceiver == null && mDevice != null && mP2pClient != null) {

            registerSwitchMsg();
            LogUtils.i(TAG, "注册开关消息接收器");
        }
        // Called with no listener, so its result is not reported.
        checkApi(null);

    }

    public void removeListener(final OnReceiveMsgListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }


    /**
     * 获取设备版本号
     */
    public String getSoftVersion() {
        if (mDevice != null) {
            HiWearConfig.softWareVersion = mDevice.getSoftwareVersion();
            if (HiWearConfig.softWareVersion == null) {
                HiWearConfig.softWareVersion = "";
            }
            LogUtils.i(TAG, "设备版本号:" + HiWearConfig.softWareVersion);

        } else {
            LogUtils.i(TAG, "设备为空或连接异常");
        }
        return HiWearConfig.softWareVersion;
    }

    /**
     * Stores the mode globally and switches the peer package and fingerprint to the intelligent or
     * the sport pair.
     */
    public void setIntelligent(boolean intelligent) {
        HiWearConfig.isIntelligent = intelligent;
        LogUtils.i(TAG, "isIntelligent=" + HiWearConfig.isIntelligent);
        if (HiWearConfig.isIntelligent) {

            setDevicePackage(HiWearConfig.DEV_NAME_INTELLIGENT,HiWearConfig.DEV_SIGN_INTELLIGENT);
        } else {
            setDevicePackage(HiWearConfig.DEV_NAME_SPORT,HiWearConfig.DEV_SIGN_SPORT);
        }
    }

    @Override
    protected void setDevicePackage(String packageName, String finger) {
        if (mP2pClient == null) {
            LogUtils.i(TAG, "mP2pClient=null");
            return;
        }
        // An empty package or fingerprint is skipped, and the value set earlier stays in effect.
        if (!TextUtils.isEmpty(packageName)) {
            mP2pClient.setPeerPkgName(packageName);
            LogUtils.i(TAG, "设置包名:" + packageName);
        }

        if (!TextUtils.isEmpty(finger)) {
            mP2pClient.setPeerFingerPrint(finger);
            LogUtils.i(TAG, "设置证书:" + finger);
        }
    }


    /**
     * 统一处理发送接口
     *
     * @param command  发送指令
     * @param listener 返回处理
     */
    public void pingTOsend(byte[] command, final OnSendMsgListener listener) {
        if (HiWearConfig.isIntelligent) {
            if (!HiWearConfig.isAppConnectDevice) {//前提App设备有连接
                LogUtils.e(TAG, "App智能表未连接设备,不发送指令");
                return;
            }
        }
        LogUtils.e(TAG, "ping 设备,isIntelligent=" + HiWearConfig.isIntelligent);
        ping(new OnPingListener() {
            @Override
            public void onSuccess(Object resultData) {
                // The ping result must be an Integer, or this cast throws.
                int status = (int) resultData;

                if (status == 201 || status == 202) {
                    postOnUI("ping 设备在线" + status + ";" + System.lineSeparator());
                    // The send waits 1000 ms after a successful ping. Commands containing either
                    // of the two listed patterns are cached under the 7F04000372D4 key, and one
                    // containing the third pattern empties that cache.
                    postOnMainUiDelay(new Runnable() {
                        @Override
                        public void run() {
                            String hexCommand = ByteUtil.bytes2HexStr(command);
                            if (hexCommand.contains("0000000301010302") || hexCommand.contains("0000000301010102")) {
                                sendCacheMap.put("7F04000372D4", hexCommand);//缓存激活指令，收到对应返回后上报
                                LogUtils.i(TAG, "缓存发送指令:" + hexCommand);
                            }

                            if (hexCommand.contains("000000030101A1020100")) {
                                sendCacheMap.clear();
                                LogUtils.i(TAG, "发送关闭激活,清除指令缓存");
                            }

                            sendMsg(command, listener);
                        }
                    }, 1000);
                } else {
                    if (listener != null) {
                        postOnUI("ping 失败" + System.lineSeparator());
                        postOnMainUi(new Runnable() {
                            @Override
                            public void run() {
                                // Any ping status other than 201 or 202 is passed to the listener
                                // as the error code.
                                listener.onSendMsgError(status);

                            }
                        });

                    }

                }

            }

            @Override
            public void onError(int errorCode) {
                postOnMainUi(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSendMsgError(errorCode);
                        }
                        postOnUI("ping 失败 code=" + errorCode + System.lineSeparator());
                    }
                });
            }
        });

    }

    /**
     * 带时间戳的发送接口,智能表下缓存指令供超时重发
     *
     * @param command  发送指令
     * @param listener 返回处理
     */
    public void pingTOsend(byte[] command,long timeStamp, final OnSendMsgListener listener) {


        if (HiWearConfig.isIntelligent) {
            if (!HiWearConfig.isAppConnectDevice) {//前提App设备有连接
                LogUtils.e(TAG, "App智能表未连接设备,不发送指令");
                return;
            }
        }
        if (timeStamp == 0) {
            pingTOsend(command,listener);
        }else{
            // Starting a new timed command restores the full resend budget, even while an earlier
            // command is still cached.
            mRetryTimes = 0;
            String commandHex = ByteUtil.bytes2HexStr(command);
            commandHex = "8C" + ByteUtil.long2HexStr(timeStamp) + commandHex;
            LogUtils.i(TAG, "command 发送指令前,是否智能表:" + HiWearConfig.isIntelligent);
            LogUtils.i(TAG, "command 发送带时间戳指令:" + commandHex);
            byte[] bytes = ByteUtil.hexStr2Bytes(commandHex);
            // Only intelligent devices send the framed bytes and cancel the pending resend check.
            // Other devices go to the untimed overload with the original, unframed command.
            if (HiWearConfig.isIntelligent){
                if (retryTask != null) {
                    mHandler.removeCallbacks(retryTask);//取消之前定时器
                    retryTask = null;
                }


                LogUtils.e(TAG, "ping 设备,isIntelligent=" + HiWearConfig.isIntelligent);
                ping(new OnPingListener() {
                    @Override
                    public void onSuccess(Object resultData) {
                        int status = (int) resultData;

                        if (status == 201 || status == 202) {
                            postOnUI("command ping 设备在线" + status + ";" + System.lineSeparator());
                            postOnMainUiDelay(new Runnable() {
                                @Override
                                public void run() {
                                    String hexCommand = ByteUtil.bytes2HexStr(bytes);
                                    // Only commands matching the two activation patterns enter
                                    // commandMap, so only those are resent by mayRetry. The hex
                                    // saved here includes the 8C prefix and timestamp.
                                    if (hexCommand.contains("0000000301010302") || hexCommand.contains("0000000301010102")) {
                                        sendCacheMap.put("7F04000372D4", hexCommand);//缓存激活指令，收到对应返回后上报
                                        commandMap.put(timeStamp, hexCommand);//缓存对应指令
                                        commandTimeStamp = timeStamp;
                                        LogUtils.i(TAG, "command 缓存发送指令:" + hexCommand+";mRetryTimes="+mRetryTimes);
                                    }

                                    LogUtils.i(TAG, "ping 结果:" + status + ";sendMsg 发送指令:" + hexCommand);

                                    if (hexCommand.contains("000000030101A1020100")) {
                                        sendCacheMap.clear();
                                        LogUtils.i(TAG, "command 发送关闭激活,清除指令缓存");
                                    }

                                    // sendMsg schedules mayRetry once the send is accepted; that
                                    // check resends the command cached here.
                                    sendMsg(bytes, listener);
                                }
                            }, 1000);
                        } else {
                            if (listener != null) {
                                postOnUI("command ping 失败" + System.lineSeparator());
                                postOnMainUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onSendMsgError(status);
                                    }
                                });

                            }

                        }

                    }

                    @Override
                    public void onError(int errorCode) {
                        postOnMainUi(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSendMsgError(errorCode);
                                }
                                postOnUI("command ping 失败 code=" + errorCode + System.lineSeparator());
                            }
                        });
                    }
                });
            }else{
                pingTOsend(command,listener);
            }
        }
    }

    /**
     * 删除监听
     */
    public void unregisterConnectStateListener(OnConnectStateChangeListener listener) {
        mConnectStateChangeListenerList.remove(listener);
    }

    /**
     * 重试连接
     */
    public void retryRegister(OnRetryRegisterListener listener) {
        synchronized (object) {
            if (mDeviceClient != null) {
                Task<List<Device>> task = mDeviceClient.getBondedDevices();
                task.addOnSuccessListener(new OnSuccessListener<List<Device>>() {
                    @Override
                    public void onSuccess(List<Device> deviceList) {

                        if (deviceList != null && deviceList.size() > 0) {
                            for (Device d : deviceList) {
                                if (d.isConnected()) {
                                    LogUtils.i(TAG, "getDeviceList=" + deviceList);
                                    LogUtils.i(TAG, "retryRegister注册" + ", 回收前:mMsgReceiver: " + mMsgReceiver + ";listeners=" + listeners);
                                    // The old receiver is unregistered without waiting for the
                                    // result. registerSwitchMsg then takes the same object back
                                    // from msgRecMap and registers it again.
                                    if (mMsgReceiver != null && mP2pClient != null) {
                                        mP2pClient.unregisterReceiver(mMsgReceiver);
                                        mMsgReceiver = null;
                                        LogUtils.i(TAG, "unregisterReceiver 释放 mMsgReceiver");
                                    }

                                    HiWearKitManager.this.deviceList.clear();
                                    HiWearKitManager.this.deviceList.addAll(deviceList);
                                    // Clearing mDevice makes getConnectedDevice treat even the
                                    // same device as new. It therefore runs the full registration
                                    // instead of stopping at the same-UUID check.
                                    mDevice = null;
                                    getConnectedDevice(null);//注册监听
                                    if (listener != null) {
                                        listener.onRetryComplete();
                                        LogUtils.i(TAG, "retryRegister mMsgReceiver=" + mMsgReceiver);
                                        LogUtils.i(TAG, "retryRegister mDevice=" + mDevice);
                                        LogUtils.i(TAG, "retryRegister mMonitorListener=" + mMonitorListener);
                                    }


                                    return;
                                }
                            }
                        } else {
                            LogUtils.e(TAG, "retryRegister 设备列表为空");
                        }
                    }
                });

            }
        }

    }

    /**
     * Replaces any earlier sync listener. Passing null makes the receiver only log sync messages.
     */
    public void setOnSyncMessageListener(HiWearKitSyncManager.OnSyncMessageListener listener) {
        if (onSyncMessageListener != null) {
            onSyncMessageListener = null;
        }
        onSyncMessageListener = listener;
    }


}
