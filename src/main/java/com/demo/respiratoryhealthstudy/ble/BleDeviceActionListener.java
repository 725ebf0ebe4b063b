/*
 * Receives user-side device actions: choosing a device, showing a guide within a context, and
 * asking for authorization.
 */
package com.demo.respiratoryhealthstudy.ble;

import android.content.Context;

import com.demo.respiratoryhealthstudy.core.entry.BltDevice;

public interface BleDeviceActionListener {
    void onDeviceSelected(BltDevice device);

    void showGuide(Context context);

    void requestAuth();

}
