package com.demo.respiratoryhealthstudy.model;

import com.huawei.wearengine.device.Device;

/**
 * Makes the Watch model of a device, either freshly connected or as stored in the database (D).
 */
public interface IWatchFactory<D> {
    Watch createWatch(Device device);

    Watch createWatchOfDb(D stored);
}
