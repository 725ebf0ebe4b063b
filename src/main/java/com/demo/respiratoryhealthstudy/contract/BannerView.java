/*
 * Callbacks for the banner screen: a list of banner articles on success, a BannerResp carrying a
 * failed reply's status, an empty state, or an error message.
 */
package com.demo.respiratoryhealthstudy.contract;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;

import java.util.List;

public interface BannerView extends LoadingView {
    void showBanner(BannerResp article);

    void showEmpty();

    void showBannerList(List<ArticleInfo> articles);

    void showBannerError(String message);
}
