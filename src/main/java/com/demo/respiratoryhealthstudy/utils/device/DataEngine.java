package com.demo.respiratoryhealthstudy.utils.device;

import com.huawei.wearengine.device.Device;

import java.util.List;

/**
 * Storage of the paired watches (W) that a device transaction reads and updates.
 */
public interface DataEngine<W> {
    boolean isMatch(Device device);

    List<W> getMatchWatch();

    W getWatch(Device device);

    boolean exist(Device device);

    boolean exist(W watch);

    boolean isNewWatch(Device device);

    void saveWatch(W watch);

    void updateWatch(W watch);

    void deleteWatch(W watch);

    void deleteAll();

    boolean isEmpty();
}
