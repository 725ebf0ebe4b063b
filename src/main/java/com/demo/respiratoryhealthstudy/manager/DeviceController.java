/*
 * Process-wide singleton device controller built on BaseDeviceController; createConnector supplies
 * a WearEngineBridge, and the casts in this class depend on connector being that bridge. A
 * connected device starts state monitoring on the bridge, and attaching a null view stops it.
 * Update and notify callbacks sleep for one second on the calling thread before the base handling
 * runs. Disconnect and RSSI callbacks set a numeric connect state on the device and forward it to
 * the listener.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.content.Context;

import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.demo.respiratoryhealthstudy.ble.BleAuthController;
import com.demo.respiratoryhealthstudy.ble.BleScanView;
import com.demo.respiratoryhealthstudy.utils.WearEngineBridge;
import com.misanix.common.log.LogUtils;

class DeviceController extends BaseDeviceController {
    private static DeviceController instance;

    private DeviceController(final Context context) {
        super(context);
    }

    /**
     * Lazily created under the class lock; the Context from the first call is kept and later
     * arguments are ignored.
     */
    static synchronized DeviceController getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceController(context);
        }
        return instance;
    }

    /**
     * Blocks the calling thread for one second; an interrupt is logged and the sleep ends early.
     */
    private void pauseBriefly() {
        try {
            LogUtils.i("DeviceController", "当前线程：" + Thread.currentThread().getName());
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            LogUtils.i("DeviceController", "减速时发生异常中断");
        }
    }

    @Override
    public void onDeviceConnected(BltDevice bltDevice) {
        super.onDeviceConnected(bltDevice);
        ((WearEngineBridge) connector).beginMonitorState(bltDevice);
    }

    @Override
    public void onDeviceUpdated(BltDevice device) {
        // 先减速再处理
        pauseBriefly();
        super.onDeviceUpdated(device);
    }

    @Override
    public void attachView(BleScanView bleScanView) {
        super.attachView(bleScanView);
        if (bleScanView == null) {
            ((WearEngineBridge) connector).stopMonitorState();
        }
    }

    @Override
    public void onDeviceDisconnected(BltDevice device) {
        device.setDeviceConnectState(3);
        listener.guideDevice(device);
    }

    @Override
    public void onRssiChanged(final BltDevice device, final int rssi) {
        LogUtils.i("DeviceController", device.getDeviceIdentify() + " onConnectFailed " + rssi);
        if (listener != null) {
            device.setDeviceConnectState(4);
            listener.handleConnectStateChanged(device);
        }
    }

    @Override
    public void onNotify(String message) {
        pauseBriefly();
        super.onNotify(message);
    }

    @Override
    protected BleAuthController createConnector(Context context) {
        return new WearEngineBridge(context, this);
    }

    @Override
    protected void doConnect(String identify) {
        connector.connect(identify);
    }
}
