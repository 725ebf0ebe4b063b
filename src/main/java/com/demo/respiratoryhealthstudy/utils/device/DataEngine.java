package com.demo.respiratoryhealthstudy.utils.device;

import com.huawei.wearengine.device.Device;

import java.util.List;

/**
 * Local store of the paired watches that a device transaction works on (WatchHelper keeps them in the DB).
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
