// Stand-in for the HiResearch SDK's response to a page of articles.
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class ArticleInfoResp extends HttpMessageDataResponse<ArticleInfos> {
    public ArticleInfoResp() {
    }

    public ArticleInfoResp(int statusCode, String code, String message, Boolean success) {
        super(statusCode, code, message, success);
    }
}
