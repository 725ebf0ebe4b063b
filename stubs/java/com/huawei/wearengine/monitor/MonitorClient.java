// Stand-in for WearEngine's com.huawei.wearengine.monitor.MonitorClient: state of the simulated watch.
package com.huawei.wearengine.monitor;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WatchSimulator;
import com.huawei.wearengine.device.Device;

import java.util.List;

/**
 * Drops the device, and register drops the items, unlike WearEngine, which watches those items
 * there.
 */
public class MonitorClient {
    public Task<Void> register(Device device, MonitorItem item, MonitorListener listener) {
        WatchSimulator.get().addMonitor(listener);
        return Tasks.fromResult(null);
    }

    public Task<Void> register(Device device, List<MonitorItem> items, MonitorListener listener) {
        WatchSimulator.get().addMonitor(listener);
        return Tasks.fromResult(null);
    }

    public Task<Void> unregister(MonitorListener listener) {
        WatchSimulator.get().removeMonitor(listener);
        return Tasks.fromResult(null);
    }

    public Task<MonitorData> query(Device device, MonitorItem item) {
        return Tasks.fromResult(new MonitorData(WatchSimulator.get().query(item)));
    }
}
