/*
 * Bridges the HiWear wear-engine clients to the app's BLE callback interfaces, turning
 * bonded-device queries, sensor lists and connection monitoring into BltDevice events and numeric
 * result codes. scanDevices, connect and outConn each ask the device client for bonded devices.
 * scanDevices and the connect path also arm a 10-second Timer that reports a timeout unless a
 * success or failure callback cancels it first. A connect that finds its target connected goes on
 * to the sensor check and then checkConnectState, which hands the device to mCallback as connected
 * or found. beginMonitorState keeps one StateListener in mMonitorListener, shared with
 * stopMonitorState and removeDevice, and that listener feeds connection changes back through
 * onConnectionStateChanged.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.demo.respiratoryhealthstudy.ble.AuthCallback2;
import com.demo.respiratoryhealthstudy.ble.BleAuthController;
import com.demo.respiratoryhealthstudy.ble.BleDeviceListener;
import com.demo.respiratoryhealthstudy.ble.BleEventController;
import com.demo.respiratoryhealthstudy.ble.BleEventListener;
import com.demo.respiratoryhealthstudy.ble.ResultCallback;
import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.auth.AuthCallback;
import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.client.ServiceConnectionListener;
import com.huawei.wearengine.client.WearEngineClient;
import com.huawei.wearengine.common.WearEngineErrorCode;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.monitor.MonitorClient;
import com.huawei.wearengine.monitor.MonitorData;
import com.huawei.wearengine.monitor.MonitorItem;
import com.huawei.wearengine.monitor.MonitorListener;
import com.huawei.wearengine.sensor.Sensor;
import com.huawei.wearengine.sensor.SensorClient;
import com.misanix.common.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WearEngineBridge implements BleAuthController {

    private static final String TAG = "WearEngineBridge";

    /**
     * Timeout in milliseconds (10 s) used by both the scan and connect timers before they report
     * that the bonded-device query never answered.
     */
    private static final long MAX_SCAN_LENGTH = 10 * 1000;

    /**
     * Number of matching sensors (any mix of PPG, ECG and ACC names) a device must report to pass
     * the sensor checks.
     */
    private static final int TARGET_SENSOR_SIZE = 3;

    /**
     * Pause in milliseconds before each device is delivered in handleData, so 5 bonded devices
     * take about 500 ms to report.
     */
    private static final long WAIT_LENGTH_EACH_DEVICE = 100;

    private static final int DEVICE_CONNECTED = 2;

    /**
     * At most one StateListener is kept here; it is replaced when another device is monitored and
     * set to null when the monitored device is removed.
     */
    private MonitorListener mMonitorListener;

    private WearEngineClient mEngineClient;

    private DeviceClient mDeviceApi;

    //监控
    private MonitorClient mMonitorClient;

    //授权
    private AuthClient mAuthClient;

    //传感器
    private SensorClient mSensorClient;

    /**
     * Receives the results of connect(String), outConn and monitor-driven state changes;
     * scanDevices reports to its own callback instead.
     */
    private BleEventController mCallback;

    private int[] apiLevels;

    public WearEngineBridge(Context context, BleEventController callback) {
        mCallback = callback;
        mDeviceApi = HiWear.getDeviceClient(context);

        mAuthClient = HiWear.getAuthClient(context);

        mMonitorClient = HiWear.getMonitorClient(context);

        mSensorClient = HiWear.getSensorClient(context);

        // The service connection listener only logs connect and disconnect, so nothing here waits
        // for the service before the other clients are used.
        mEngineClient = HiWear.getWearEngineClient(context, new ServiceConnectionListener() {
            @Override
            public void onServiceConnect() {
                LogUtils.i(TAG, "onServiceConnect");
            }

            @Override
            public void onServiceDisconnect() {
                LogUtils.w(TAG, "onServiceDisconnect");
            }
        });
    }

    /**
     * 检查API版本号
     */
    private void checkApiLevel(BleDeviceListener callback, BltDevice device, int[] apiLevels) {

        // A negative level in either slot returns without any callback.
        if (apiLevels[0] < 0 || apiLevels[1] < 0) {
            return;
        }

        // When the first level exceeds the second, the device is marked state 3 and 1004 is
        // reported instead of continuing to the connect-state check.
        if (apiLevels[0] > apiLevels[1]) {
            LogUtils.i(TAG, "api版本号不满足，运动健康版本可能较低");
            device.setDeviceConnectState(3);
            callback.onRssiChanged(device, 1004);
            return;
        }
        checkConnectState(device);
    }

    /**
     * 检查连接状态
     */
    private void checkConnectState(BltDevice device) {

        LogUtils.w(TAG, "checkConnectState device:" + device.toString());
        //已连接
        if (device.getDeviceConnectState() == DEVICE_CONNECTED) {
            mCallback.onDeviceConnected(device);
        } else {
            //未连接
            device.setDeviceConnectState(6);
            mCallback.onDeviceFound(device);
        }
    }

    /**
     * Used by the outConn paths; both outcomes go to onDeviceDisconnected, with an empty BltDevice
     * when fewer than three sensors match and the converted device otherwise.
     */
    private void checkMatchSensor(Device device) {
        Task<List<Sensor>> sensorTask = mSensorClient.getSensorList(device);
        sensorTask.addOnSuccessListener(results -> {
            List<Sensor> sensors = new ArrayList<>(TARGET_SENSOR_SIZE);
            LogUtils.i(TAG, "getSensorList sensor size is: " + results.size());
            for (Sensor result : results) {
                LogUtils.i(TAG, "getSensorList sensor name is: " + result.getName());
                // Duplicate names are counted too, so two PPG sensors plus one ECG reach the
                // required three.
                if ("PPG".equals(result.getName())) {
                    sensors.add(result);
                } else if ("ECG".equals(result.getName())) {
                    sensors.add(result);
                } else if ("ACC".equals(result.getName())) {
                    sensors.add(result);
                }
            }

            if (sensors.size() < TARGET_SENSOR_SIZE) {
                LogUtils.i(TAG, "不足3个sensor");
                mCallback.onDeviceDisconnected(new BltDevice());
            } else {
                BltDevice bltDevice = BltDevice.fromDevice(device);
                mCallback.onDeviceDisconnected(bltDevice);
            }
        });

        // A failure is logged and reported like too few sensors.
        sensorTask.addOnFailureListener(e -> {
            LogUtils.e(TAG, "checkMatchSensor 失败");
            mCallback.onDeviceDisconnected(new BltDevice());
        });
    }

    /**
     * 查看是否具有三个目标sensor
     */
    private void checkSensors(BleDeviceListener callback, BltDevice device) {
        Device wearDevice = buildDevice(device);
        Task<List<Sensor>> sensorTask = mSensorClient.getSensorList(wearDevice);
        sensorTask.addOnSuccessListener(results -> {
            List<Sensor> sensors = new ArrayList<>(TARGET_SENSOR_SIZE);
            LogUtils.i(TAG, "getSensorList sensor size is: " + results.size());
            for (Sensor result : results) {
                LogUtils.i(TAG, "getSensorList sensor name is: " + result.getName());
                if ("PPG".equals(result.getName())) {
                    sensors.add(result);
                } else if ("ECG".equals(result.getName())) {
                    sensors.add(result);
                } else if ("ACC".equals(result.getName())) {
                    sensors.add(result);
                }
            }

            if (sensors.size() < TARGET_SENSOR_SIZE) {
                LogUtils.i(TAG, "不足3个sensor");
                device.setDeviceConnectState(3);//有错
                callback.onRssiChanged(device, 3002);
            } else {
                checkConnectState(device);
            }
        });

        sensorTask.addOnFailureListener(e -> handleConnectException(callback, device, e));
    }

    /**
     * Only the identifier (as UUID) and product type are carried over, which is all the sensor and
     * monitor clients are given here.
     */
    private Device buildDevice(BltDevice device) {
        Device device1 = new Device();
        device1.setUuid(device.getDeviceIdentify());
        device1.setProductType(device.getProductType());
        return device1;
    }

    /**
     * Builds a placeholder device holding just the identifier, used when reporting errors for a
     * device that was not found or not fetched.
     */
    private BltDevice create(String identifier) {
        BltDevice bltDevice = new BltDevice();
        bltDevice.setDeviceIdentify(identifier);
        return bltDevice;
    }

    private void handleConnectException(BleDeviceListener callback, BltDevice device, Exception e) {

        String message = e.getMessage();
        // The engine's error code is parsed from the exception message and mapped to the app's
        // codes, e.g. engine code 7 or 9 becomes 1000 and 13 becomes 3002; anything unlisted
        // becomes -2.
        int errorCode = WearEngineErrorCode.getErrorCodeFromErrorMsg(message);

        LogUtils.i(TAG, errorCode + " getApiLevel " + message);

        int code;
        switch (errorCode) {
            case 9:
            case 7:
                code = 1000;
                break;
            case 8:
                code = 1001;
                break;
            case 14:
                code = 1004;
                break;
            case 13:
                code = 3002;
                break;
            default:
                code = -2;
                break;
        }
        callback.onRssiChanged(device, code);
    }

    /**
     * Runs on the thread that delivered the bonded-device result and blocks it for the total
     * pause; an interrupt is logged and skips the remaining devices.
     */
    private void handleData(List<BltDevice> bondedDevices, BleEventListener callback) {
        try {
            for (BltDevice bondedDevice : bondedDevices) {
                Thread.sleep(WAIT_LENGTH_EACH_DEVICE);
                callback.onDeviceUpdated(bondedDevice);
            }
        } catch (InterruptedException e) {
            LogUtils.e(TAG, "假休息时发生异常.");
        }
    }

    private void handleErrorResult(int errorCode, String identifier, BleDeviceListener callback) {
        LogUtils.i(TAG, "errorCode:" + errorCode);
        callback.onRssiChanged(create(identifier), errorCode);
    }

    /**
     * TextUtils.equals compares by content and accepts nulls, and the loop stops at the first
     * device whose identifier matches.
     */
    private void handleSuccessResult(List<BltDevice> bondedDevices, String identifier, BleDeviceListener callback) {
        LogUtils.i(TAG, "handleSuccessResult:" + bondedDevices.size());
        BltDevice target = null;
        for (BltDevice device : bondedDevices) {
            if (TextUtils.equals(device.getDeviceIdentify(), identifier)) {
                target = device;
                LogUtils.w(TAG, "找到目标设备 " + identifier);
                // Only a BleEventController callback is told about the target before the
                // connect-state check.
                if (callback instanceof BleEventController) {
                    ((BleEventController) callback).onTargetDeviceFound(device);
                }
                break;
            }
        }
        // A matched but unconnected target reports 2001; a connected one goes on to the sensor
        // check; no match reports 2002 with a placeholder device.
        if (target != null) {
            if (target.getDeviceConnectState() != 2) {
                //设备未连接
                callback.onRssiChanged(target, 2001);
            } else {
                checkSensors(callback, target);
            }
        } else {
            //未找到目标设备
            callback.onRssiChanged(create(identifier), 2002);
        }
    }

    private void initMonitorListener(BltDevice device) {
        try {
            // The listener holds the clone, and connection states that the listener receives are
            // written onto that object.
            BltDevice clonedDevice = (BltDevice) device.clone();
            if (mMonitorListener == null) {
                mMonitorListener = new StateListener(this, clonedDevice);
            } else {
                ///check if the device to be monitored is same or not
                String identifier = ((StateListener) mMonitorListener).mDevice.getDeviceIdentify();

                LogUtils.i(TAG, "之前监听 " + identifier);
                // A different device unregisters the old listener first so only one device is
                // monitored; the same identifier keeps the existing listener and its device
                // object.
                if (!TextUtils.equals(device.getDeviceIdentify(), identifier)) {
                    //如果不是，取消watch
                    stopMonitorState();
                    mMonitorListener = new StateListener(this, clonedDevice);
                } else {
                    LogUtils.i(TAG, "又是你");
                }
            }
        } catch (CloneNotSupportedException e) {
            LogUtils.e(TAG, "设备拷贝失败");
        }
    }

    /**
     * 连接状态改变后的回调
     */
    private void onConnectionStateChanged(BltDevice device) {
        int state = device.getDeviceConnectState();
        LogUtils.i(TAG, "onConnectionStateChanged: " + state);
        // A null mCallback drops the change after logging.
        if (mCallback == null) {
            return;
        }

        if (state == 2) {
            mCallback.onDeviceConnected(device);
        } else {
            mCallback.onDeviceFound(device);
        }
    }

    private void outConnHasDevice(List<Device> devices, BltDevice bltDevice) {
        LogUtils.i(TAG, "有设备 " + devices.size());
        // The loop stops at the first device connected to the phone; reaching the last index while
        // unconnected therefore means no device is connected.
        for (int i = 0; i < devices.size(); i++) {
            //暂未连接到手机
            if (!devices.get(i).isConnected()) {
                if (i == devices.size() - 1) {//都没连接手机,未添加手表
                    // With nothing connected, the given device is reported as found in state 3 and
                    // a disconnect is reported with a BltDevice built from the string "null".
                    bltDevice.setDeviceConnectState(3);
                    mCallback.onDeviceFound(bltDevice);
                    mCallback.onDeviceDisconnected(new BltDevice("null"));
                }
            } else {
                // If the first connected device is the given one, the full connect path runs;
                // otherwise that other device goes through checkMatchSensor.
                if (devices.get(i).getUuid().equals(bltDevice.getDeviceIdentify())) {
                    connect(bltDevice.getDeviceIdentify());
                } else {
                    checkMatchSensor(devices.get(i));
                }
                break;
            }
        }
    }

    private void outConnNoDevice(List<Device> devices) {
        LogUtils.i(TAG, "有设备 " + devices.size());
        boolean hasConnected = false;
        // Unlike outConnHasDevice this loop does not stop, so every connected device gets its own
        // checkMatchSensor call.
        for (int i = 0; i < devices.size(); i++) {
            //暂未连接到手机
            if (!devices.get(i).isConnected()) {
                // This fires only when the last device is unconnected and no earlier entry was
                // connected.
                if (i == devices.size() - 1 && !hasConnected) {//都没连接手机
                    mCallback.onDeviceDisconnected(new BltDevice("null"));
                }
            } else {
                hasConnected = true;
                checkMatchSensor(devices.get(i));
            }
        }
    }

    private void startConnectCounting(String identifier, Timer timeCounter, BleDeviceListener callback) {
        // Reports -2 for the identifier after MAX_SCAN_LENGTH unless the query callbacks cancel
        // the timer first; the task also cancels the timer, ending its thread.
        timeCounter.schedule(new TimerTask() {

            @Override
            public void run() {
                LogUtils.w(TAG, "获取设备列表api没有响应");
                timeCounter.cancel();
                if (callback != null) {
                    callback.onRssiChanged(create(identifier), -2);
                }
            }
        }, MAX_SCAN_LENGTH);
    }

    private void startScanCounting(Timer timer, BleEventListener callback) {
        // After MAX_SCAN_LENGTH the scan callback gets error 1001 unless the bonded-device
        // callbacks cancelled the timer first.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                LogUtils.w(TAG, "获取设备列表api没有响应");
                timer.cancel();
                callback.onError(1001, null);
            }
        }, MAX_SCAN_LENGTH);
    }

    /**
     * 适用设备列表包装类
     */
    private List<BltDevice> wrapDevice(List<Device> devices) {
        // Converts each device with BltDevice.fromDevice, keeping the list order and size; an
        // empty input gives an empty list.
        List<BltDevice> bltDevices = new ArrayList<>(devices.size());
        for (Device dvs : devices) {
            bltDevices.add(BltDevice.fromDevice(dvs));
        }

        return bltDevices;
    }

    /**
     * 开启监听状态
     */
    public void beginMonitorState(BltDevice bltDevice) {
        LogUtils.i(TAG, "beginMonitorState");
        Device monitoredDevice = buildDevice(bltDevice);

        LogUtils.i(TAG, "监控：" + monitoredDevice.toString());
        // initMonitorListener must run first so mMonitorListener is non-null when it is passed to
        // register.
        initMonitorListener(bltDevice);

        // Connection, sleep and low-power items are all registered, but StateListener acts only on
        // connection changes.
        MonitorItem[] monitorItems = {MonitorItem.MONITOR_ITEM_CONNECTION, MonitorItem.MONITOR_ITEM_SLEEP, MonitorItem.MONITOR_ITEM_LOW_POWER};

        List<MonitorItem> monitorList = Arrays.asList(monitorItems);
        Task<Void> task = mMonitorClient.register(monitoredDevice, monitorList, mMonitorListener);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtils.i(TAG, "register task success");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.e(TAG, WearEngineErrorCode.getErrorCodeFromErrorMsg(e.getMessage()) + " register task fail " + Log.getStackTraceString(e));
            }
        });
    }

    /**
     * Reports completion at once without asking the auth client.
     */
    @Override
    public void checkAuth(AuthCallback2 onComplete) {
        onComplete.onAuthResult();
    }

    @Override
    public void connect(String identifier) {
        LogUtils.i(TAG, "connect address:" + identifier);
        connect(identifier, mCallback);
    }

    /**
     * 外展页连接
     */
    public void outConn(BltDevice bltDevice) {
        LogUtils.i(TAG, "outConnScanDevices");

        Task<List<Device>> bondedDevices = mDeviceApi.getBondedDevices();
        bondedDevices.addOnSuccessListener(new OnSuccessListener<List<Device>>() {
            @Override
            public void onSuccess(List<Device> deviceList) {
                LogUtils.i(TAG, "onSuccess devices " + deviceList);
                // An empty bonded list is reported as 2000 and neither device-handling path runs.
                if (deviceList.isEmpty()) {
                    LogUtils.i(TAG, "onSuccess devices isEmpty ");
                    //列表为空 未扫描到设备
                    mCallback.onBondedDevicesError(2000, null);
                    return;
                }
                // A given device goes to outConnHasDevice, which may connect it; with null, every
                // connected device gets a sensor check.
                if (bltDevice != null) {
                    outConnHasDevice(deviceList, bltDevice);
                } else {
                    outConnNoDevice(deviceList);
                }
            }
        });

        bondedDevices.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                String message = e.getMessage();
                int errorCode = WearEngineErrorCode.getErrorCodeFromErrorMsg(message);
                LogUtils.i(TAG, errorCode + " getBondedDevices失败 " + message);

                int code;
                // Engine codes 2 and 3 map to 1003, 7 and 9 to 1000, 8 to 1001, anything else to
                // -2.
                switch (errorCode) {
                    case 2:
                    case 3:
                        code = 1003;
                        break;
                    case 7:
                    case 9:
                        code = 1000;
                        break;
                    case 8:
                        code = 1001;
                        break;
                    default:
                        code = -2;
                        break;
                }

                mCallback.onBondedDevicesError(code, null);
            }
        });
    }

    @Override
    public void removeDevice(String identifier, ResultCallback result) {
        LogUtils.i(TAG, "removeDevice " + identifier);
        if (mMonitorListener != null) {
            if (TextUtils.equals(identifier, ((StateListener) mMonitorListener).mDevice.getDeviceIdentify())) {
                //this is the current device
                stopMonitorState();
                mMonitorListener = null;
            }
        }
        if (result != null) {
            result.onResult(0, 0);
        }
    }

    @Override
    public void requestAuth() {

        AuthCallback authCallback = new AuthCallback() {
            @Override
            public void onCancel() {
                LogUtils.i(TAG, "授权失败");
            }

            @Override
            public void onOk(Permission[] permissions) {
                LogUtils.i(TAG, "授权完成");
                if (permissions != null) {
                    for (Permission permission : permissions) {
                        LogUtils.i(TAG, "permission:" + permission.getName());
                    }

                    //保存最全权限 即完成完全授权
                    SPUtil.putData("max_scope", permissions.length == 2);
                }
            }
        };

        //申请AuthCallback中接口的调用权限
        Task<Void> task = mAuthClient.requestPermission(authCallback, Permission.DEVICE_MANAGER, Permission.NOTIFY);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.e(TAG, WearEngineErrorCode.getErrorCodeFromErrorMsg(e.getMessage()) + " requestPermission fail " + Log.getStackTraceString(e));
            }
        });
    }

    /**
     * 首页扫描
     */
    public void scanDevices(BleEventListener callback) {
        // A null callback returns before any timer or query starts, since both would report to it.
        if (callback == null) {
            return;
        }

        LogUtils.i(TAG, "scanDevices");
        //启动开始计时
        Timer timer = new Timer();
        startScanCounting(timer, callback);

        Task<List<Device>> bondedDevices = mDeviceApi.getBondedDevices();
        bondedDevices.addOnSuccessListener(new OnSuccessListener<List<Device>>() {
            @Override
            public void onSuccess(List<Device> deviceList) {
                //获取目标设备成功，停止计时
                timer.cancel();
                // Success cancels the timer first; an empty list reports 2000, otherwise each
                // device is delivered with a pause and onNotify(null) follows the last one.
                if (deviceList.isEmpty()) {
                    //列表为空
                    callback.onError(2000, null);
                } else {
                    LogUtils.i(TAG, "有设备 " + deviceList.size());
                    List<BltDevice> bondedDevices = wrapDevice(deviceList);
                    //模拟更新频率
                    handleData(bondedDevices, callback);
                    callback.onNotify(null);
                }
            }
        });

        bondedDevices.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                //停止计时
                timer.cancel();
                String message = e.getMessage();
                int errorCode = WearEngineErrorCode.getErrorCodeFromErrorMsg(message);
                LogUtils.i(TAG, errorCode + " getBondedDevices失败 " + message);

                int code;
                // This mapping adds engine code 4 as 2000 on top of the codes shared with outConn.
                switch (errorCode) {
                    case 4:
                        code = 2000;
                        break;
                    case 2:
                    case 3:
                        code = 1003;
                        break;
                    case 7:
                    case 9:
                        code = 1000;
                        break;
                    case 8:
                        code = 1001;
                        break;
                    default:
                        code = -2;
                        break;
                }

                callback.onError(code, null);
            }
        });
    }

    /**
     * 停止监听状态
     */
    public void stopMonitorState() {
        LogUtils.i(TAG, "stopMonitorState");
        // Unregisters whatever mMonitorListener currently holds, including null; removeDevice sets
        // the field to null after calling this.
        Task<Void> task = mMonitorClient.unregister(mMonitorListener);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtils.i(TAG, "unregister task success");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.e(TAG, "unregister task fail");
            }
        });
    }

    /**
     * Shared by both public connect methods; the timer is cancelled on both success and failure so
     * the -2 timeout does not fire afterwards.
     */
    private void connect(String identifier, BleDeviceListener callback) {

        Timer timeCounter = new Timer();
        startConnectCounting(identifier, timeCounter, callback);
        Task<List<Device>> bondedDevices = mDeviceApi.getBondedDevices();
        bondedDevices.addOnSuccessListener(new OnSuccessListener<List<Device>>() {
            @Override
            public void onSuccess(List<Device> devices) {
                timeCounter.cancel();
                // A non-empty list is wrapped and searched for the identifier; an empty one
                // reports 2000 against a placeholder device.
                if (!devices.isEmpty()) {
                    List<BltDevice> bondedDevices = wrapDevice(devices);
                    handleSuccessResult(bondedDevices, identifier, callback);
                } else {
                    handleErrorResult(2000, identifier, callback);
                }
            }
        });

        bondedDevices.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                int errorCode = WearEngineErrorCode.getErrorCodeFromErrorMsg(e.getMessage());
                int code;
                // Here engine code 2 maps to 1002 and 3 to 1003, unlike the scan paths where both
                // give 1003; 8 is not listed and falls to -2.
                switch (errorCode) {
                    case 7:
                    case 9:
                        code = 1000;
                        break;
                    case 2:
                        code = 1002;
                        break;
                    case 3:
                        code = 1003;
                        break;
                    default:
                        code = -2;
                        break;
                }

                callback.onRssiChanged(create(identifier), code);
                timeCounter.cancel();
            }
        });
    }

    public void connect(BltDevice bltDevice, BleDeviceListener callback) {
        String identifier = bltDevice.getDeviceIdentify();
        LogUtils.i(TAG, "connect device:" + identifier);
        connect(identifier, callback);
    }

    /**
     * Static with a weak reference so the listener held by the monitor client does not keep the
     * bridge alive; change events stop reaching the bridge once it is collected.
     */
    private static class StateListener implements MonitorListener {

        private WeakReference<WearEngineBridge> mWeakBridge;
        private BltDevice mDevice;

        StateListener(WearEngineBridge bridge, BltDevice device) {
            mWeakBridge = new WeakReference<>(bridge);
            mDevice = device;
        }

        @Override
        public void onChanged(int resultCode, MonitorItem monitorItem, MonitorData monitorData) {
            // Only result codes 0 and 207 continue; any other code is logged and the event is
            // dropped.
            if (resultCode != 0 && resultCode != 207) {
                LogUtils.i(TAG, "register " + resultCode);
                return;
            }

            LogUtils.i(TAG, mDevice.getDeviceIdentify() + " 状态有变化:" + monitorItem.getName());

            String itemName = monitorItem.getName();
            boolean isConnectionChanged = itemName.equals(MonitorItem.MONITOR_ITEM_CONNECTION.getName());
            if (isConnectionChanged) {
                // The monitor data for a connection item is read as an int and stored as the
                // device state, then forwarded to the bridge if it still exists.
                int connectState = monitorData.asInt();
                mDevice.setDeviceConnectState(connectState);
                WearEngineBridge bridge = mWeakBridge.get();
                if (bridge != null) {
                    bridge.onConnectionStateChanged(mDevice);
                }
            }
        }
    }

}
