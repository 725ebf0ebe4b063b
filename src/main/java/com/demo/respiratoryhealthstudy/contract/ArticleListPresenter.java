/*
 * Presenter contract for a paged article list of a given type, fetched either from the network or
 * from cache.
 */
package com.demo.respiratoryhealthstudy.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

public abstract class ArticleListPresenter extends BasePresenter<ArticleListView> {
    public abstract void loadArticles(int type,int page);
    public abstract void loadCachedArticles(int type,int page);
}
