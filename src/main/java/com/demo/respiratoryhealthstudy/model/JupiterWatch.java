/*
 * Represents a connected watch of this kind for the UI. The factories wrap a wear-engine Device
 * with a drawable id and a capacity flag, and adapt draws that drawable through the application
 * instance. The nested Plug turns the device's live connection state into a Bluetooth icon, a
 * status text and colour, and the visibility of a control view.
 */
package com.demo.respiratoryhealthstudy.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.demo.respiratoryhealthstudy.App;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

/**
 * Jupiter手表
 */
public class JupiterWatch extends Watch<Integer, JupiterWatch.Plug> {

    /**
     * Private, so instances come only from the of factories, and each of them therefore carries
     * its own Plug.
     */
    private JupiterWatch() {
        setPlug(new Plug());
    }

    /**
     * Same as the three-argument factory with the capacity flag set to true.
     */
    public static JupiterWatch of(Device device, @DrawableRes int image) {
        JupiterWatch jupiterWatch = new JupiterWatch();
        jupiterWatch.setDevice(device);
        jupiterWatch.setWatchImage(image);
        jupiterWatch.setCapacityState(true);
        return jupiterWatch;
    }

    public static JupiterWatch of(Device device, @DrawableRes int image, boolean capacityState) {
        JupiterWatch jupiterWatch = new JupiterWatch();
        jupiterWatch.setDevice(device);
        jupiterWatch.setWatchImage(image);
        jupiterWatch.setCapacityState(capacityState);
        return jupiterWatch;
    }

    @Override
    public void adapt(ImageView view) {
        view.setImageDrawable(App.getInstance().getDrawable(getWatchImage()));
    }

    public static class Plug implements IPlug {

        private Plug() {
        }

        /**
         * deviceState must be non-null, because isConnected is called for both the log and the
         * branch. When connected, it shows the open icon and the connected text in full colour,
         * and hides bluetoothControl. When disconnected, it shows the closed icon and the
         * disconnected text in the half colour, and makes bluetoothControl visible.
         */
        public void adaptConnectState(Device deviceState, ImageView view, TextView bluetoothState, TextView bluetoothControl) {
            LogUtils.e("JupiterWatch Plug", "isConnect -> " + deviceState.isConnected());
            if (deviceState.isConnected()) {
                // 开
                view.setImageDrawable(App.getInstance().getDrawable(R.mipmap.icon_bluetooth_open));
                bluetoothState.setText("已连接");
                bluetoothState.setTextColor(App.getInstance().getColor(R.color.color_656666));
                bluetoothControl.setVisibility(View.GONE);
            } else {
                // 关
                view.setImageDrawable(App.getInstance().getDrawable(R.mipmap.icon_bluetooth_close));
                bluetoothState.setText("已断开");
                bluetoothState.setTextColor(App.getInstance().getColor(R.color.color_656666_half));
                bluetoothControl.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Picks the connected or disconnected placeholder image from the same isConnected test.
         */
        public void adaptImageViewByState(Device deviceState, ImageView view) {
            if (deviceState.isConnected()) {
                view.setImageDrawable(App.getInstance().getDrawable(R.mipmap.img_placeholder_connect));
            } else {
                view.setImageDrawable(App.getInstance().getDrawable(R.mipmap.img_placeholder_disconnect));
            }
        }
    }

}
