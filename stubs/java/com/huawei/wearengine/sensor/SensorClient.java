// Stand-in for WearEngine's com.huawei.wearengine.sensor.SensorClient: the simulated watch's sensors.
package com.huawei.wearengine.sensor;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WatchSimulator;
import com.huawei.wearengine.device.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Ignores the device, unlike WearEngine, which lists that device's sensors.
 */
public class SensorClient {
    public Task<List<Sensor>> getSensorList(Device device) {
        List<Sensor> sensors = new ArrayList<>();
        for (String name : WatchSimulator.get().sensorNames()) {
            sensors.add(new Sensor(name));
        }
        return Tasks.fromResult(sensors);
    }
}
