package com.demo.respiratoryhealthstudy.contract.page;

import com.demo.respiratoryhealthstudy.base.LoadingView;

/**
 * Statement page view with its own show and hide loading calls.
 */
public interface StatementView extends LoadingView {
    void showLoading2();

    void hideLoading();
}
