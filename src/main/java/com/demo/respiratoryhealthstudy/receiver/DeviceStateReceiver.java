/*
 * Base broadcast receiver that turns device connection broadcasts into three callbacks for
 * subclasses. It ignores every broadcast until setEnabled(true) is called. Once enabled, it reads
 * the action and the Device parcelable stored under the "device" extra and dispatches to
 * disconnect, connect or connect-failure.
 */
package com.demo.respiratoryhealthstudy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;

/**
 * 穿戴设备连接，断开，连接失败
 */
public abstract class DeviceStateReceiver extends BroadcastReceiver {
    /**
     * Starts false, so a freshly created receiver drops broadcasts until it is enabled.
     */
    private boolean enabled = false;

    /**
     * 设置 BroadcastReceiver 的使用状态。
     *
     * @param enabled 是否启用接收广播
     */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e(getClass().getSimpleName(), "收到状态改变广播");
        if (!enabled) {
            return;
        }
        String action = intent.getAction();
        Device changedDevice = intent.getParcelableExtra("device");
        // Broadcasts without an action or a device, or with any other action, are ignored after
        // the log line.
        if (action != null && changedDevice != null) {
            // 处理动作
            if (action.equals("com.app.action.ACTION.DEVICE_DISCONNECT")) {
                onDeviceDisconnect(changedDevice);
            } else if (action.equals("com.app.action.ACTION.DEVICE_CONNECT")) {
                onDeviceConnect(changedDevice);
            } else if (action.equals("com.app.action.ACTION_DEVICE_CONNECT_FAIL")) {
                onDeviceConnectFail(changedDevice);
            }
        }
    }

    /**
     * 连接断开时子类重写该方法处理具体业务
     *
     * @param changedDevice 连接断开设备
     */
    public abstract void onDeviceDisconnect(Device changedDevice);

    /**
     * 连接成功时子类重写该方法处理具体业务
     *
     * @param changedDevice 连接成功设备
     */
    public abstract void onDeviceConnect(Device changedDevice);

    /**
     * 连接失败时子类重写该方法处理具体业务
     *
     * @param changedDevice 连接失败设备
     */
    public abstract void onDeviceConnectFail(Device changedDevice);
}
