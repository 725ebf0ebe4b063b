// Stand-in for WearEngine's com.huawei.wearengine.device.DeviceClient: lists the simulated watch as bonded.
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WatchSimulator;

import java.util.ArrayList;
import java.util.List;

public class DeviceClient {
    /**
     * Gives at most the one simulated watch, where WearEngine lists every bonded watch.
     */
    public Task<List<Device>> getBondedDevices() {
        List<Device> devices = new ArrayList<>();
        Device device = WatchSimulator.get().newDevice();
        if (device != null) {
            devices.add(device);
        }
        return Tasks.fromResult(devices);
    }

    public Task<Boolean> hasAvailableDevices() {
        Device device = WatchSimulator.get().newDevice();
        return Tasks.fromResult(device != null && device.isConnected());
    }
}
