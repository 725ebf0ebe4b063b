package com.demo.respiratoryhealthstudy.contract.page;

import com.demo.respiratoryhealthstudy.base.LoadingView;

/**
 * Statement page view: the presenter calls showSessionInvalid to open the re-login dialog and
 * hideLoading when loading ends.
 */
public interface StatementView extends LoadingView {
    void showSessionInvalid();

    void hideLoading();
}
