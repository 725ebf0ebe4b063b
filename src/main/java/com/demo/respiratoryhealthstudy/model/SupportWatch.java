/*
 * Lists a watch model the app supports without any connected hardware. The factory builds a blank
 * Device carrying only the given name, and attaches the drawable id and a Plug. Callers fill in
 * the Plug's shop link and subtitle later through its setters.
 */
package com.demo.respiratoryhealthstudy.model;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.demo.respiratoryhealthstudy.App;
import com.huawei.wearengine.device.Device;

/**
 * 该程序支持的手表
 */
public class SupportWatch extends Watch<Integer, SupportWatch.Plug> {

    public static SupportWatch of(String name, @DrawableRes int image) {
        SupportWatch supportWatch = new SupportWatch();
        // A fresh Device is created because there is no real one to wrap; only its name is set.
        supportWatch.setDevice(new Device());
        supportWatch.getDevice().setName(name);
        supportWatch.setWatchImage(image);
        supportWatch.setPlug(new Plug());
        return supportWatch;
    }

    @Override
    public void adapt(ImageView view) {
        // An id of zero or less leaves the view as it was, so a model without an image keeps
        // whatever the view showed before.
        if (getWatchImage() > 0) {
            view.setImageDrawable(App.getInstance().getDrawable(getWatchImage()));
        }
    }

    public static class Plug implements IPlug {

        private String shopLink;
        private String subtitle;

        private Plug() {

        }

        public String getShopLink() {
            return shopLink;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setShopLink(String shopLink) {
            this.shopLink = shopLink;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        // A supported model is only listed, never connected: there is no state to show.
        @Override
        public void adaptConnectState(Device device, ImageView iconConnect, TextView connectState, TextView connectTip) {
        }

        @Override
        public void adaptImageViewByState(Device device, ImageView deviceImage) {
        }
    }

}
