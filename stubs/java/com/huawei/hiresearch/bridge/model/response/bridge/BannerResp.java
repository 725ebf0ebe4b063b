// Stand-in for the HiResearch SDK's response to the banner articles.
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class BannerResp extends HttpMessageDataResponse<ArticleInfos> {
    public BannerResp() {
    }

    public BannerResp(int statusCode, String code, String message, Boolean success) {
        super(statusCode, code, message, success);
    }
}
