// Stand-in for the HiResearch SDK's study project provider: join, quit, informed consents, push token.
package com.huawei.hiresearch.bridge.provider;

import com.huawei.hiresearch.bridge.model.bridge.JoinReq;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.cloud.LocalCloud;

import io.reactivex.Observable;

public class StudyProjectProvider {
    private final String projectCode;
    private final LocalCloud cloud;

    public StudyProjectProvider(String projectCode, LocalCloud cloud) {
        this.projectCode = projectCode;
        this.cloud = cloud;
    }

    public Observable<JoinInfoResp> join(JoinReq joinReq) {
        return Observable.fromCallable(() -> cloud.join(projectCode, joinReq));
    }

    /**
     * Leaves the project: the health code is dropped and the session ends.
     */
    public Observable<HttpMessageResponse> quit() {
        return Observable.fromCallable(() -> cloud.quit(projectCode));
    }

    public Observable<InformedConsentResp> getInformedConsents() {
        return Observable.fromCallable(cloud::getInformedConsents);
    }

    public Observable<HttpMessageResponse> uploadDeviceToken(String token) {
        return Observable.fromCallable(() -> cloud.uploadDeviceToken(token));
    }
}
