// Stand-in for the HiResearch SDK's object-storage provider: presigned URLs of article images.
package com.huawei.hiresearch.bridge.provider;

import com.huawei.hiresearch.bridge.model.bridge.PresignConstrainedUrlInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.cloud.LocalCloud;

import io.reactivex.Observable;

public class CommonProvider {
    private final LocalCloud cloud;

    public CommonProvider(LocalCloud cloud) {
        this.cloud = cloud;
    }

    /**
     * objectType is "thumbnail" or "banner".
     */
    public Observable<HttpMessageDataResponse<PresignConstrainedUrlInfo>> getPresignConstrainedObjectURL(
            String articleId, String objectType) {
        return Observable.fromCallable(() -> cloud.presign(articleId, objectType));
    }
}
