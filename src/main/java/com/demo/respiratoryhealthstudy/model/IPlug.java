package com.demo.respiratoryhealthstudy.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.wearengine.device.Device;

/**
 * Shows the connection state of one watch model in the views given; a model without a display of its own
 * leaves the views as they are.
 */
public interface IPlug {
    default void adaptConnectState(Device device, ImageView iconConnect, TextView connectState, TextView connectTip) {
    }

    default void adaptImageViewByState(Device device, ImageView deviceImage) {
    }
}
