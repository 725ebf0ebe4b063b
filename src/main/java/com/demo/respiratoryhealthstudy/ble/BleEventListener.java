/*
 * Receives plain messages, error codes paired with a message, and updates about a single device.
 */
package com.demo.respiratoryhealthstudy.ble;

import com.demo.respiratoryhealthstudy.core.entry.BltDevice;

public interface BleEventListener {
    void onNotify(String message);

    void onError(int code, String message);

    void onDeviceUpdated(BltDevice device);
}
