// Stand-in for the HiResearch research SDK's registry of study projects (one ResearchManager per project code).
package com.huawei.hiresearch.research;

import android.content.Context;

import com.huawei.hiresearch.cloud.LocalCloud;
import com.huawei.hiresearch.research.config.ResearchConfig;

import java.util.HashMap;
import java.util.Map;

public class ResearchManager2 {
    private static ResearchManager2 instance;

    private final LocalCloud cloud;
    private final Map<String, ResearchManager> managers = new HashMap<>();

    private ResearchManager2(LocalCloud cloud) {
        this.cloud = cloud;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ResearchManager2(LocalCloud.init(context));
        }
    }

    /**
     * Null before init.
     */
    public static synchronized ResearchManager2 getInstance() {
        return instance;
    }

    /**
     * Null before init or for a project that was not added.
     */
    public static synchronized ResearchManager getInstance(String projectCode) {
        return instance == null ? null : instance.getResearchManager(projectCode);
    }

    public synchronized void addStudyProject(ResearchConfig config) {
        managers.put(config.getProjectCode(), new ResearchManager(cloud));
    }

    public synchronized ResearchManager getResearchManager(String projectCode) {
        return managers.get(projectCode);
    }
}
