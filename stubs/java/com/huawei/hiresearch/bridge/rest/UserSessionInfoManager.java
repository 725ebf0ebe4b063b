// Stand-in for the HiResearch SDK's session refresher.
package com.huawei.hiresearch.bridge.rest;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.cloud.LocalCloud;

public class UserSessionInfoManager {
    private final LocalCloud cloud;

    public UserSessionInfoManager(LocalCloud cloud) {
        this.cloud = cloud;
    }

    /**
     * Gives the open session a new token; throws when the tokens do not match the open session.
     */
    public UserSessionInfo refresh(String reauthToken, String healthCode) throws BridgeServiceException {
        return cloud.refresh(reauthToken, healthCode);
    }
}
