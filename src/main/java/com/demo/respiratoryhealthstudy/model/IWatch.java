package com.demo.respiratoryhealthstudy.model;

import com.huawei.wearengine.device.Device;

/**
 * A paired watch: its device, picture, plug and whether its capacity is switched on.
 */
public interface IWatch<R, P extends IPlug> {
    Device getDevice();

    P getPlug();

    R getWatchImage();

    boolean isCapacityOpen();

    void setCapacityState(boolean capacityState);
}
