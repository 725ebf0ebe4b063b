/*
 * View side of device scanning and connection. It exposes the last device and the locally kept
 * devices, and it is told about discoveries, connection changes and scan results.
 * mayStopWhenFailOrTimeout returns a boolean decision to the caller.
 */
package com.demo.respiratoryhealthstudy.ble;

import com.demo.respiratoryhealthstudy.core.entry.BltDevice;

import java.util.List;

public interface BleScanView {
    void clear();

    BltDevice getLastDevice();

    List<BltDevice> getLocalDevices();

    void guideDevice(BltDevice device);

    void handleConnectStateChanged(BltDevice newDeviceID);

    void handleOnConnected(BltDevice bltDevice);

    void handleOnDeviceDiscovered();

    void handleScanFinished(String clsName, boolean isSuccess);

    void mayRemoveFromLocal(BltDevice device2);

    boolean mayStopWhenFailOrTimeout();

    void prepareConnection(String userId);

}
