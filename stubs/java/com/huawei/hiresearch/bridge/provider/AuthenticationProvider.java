// Stand-in for the HiResearch SDK's sign-in provider: the stand-in cloud accepts an account sign-in and opens a session.
package com.huawei.hiresearch.bridge.provider;

import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.cloud.LocalCloud;

import io.reactivex.Observable;

public class AuthenticationProvider {
    private final String projectCode;
    private final LocalCloud cloud;

    public AuthenticationProvider(String projectCode, LocalCloud cloud) {
        this.projectCode = projectCode;
        this.cloud = cloud;
    }

    public Observable<HttpMessageDataResponse<UserSessionInfo>> signIn(HWSignIn signIn) {
        return Observable.fromCallable(() -> cloud.signIn(projectCode, signIn));
    }

    /**
     * The sign-in of the open session, or null.
     */
    public SignIn getSign() {
        return cloud.getSign();
    }

    public UserSessionInfo getUserSessionInfo() {
        return cloud.getSession();
    }

    public void signOut() {
        cloud.endSession();
    }

    public void onClearSession() {
        cloud.endSession();
    }
}
