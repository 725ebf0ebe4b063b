package com.demo.respiratoryhealthstudy.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.wearengine.device.Device;

/**
 * Shows the connection state of one watch model in the views given.
 */
public interface IPlug {
    void adaptConnectState(Device device, ImageView iconConnect, TextView connectState, TextView connectTip);

    void adaptImageViewByState(Device device, ImageView deviceImage);
}
