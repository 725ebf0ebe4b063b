/*
 * Receives device lifecycle notifications (discovery, connection, disconnection and
 * signal-strength changes), each carrying the affected device.
 */
package com.demo.respiratoryhealthstudy.ble;

import com.demo.respiratoryhealthstudy.core.entry.BltDevice;

public interface BleDeviceListener {
    void onDeviceFound(BltDevice device);

    void onDeviceConnected(BltDevice device);

    void onDeviceDisconnected(BltDevice device);

    void onRssiChanged(BltDevice device, int rssi);
}
