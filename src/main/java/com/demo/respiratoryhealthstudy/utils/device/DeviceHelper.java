/*
 * Holds one app-wide helper that turns watch connection changes reported by HiWearKitManager into
 * local broadcasts and manages the receivers that listen for them. startListenStateChange
 * registers the inner listener and creates the broadcast manager and intent filter that
 * registerReceiver and the broadcasts depend on; registerReceiver calls it on demand.
 * stopListenStateChange undoes both registrations. The helper also hands out device transactions,
 * either a new one per call or a shared single instance.
 */
package com.demo.respiratoryhealthstudy.utils.device;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.wearlink.HiWearKitManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1><b>设备连接的帮助工具</b></h1>
 * <p>             包括了手表之间的连接，监听</p>
 * <p><b>使用前请先 {@link #startListenStateChange()} </b></p>
 */
public class DeviceHelper {
    private static final String TAG = "DeviceHelper";
    /**
     * Non-null exactly while listening; start and stop use its presence as the flag.
     */
    private OnConnectStateChangeListenerImpl connectStateChangeListener;
    private LocalBroadcastManager localBroadcastManager;
    private IntentFilter intentFilter;
    private DataEngine engine;

    /**
     * Tracks receivers added here so stopListenStateChange can unregister them all; it is created
     * on the first registration.
     */
    private List<DeviceStateReceiver> receivers;

    public static DeviceHelper getInstance() {
        return Holder.INSTANCE;
    }

    private DeviceHelper() {}

    /**
     * 获取一个新的设备连接事务
     */
    public DeviceTransaction getDeviceTransaction() {
        // Each call builds a fresh transaction whose callbacks run on a worker Handler from
        // HandlerUtils and whose data engine is WatchHelper, not the engine field set through
        // setEngine.
        return TaskStreamDeviceTransaction.getNewDeviceTransaction()
                .taskOn(HandlerUtils.getInstance().work(null)) // 手表相关操作不在主线程里进行
                .setDataEngine(WatchHelper.getInstance());//手表数据引擎
    }

    public DataEngine getEngine() {
        return engine;
    }

    /**
     * 这个获取的事务并不支持多线程 所以要保证 每一片代码 获取事务 、处理事务 ， 静止间不能被插入任何线程执行
     * 请不要在每一片代码的中间插入其它线程
     */
    public DeviceTransaction getSingleDeviceTransaction() {
        return TaskStreamDeviceTransaction.getInstance();
    }

    /**
     * 注册手表连接断开的广播
     */
    public void registerReceiver(DeviceStateReceiver receiver) {
        if (receiver == null) { return; }
        // Starting first matters: it creates localBroadcastManager and intentFilter, which the
        // registration below uses. The same receiver added twice is listed twice.
        if (connectStateChangeListener == null) { startListenStateChange(); }
        if (receivers == null) { receivers = new ArrayList<>(); }
        receivers.add(receiver);

        // The filter carries only the connect and disconnect actions added in
        // startListenStateChange.
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public DeviceHelper setEngine(DataEngine engine) {
        this.engine = engine;
        return this;
    }

    /**
     * 开始监听
     */
    public void startListenStateChange() {
        // Repeated calls while listening do nothing, so the listener is not registered twice.
        if (connectStateChangeListener == null) {
            connectStateChangeListener = new OnConnectStateChangeListenerImpl();
            HiWearKitManager.getInstance().registerConnectStateListener(connectStateChangeListener);

            localBroadcastManager = LocalBroadcastManager.getInstance(App.getInstance());
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.app.action.ACTION.DEVICE_DISCONNECT");
            intentFilter.addAction("com.app.action.ACTION.DEVICE_CONNECT");
        }
    }

    /**
     * 当不需要监听的时候请主动释放资源 + 三方注册的相应的广播的一起释放
     */
    public void stopListenStateChange() {
        // Does nothing if listening never started. Otherwise it unregisters every receiver added
        // through registerReceiver and not yet removed.
        if (connectStateChangeListener != null) {
            HiWearKitManager.getInstance().unregisterConnectStateListener(connectStateChangeListener);
            if (receivers != null && !receivers.isEmpty()) {
                for (DeviceStateReceiver receiver : receivers) {
                    localBroadcastManager.unregisterReceiver(receiver);
                }
                receivers.clear();
            }
            // localBroadcastManager and intentFilter are kept; a later start replaces them with
            // new ones.
            connectStateChangeListener = null;
        }
    }

    /**
     * 不再需要监听了
     */
    public void unregisterReceiver(DeviceStateReceiver receiver) {
        if (receiver == null) { return; }
        // A receiver not added through registerReceiver is ignored, so it is never passed to
        // localBroadcastManager, which is still null if listening never started.
        if (receivers == null || receivers.isEmpty() || !receivers.contains(receiver)) { return; }
        receivers.remove(receiver);
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * 把手表连接状态的变化转成本地广播
     */
    private class OnConnectStateChangeListenerImpl implements HiWearKitManager.OnConnectStateChangeListener {

        @Override
        public void onConnectStateChanged(Device device, int status) {
            // device.getUuid() is read for the log, so a null device would throw here before any
            // broadcast.
            LogUtils.e(TAG, "Device Helper onConnectStateChanged -> " + status + "(" + device.getUuid() + ")");
            // 2 连接成功，4 连接失败，3 与 5 断开
            switch (status) {
            case 2:
                connectSuccess(device);
                break;
            case 4:
                connectFail(device);
                break;
            case 3:
            case 5: {
                disconnect(device);
            }
            break;
            default:
                break;
            }
        }

        public void connectSuccess(Device device) {
            Intent intent = new Intent("com.app.action.ACTION.DEVICE_CONNECT");
            // Each broadcast carries the Device under the extra key "device" so receivers know
            // which watch changed.
            intent.putExtra("device", device);
            localBroadcastManager.sendBroadcast(intent);
        }

        public void connectFail(Device device) {
            Intent intent = new Intent("com.app.action.ACTION_DEVICE_CONNECT_FAIL");
            intent.putExtra("device", device);
            localBroadcastManager.sendBroadcast(intent);
        }

        public void disconnect(Device device) {
            Intent intent = new Intent("com.app.action.ACTION.DEVICE_DISCONNECT");
            intent.putExtra("device", device);
            localBroadcastManager.sendBroadcast(intent);
        }

    }

    private static class Holder {
        /**
         * Created when Holder is first loaded, on the first getInstance call; JVM class
         * initialisation makes it a single instance across threads.
         */
        private static final DeviceHelper INSTANCE = new DeviceHelper();
    }
}
