// Stand-in for the HiResearch SDK's per-project entry point to the cloud's providers.
package com.huawei.hiresearch.bridge;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.huawei.hiresearch.bridge.rest.ApiClientProvider;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.cloud.LocalCloud;

public class BridgeManager {
    private final AuthenticationProvider authenticationProvider;
    private final BridgeDataProvider bridgeDataProvider;
    private final CommonProvider commonProvider;
    private final StudyProjectProvider studyProjectProvider;
    private final ApiClientProvider apiClient;

    public BridgeManager(BridgeConfig config, LocalCloud cloud) {
        String projectCode = config.getProjectCode();
        authenticationProvider = new AuthenticationProvider(projectCode, cloud);
        bridgeDataProvider = new BridgeDataProvider(projectCode, cloud);
        commonProvider = new CommonProvider(cloud);
        studyProjectProvider = new StudyProjectProvider(projectCode, cloud);
        apiClient = new ApiClientProvider(new UserSessionInfoManager(cloud));
    }

    public AuthenticationProvider getAuthenticationProvider() {
        return authenticationProvider;
    }

    public BridgeDataProvider getBridgeDataProvider() {
        return bridgeDataProvider;
    }

    public CommonProvider getCommonProvider() {
        return commonProvider;
    }

    public StudyProjectProvider getStudyProjectProvider() {
        return studyProjectProvider;
    }

    public ApiClientProvider getApiClient() {
        return apiClient;
    }
}
