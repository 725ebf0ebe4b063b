/*
 * Loading view contract for the agreement page: showing and hiding progress, toast text, refresh
 * and an invalid-session notice.
 */
package com.demo.respiratoryhealthstudy.contract.page;

import com.demo.respiratoryhealthstudy.base.LoadingView;

public interface AgreementView extends LoadingView {
    void showProgress();

    void hideProgress();

    void showToast(String content);

    void refresh();

    void onSessionInValid();
}
