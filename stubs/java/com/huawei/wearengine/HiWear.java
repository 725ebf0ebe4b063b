// Stand-in for WearEngine's com.huawei.wearengine.HiWear: hands out clients bound to the simulated watch.
package com.huawei.wearengine;

import android.content.Context;

import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.client.ServiceConnectionListener;
import com.huawei.wearengine.client.WearEngineClient;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.monitor.MonitorClient;
import com.huawei.wearengine.p2p.P2pClient;
import com.huawei.wearengine.sensor.SensorClient;

public final class HiWear {
    private HiWear() {
    }

    public static DeviceClient getDeviceClient(Context context) {
        // Each getter here binds a new client to the local WatchSimulator and records the app
        // context, rather than reaching a watch through the Huawei Health service.
        WatchSimulator.get().attach(context);
        return new DeviceClient();
    }

    public static P2pClient getP2pClient(Context context) {
        WatchSimulator.get().attach(context);
        return new P2pClient();
    }

    public static MonitorClient getMonitorClient(Context context) {
        WatchSimulator.get().attach(context);
        return new MonitorClient();
    }

    public static AuthClient getAuthClient(Context context) {
        WatchSimulator.get().attach(context);
        return new AuthClient();
    }

    public static SensorClient getSensorClient(Context context) {
        WatchSimulator.get().attach(context);
        return new SensorClient();
    }

    public static WearEngineClient getWearEngineClient(Context context, ServiceConnectionListener listener) {
        WatchSimulator.get().attach(context);
        return new WearEngineClient(listener);
    }
}
