/*
 * Keeps an insertion-ordered in-memory map of Bluetooth devices, keyed by device identifier, and
 * mirrors it to a private SharedPreferences file where each device is stored as JSON under its
 * identifier. The map is loaded once, when the single instance is built. Connection callbacks from
 * the BleScanView interface update the shared connect state in AppStateManager and the cached
 * devices. They also post changed BltDevice objects on the default EventBus through
 * notifyObservers. The last connected identifier is held both in a field and under "last_address"
 * in SPUtil, and getLastDevice reads it.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.ble.BleScanView;
import com.demo.respiratoryhealthstudy.bridge.UserInfoManager;
import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.demo.respiratoryhealthstudy.manager.AppStateManager;
import com.demo.respiratoryhealthstudy.model.DeviceInfo;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

/**
 * 存储连接过的设备的全局数据管理类.
 *
 */
public class GlobalDataCenter implements BleScanView {
    private static final String TAG = "GlobalDataCenter";

    private static final String PREFERENCE_FILE_NAME = "hisensor_devices";

    /**
     * Read once when the instance is built; clear and mayUpdateCachedInfo write it back under the
     * same key, while getLastDevice may change only the in-memory copy.
     */
    private String mLastConnectedAddress = SPUtil.getData("last_address", "");

    /**
     * mayUpdateCachedInfo removes an entry and puts it again, so the device that most recently
     * reached handleDeviceRealConnected is the last entry, which getLastDevice falls back to.
     */
    private Map<String, BltDevice> localDevices = new LinkedHashMap<>();

    private GlobalDataCenter() {
        initData();
    }

    /**
     * CenterHolder is initialized on the first call, so the constructor and its preferences read
     * run then and only once.
     */
    public static synchronized BleScanView getInstance() {
        return CenterHolder.CENTER;
    }

    private static class CenterHolder {
        private static final GlobalDataCenter CENTER = new GlobalDataCenter();
    }

    private void handleDeviceRealConnected(BltDevice device) {
        mLastConnectedAddress = device.getDeviceIdentify();
        mayUpdateCachedInfo(device);
        notifyObservers(device);
    }

    /**
     * Entries with null values are skipped. Each stored JSON string becomes a BltDevice whose
     * connect state is overwritten with 3, whatever state it was saved with.
     */
    private void initData() {
        Gson helper = new Gson();
        Map<String, ?> files = App.getInstance().getSharedPreferences(PREFERENCE_FILE_NAME,
                Context.MODE_PRIVATE).getAll();
        for (String key : files.keySet()) {
            if (files.get(key) != null) {
                BltDevice device = helper.fromJson((String) files.get(key), BltDevice.class);
                device.setDeviceConnectState(3);
                localDevices.put(device.getDeviceIdentify(), device);
            }
        }
    }

    /**
     * 清空本地数据，恢复初始状态.
     */
    @Override
    public void clear() {
        localDevices.clear();
        mLastConnectedAddress = "";
        SPUtil.putData("last_address", mLastConnectedAddress);
    }

    public boolean containsDevice(String channelId) {
        return localDevices.containsKey(channelId);
    }

    @Override
    public BltDevice getLastDevice() {
        // With no stored address, the last entry of the map is returned and its identifier is
        // adopted in memory only. For example, with devices A then B cached, B is returned and the
        // field becomes B's identifier.
        if (TextUtils.isEmpty(mLastConnectedAddress)) {
            List<BltDevice> devicesCache = getLocalDevices();
            if (devicesCache == null || devicesCache.isEmpty()) {
                return null;
            } else {
                BltDevice device = devicesCache.get(devicesCache.size() - 1);
                mLastConnectedAddress = device.getDeviceIdentify();
                return device;
            }
        } else {
            // A stored address whose device was removed from the map, for example by
            // mayRemoveFromLocal, yields null.
            if (!localDevices.containsKey(mLastConnectedAddress)) {
                return null;
            }
            return localDevices.get(mLastConnectedAddress);
        }
    }

    @Override
    public List<BltDevice> getLocalDevices() {
        // An empty map gives null rather than an empty list, so callers must null-check, as
        // saveSetting in LoginOutUtils does. Otherwise a new list is built in map order, so
        // changing it does not touch the map.
        if (localDevices.isEmpty()) {
            return null;
        }
        List<BltDevice> devices = new ArrayList<>(0);
        for (String address : localDevices.keySet()) {
            devices.add(localDevices.get(address));
        }
        return devices;
    }

    @Override
    public void guideDevice(BltDevice deviceInfo) {
    }

    /**
     * Every state is written to SPUtil. Any state other than 2 is pushed to AppStateManager and
     * broadcast here, and any state other than 1 also resets it with resetConnectState(1). State 2
     * is left to handleOnConnected. The cached entry is updated in every case.
     */
    @Override
    public void handleConnectStateChanged(BltDevice deviceInfo) {
        int state = deviceInfo.getDeviceConnectState();
        LogUtils.i(TAG,"getDeviceConnectState()" + state);
        SPUtil.putData("devcie_state",state);
        if (state != 2) {
            LogUtils.i(TAG, "重置连接状态");
            AppStateManager.setConnectState(state);
            if (state != 1) {
                AppStateManager.resetConnectState(1);
            }
            notifyObservers(deviceInfo);
        }
        mayUpdateLocalDevice(deviceInfo);
    }    
    @Override
    public void handleOnConnected(BltDevice deviceInfo) {
        LogUtils.w(TAG, "handleOnConnected "+deviceInfo.toString());
        int state = deviceInfo.getDeviceConnectState();

        if (state != 2) {
            return;
        }
        // If the app state is already 2, repeated callbacks stop here, so the device is not
        // re-cached, re-saved or uploaded again.
        if (AppStateManager.getConnectState()==2){
            LogUtils.i(TAG,"与之前状态一致：不需要处理");
            return;
        }
        AppStateManager.setConnectState(state);
        SPUtil.putData("devcie_state",state);
        // The product type is set before handleDeviceRealConnected so the cached and persisted
        // copy carries it.
        deviceInfo.setProductType(DeviceFrom.getProductType(deviceInfo));
        handleDeviceRealConnected(deviceInfo);
        // Upload happens only when the identifier differs from the one stored under "last_device".
        // Reconnecting device A after A returns here, while connecting B after A stores B and
        // uploads its info.
        String lastDevice = SPUtil.getData("last_device","");
        if (!TextUtils.isEmpty(lastDevice)){
            BltDevice device =  GsonUtils.getSpecialGson().fromJson(lastDevice, BltDevice.class);
            if (device!=null){
                if (device.getDeviceIdentify().equals(deviceInfo.getDeviceIdentify())){
                    return;
                }
            }
        }
        SPUtil.putData("last_device",GsonUtils.getSpecialGson().toJson(deviceInfo));
        DeviceInfo info = new DeviceInfo();
        info.setDeviceId(deviceInfo.getDeviceIdentify());
        info.setDeviceName(deviceInfo.getDeviceName());
        info.setDeviceType(deviceInfo.getModel());
        info.setDeviceVersion(deviceInfo.getVersion());
        info.setRecordtime(System.currentTimeMillis());
        UserInfoManager.getInstance().uploadDeviceInfo(info,true);
    }

    @Override
    public void handleOnDeviceDiscovered() {
        AppStateManager.resetConnectState(1);
    }

    @Override
    public void handleScanFinished(String address, boolean success) {
        LogUtils.i(TAG, "handleScanFinished " + address + " " + success);
        // Every finished scan resets the state with 1. A failed scan for a cached device, while
        // the app state is neither 2 nor 1, marks that device 4 and broadcasts it, which also sets
        // the app state to 4 through notifyObservers.
        AppStateManager.resetConnectState(1);
        if (!success && localDevices.containsKey(address)) {
            int state = AppStateManager.getConnectState();
            if(state!=2 && state!=1){
                BltDevice deviceInfo = localDevices.get(address);
                deviceInfo.setDeviceConnectState(4);
                notifyObservers(deviceInfo);
            }
        }
    }

    @Override
    public boolean mayStopWhenFailOrTimeout() {
        // Returns true, after resetConnectState(1), only when the app state is 1 or 2; every other
        // state returns false.
        if ((AppStateManager.getConnectState() == 1) || AppStateManager.getConnectState()== 2) {
            LogUtils.w(TAG, "正在连接中111或已连接成功");
            AppStateManager.resetConnectState(1);
            return true;
        }
        return false;
    }

    @Override
    public void mayRemoveFromLocal(BltDevice deviceInfo) {
        String address = deviceInfo.getDeviceIdentify();
        LogUtils.i(TAG, "mayRemoveFromLocal " + address);
        LogUtils.i(TAG, "last:" + mLastConnectedAddress);
        // The device leaves the map and the preferences file. Observers hear of it only if it was
        // the last connected device. For a product type that DeviceFrom.isWeanEngineDevice
        // accepts, the device is posted with state 3; for any other type, notifyObservers receives
        // null and posts nothing. mLastConnectedAddress is left as it was.
        if (deviceInfo.getDeviceConnectState() == 2) {
            AppStateManager.setConnectState(3);
        }
        if (localDevices.containsKey(address)) {
            localDevices.remove(address);
            removeDevice(address);
            if (mLastConnectedAddress.equals(address)) {
                BltDevice lastDevice = null;
                if (DeviceFrom.isWeanEngineDevice(deviceInfo.getProductType())){
                    deviceInfo.setDeviceConnectState(3);
                    lastDevice = deviceInfo;
                }
                notifyObservers(lastDevice);
            }
        }
    }

    /**
     * 用设备的连接状态更新本地缓存的设备
     * @param device      设备
     */
    public void mayUpdateLocalDevice(BltDevice device) {
        String address = device.getDeviceIdentify();
        int connectionState = device.getDeviceConnectState();
        // Only states other than 2 are copied into the cached entry; a state-2 device reaches the
        // cache through mayUpdateCachedInfo, which replaces the whole entry.
        if (localDevices.containsKey(address)) {
            if (connectionState != 2) {
                BltDevice oldInfo = localDevices.get(address);
                if (oldInfo.getDeviceConnectState() != connectionState) {
                    oldInfo.setDeviceConnectState(connectionState);
                }
            }
        }
    }

    /**
     * 更新连接状态并发送设备事件
     * @param deviceInfo 设备
     */
    public void notifyObservers(BltDevice deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        final int state = deviceInfo.getDeviceConnectState();
        LogUtils.w(TAG, "notifyObservers "+state);
        // State 1 is not pushed to AppStateManager, but the event is still posted for every
        // non-null device.
        if (1 != state) {
            AppStateManager.setConnectState(state);
        }
        EventBus.getDefault().post(deviceInfo);
    }

    /**
     * 准备连接
     * @param address 设备地址
     */
    @Override
    public void prepareConnection(String address) {
        long startScanTime = System.currentTimeMillis();
        LogUtils.i(TAG, "BT->startScan:" + TimeUtils.formatTime(startScanTime, "yyyy-MM-dd HH:mm:ss") + "App自动触发或重新连接触发");
        // The reset with 0 happens even when the address is unknown and the method returns early.
        AppStateManager.resetConnectState(0);
        if (!localDevices.containsKey(address)) {
            return;
        }
        final BltDevice deviceInfo = localDevices.get(address);
        deviceInfo.setDeviceConnectState(1);
        notifyObservers(deviceInfo);
    }

    /**
     * 保存连接成功的设备
     * @param deviceInfo      设备
     */
    public void saveDevice(BltDevice deviceInfo) {
        // Overwrites the entry under the device identifier using a default Gson; apply writes to
        // disk asynchronously.
        SharedPreferences sp = App.getInstance().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        Gson helper = new Gson();
        String device = helper.toJson(deviceInfo);
        editor.putString(deviceInfo.getDeviceIdentify(), device);
        editor.apply();
    }

    private void removeDevice(String deviceAddress) {
        LogUtils.i(TAG, "removeDevice " + deviceAddress);
        App.getInstance().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .remove(deviceAddress)
                .apply();
    }

    private void mayUpdateCachedInfo(BltDevice deviceInfo) {
        Gson helper = new Gson();
        LogUtils.i(TAG, "mayUpdateCachedInfo, upload:" + helper.toJson(deviceInfo) + ", map:" + helper.toJson(localDevices));
        String deviceAddress = deviceInfo.getDeviceIdentify();
        // Persists the new last address. The remove-then-put moves an existing entry to the end of
        // the LinkedHashMap, because a plain put keeps the old position.
        SPUtil.putData("last_address", deviceAddress);
        if (localDevices.containsKey(deviceAddress)) {
            localDevices.remove(deviceAddress);
        }
        localDevices.put(deviceAddress, deviceInfo);
        saveDevice(deviceInfo);
    }

}
