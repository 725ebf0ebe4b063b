/*
 * Holds the state every watch model shares: the wear-engine Device, an image of type R, a plug of
 * type P and a capacity flag, exposed through the IWatch getters and plain setters. Subclasses
 * supply adapt to show their image in an ImageView.
 */
package com.demo.respiratoryhealthstudy.model;

import android.widget.ImageView;

import com.huawei.wearengine.device.Device;

public abstract class Watch<R,P extends IPlug> implements IWatch<R,P> {

    private Device device;
    private R watchImage;
    private P plug;
    private boolean capacityState;

    @Override
    public Device getDevice() {
        return device;
    }

    @Override
    public P getPlug() {
        return plug;
    }

    @Override
    public R getWatchImage() {
        return watchImage;
    }

    public void setPlug(P plug) {
        this.plug = plug;
    }



    public void setDevice(Device device) {
        this.device = device;
    }

    public void setWatchImage(R watchImage) {
        this.watchImage = watchImage;
    }

    @Override
    public void setCapacityState(boolean capacityState) {
        this.capacityState = capacityState;
    }

    public abstract void adapt(ImageView imageView);

    @Override
    public boolean isCapacityOpen() {
        return capacityState;
    }

    /**
     * device must be set before toString is called, since it is dereferenced directly; the other
     * fields may be null.
     */
    @Override
    public String toString() {
        return "Watch{" +
                "device=" + device.toString() +
                ", watchImage=" + watchImage +
                ", plug=" + plug +
                ", capacityState=" + capacityState +
                '}';
    }
}
