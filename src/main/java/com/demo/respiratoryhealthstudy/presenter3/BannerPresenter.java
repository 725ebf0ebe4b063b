/*
 * Requests the banner list through the research SDK's article provider for the project code in
 * URLS and maps the outcome onto StatementView calls. A successful response, or a failure whose
 * code is not in InvalidSessionUtils.errCodeList, hides the loading state. A failure whose code is
 * in that list shows the session-invalid screen instead. The subscription goes through
 * addDisposable so it is tracked with the presenter's other work, and each view call first checks
 * for a null view because the response can arrive after the view has detached.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.demo.respiratoryhealthstudy.contract.page.StatementPresenter;
import com.demo.respiratoryhealthstudy.contract.page.StatementView;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.research.ResearchManager;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.provider.ArticleProvider;
import com.misanix.common.log.LogUtils;

public class BannerPresenter extends StatementPresenter {


    /**
     * Casts the base LoadingView field to StatementView; when no view is attached the call is
     * skipped silently.
     */
    private void showSessionInvalid() {
        LoadingView view = this.view;
        if (view != null) {
            ((StatementView) view).showSessionInvalid();
        }
    }

    private void finishLoading() {
        LoadingView view = this.view;
        if (view != null) {
            ((StatementView) view).hideLoading();
        }
    }

    public void loadBanners() {
        ResearchManager researchManager = ResearchManager2.getInstance(URLS.PROJECT_CODE);
        // If either the manager or its article provider is null, the method returns without
        // loading and without hiding the loading state.
        if (researchManager != null) {
            ArticleProvider studyProvider = researchManager.getArticleProvider();
            if (studyProvider != null) {

                addDisposable(studyProvider.getBannerList2().subscribe(resp -> {
                            if (resp.getSuccess()) {
                                LogUtils.i(tag, " onValid resp ");
                                finishLoading();
                            } else {
                                LogUtils.i(tag, " onInValid resp " + resp.toString());
                                if (InvalidSessionUtils.errCodeList.contains(resp.getCode())) {
                                    showSessionInvalid();
                                } else {
                                    finishLoading();
                                }
                            }
                        }
                        , error -> {
                            LogUtils.i(tag, " onInValid msg " + error.getMessage());

                            finishLoading();
                        })
                );
            }
        }
    }


}
