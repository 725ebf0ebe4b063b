// Stand-in for the HiResearch SDK's REST client holder.
package com.huawei.hiresearch.bridge.rest;

public class ApiClientProvider {
    private final UserSessionInfoManager userSessionInfoManager;

    public ApiClientProvider(UserSessionInfoManager userSessionInfoManager) {
        this.userSessionInfoManager = userSessionInfoManager;
    }

    public UserSessionInfoManager getUserSessionInfoProvider() {
        return userSessionInfoManager;
    }
}
