package com.demo.respiratoryhealthstudy.ble;

import com.demo.respiratoryhealthstudy.core.entry.BltDevice;

/**
 * 蓝牙功能对外包装接口
 */

public interface BleEventController extends BleDeviceListener, BleEventListener {

    /**
     * The device looked for is among the bonded ones: handled as a discovery.
     */
    default void onTargetDeviceFound(BltDevice device) {
        onDeviceUpdated(device);
    }

    /**
     * Reading the bonded devices failed (2000: none bonded).
     */
    default void onBondedDevicesError(int code, String address) {
        onError(code, address);
    }
}
