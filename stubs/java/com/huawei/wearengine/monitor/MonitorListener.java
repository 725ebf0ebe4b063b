// Stand-in for WearEngine's com.huawei.wearengine.monitor.MonitorListener.
package com.huawei.wearengine.monitor;

public interface MonitorListener {
    void onChanged(int resultCode, MonitorItem monitorItem, MonitorData monitorData);
}
