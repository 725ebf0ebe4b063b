package com.demo.respiratoryhealthstudy.model;

import com.huawei.wearengine.device.Device;

/**
 * Makes the watch model of a device, fresh or from its stored record T.
 */
public interface IWatchFactory<T> {
    Watch createWatch(Device device);

    Watch createWatchOfDb(T t);
}
