/*
 * Callbacks a presenter uses to show an article page, an empty state or an error status; hasMore
 * tells whether another page exists.
 */
package com.demo.respiratoryhealthstudy.contract;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.misanix.common.http.ResponseStatus;

import java.util.List;

public interface ArticleListView<T> extends LoadingView {
    void showError(ResponseStatus responseStatus);
    void showEmpty();
    void showArticles(List<T> articles,boolean hasMore);
}
