// Stand-in for the HiResearch SDK's registry of study projects (one BridgeManager per project code).
package com.huawei.hiresearch.bridge;

import android.content.Context;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.cloud.LocalCloud;

import java.util.HashMap;
import java.util.Map;

public class BridgeManager2 {
    private static BridgeManager2 instance;

    private final LocalCloud cloud;
    private final Map<String, BridgeManager> managers = new HashMap<>();

    private BridgeManager2(LocalCloud cloud) {
        this.cloud = cloud;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new BridgeManager2(LocalCloud.init(context));
        }
    }

    /**
     * Null before init.
     */
    public static synchronized BridgeManager2 getInstance() {
        return instance;
    }

    /**
     * Null before init or for a project that was not added.
     */
    public static synchronized BridgeManager getInstance(String projectCode) {
        return instance == null ? null : instance.getBridgeManager(projectCode);
    }

    public synchronized void addStudyProject(HttpClientConfig httpClientConfig, BridgeConfig bridgeConfig) {
        managers.put(bridgeConfig.getProjectCode(), new BridgeManager(bridgeConfig, cloud));
    }

    public synchronized BridgeManager getBridgeManager(String projectCode) {
        return managers.get(projectCode);
    }
}
