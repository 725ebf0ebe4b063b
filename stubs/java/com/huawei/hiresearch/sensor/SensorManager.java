// Stand-in for the HiResearch sensor SDK's entry point.
package com.huawei.hiresearch.sensor;

import android.content.Context;

import com.huawei.hiresearch.cloud.LocalCloud;
import com.huawei.hiresearch.sensor.config.SensorConfig;
import com.huawei.hiresearch.sensor.provider.UserProvider;

public class SensorManager {
    private static SensorManager instance;

    private final UserProvider userProvider;

    private SensorManager(LocalCloud cloud) {
        this.userProvider = new UserProvider(cloud);
    }

    public static synchronized void init(Context context, SensorConfig config) {
        if (instance == null) {
            instance = new SensorManager(LocalCloud.init(context));
        }
    }

    /**
     * Null before init.
     */
    public static synchronized SensorManager getInstance() {
        return instance;
    }

    public UserProvider getUserProvider() {
        return userProvider;
    }
}
