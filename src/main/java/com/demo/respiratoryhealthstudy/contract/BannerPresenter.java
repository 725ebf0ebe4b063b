/*
 * Presenter contract for the article banner: init prepares it, then banners load either from the
 * network by type or from cache.
 */
package com.demo.respiratoryhealthstudy.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 * 文章banner
 */
public abstract class BannerPresenter extends BasePresenter<BannerView> {

    public abstract void init();

    /**
     * 加载banner数据
     */
    public abstract void loadBanner(int type);

    public abstract void loadCachedBanner();
}
