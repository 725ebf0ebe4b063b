// Stand-in for WearEngine's com.huawei.wearengine.monitor.MonitorData.
package com.huawei.wearengine.monitor;

public class MonitorData {
    private final int value;

    public MonitorData(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }
}
