// Stand-in for the HiResearch research SDK's article provider: articles and banners of the stand-in cloud's data file.
package com.huawei.hiresearch.research.provider;

import com.huawei.hiresearch.bridge.model.response.bridge.ArticleInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.cloud.LocalCloud;
import com.huawei.hiresearch.common.model.PageInfo;

import io.reactivex.Observable;

public class ArticleProvider {
    private final LocalCloud cloud;

    public ArticleProvider(LocalCloud cloud) {
        this.cloud = cloud;
    }

    /**
     * One page of the articles whose type is articleType.
     */
    public Observable<ArticleInfoResp> getArticleList(PageInfo pageInfo, String articleType) {
        return Observable.fromCallable(() -> cloud.getArticles(pageInfo, articleType));
    }

    /**
     * The banner articles, by banner priority.
     */
    public Observable<BannerResp> getBannerList2() {
        return Observable.fromCallable(cloud::getBanners);
    }
}
