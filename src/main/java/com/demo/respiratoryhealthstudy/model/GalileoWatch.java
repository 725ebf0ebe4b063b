/*
 * Describes one wearable shown on the device screens: a Watch holding a Device, an image resource
 * id and a capacity flag, together with a Plug that styles views from the device's connection
 * state. Instances can only be created through the two of factories, because the constructor is
 * private and attaches the Plug itself. Every view update loads its drawables and colors through
 * App.getInstance().
 */
package com.demo.respiratoryhealthstudy.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.App;
import com.huawei.wearengine.device.Device;
import com.study.respiratory.R;

/**
  * desc: 华为设备 包含蓝牙状态 图标 是否可以提供容量 等信息
  */
public class GalileoWatch extends Watch<Integer, GalileoWatch.Plug> {

    private GalileoWatch() {
        // Attaching the Plug in the constructor means both factories return an instance that
        // already has one.
        setPlug(new Plug());
    }

    @Override
    public void adapt(ImageView iconView) {
        // Shows the drawable whose id was given as watchImage to of.
        iconView.setImageDrawable(App.getInstance().getDrawable(getWatchImage()));
    }

    public static class Plug implements IPlug {

        /**
         * The private constructor keeps Plug instances from being created outside GalileoWatch.
         */
        private Plug() {}

        @Override
        public void adaptConnectState(Device device, ImageView iconConnect, TextView connectState, TextView connectTip) {
            // When connected, the open Bluetooth icon and 已连接 appear in the full color and the tip
            // is hidden. When disconnected, the closed icon and 已断开 appear in the half color and
            // connectTip is shown.
            if (device.isConnected()) {
                iconConnect.setImageDrawable(App.getInstance().getDrawable(R.mipmap.icon_bluetooth_open));
                connectState.setText("已连接");
                connectState.setTextColor(App.getInstance().getColor(R.color.color_656666));
                connectTip.setVisibility(View.GONE);
            } else {
                iconConnect.setImageDrawable(App.getInstance().getDrawable(R.mipmap.icon_bluetooth_close));
                connectState.setText("已断开");
                connectState.setTextColor(App.getInstance().getColor(R.color.color_656666_half));
                connectTip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void adaptImageViewByState(Device device, ImageView deviceImage) {
            // A connected device shows img_galileo_mini; any other state shows img_galileo_mini2.
            if (device.isConnected()) {
                deviceImage.setImageDrawable(App.getInstance().getDrawable(R.mipmap.img_galileo_mini));
            } else {
                deviceImage.setImageDrawable(App.getInstance().getDrawable(R.mipmap.img_galileo_mini2));
            }
        }

    }

    /**
     * Shorthand for the three-argument factory with hasCapacity set to true.
     */
    public static GalileoWatch of(Device device, int watchImage) {
        GalileoWatch galileoWatch = new GalileoWatch();
        galileoWatch.setDevice(device);
        galileoWatch.setWatchImage(watchImage);
        galileoWatch.setCapacityState(true);
        return galileoWatch;
    }

    public static GalileoWatch of(Device device, int watchImage, boolean hasCapacity) {
        GalileoWatch galileoWatch = new GalileoWatch();
        galileoWatch.setDevice(device);
        galileoWatch.setWatchImage(watchImage);
        galileoWatch.setCapacityState(hasCapacity);
        return galileoWatch;
    }

}
