// Stand-in for the HiResearch research SDK's project settings.
package com.huawei.hiresearch.research.config;

public class ResearchConfig {
    private final String projectCode;

    public ResearchConfig(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectCode() {
        return projectCode;
    }
}
