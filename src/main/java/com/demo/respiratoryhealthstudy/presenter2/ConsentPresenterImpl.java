/*
 * Loads the informed-consent list for the configured project and reports it to a ConsentView. It
 * checks that the view is attached and shows loading. It stops with a failure if the project code
 * is empty or the project provider is null. Otherwise it subscribes to getInformedConsents, keeps
 * the subscription through addDisposable, and picks one version and URL for type 0 and one for
 * type 1. Every outcome is posted through the ui handler, which dismisses loading before the view
 * callback.
 */
package com.demo.respiratoryhealthstudy.presenter2;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.contract3.ConsentPresenter;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;

import java.util.List;

/**
 * 知情同意书
 *
 */

public class ConsentPresenterImpl extends ConsentPresenter {

    @Override
    public void loadInformedConsent() {
        // With no view there is nothing to show loading or results on, so nothing is requested.
        if (!isViewAttached()) {
            return;
        }
        view.showLoading();
        String projectCode = URLS.PROJECT_CODE;
        if (TextUtils.isEmpty(projectCode)) {
            view.dismissLoading();
            // The second argument is a short code for the cause: isEmpty here, null for a missing
            // provider, error for a thrown failure, or the server's own code.
            view.onInformedConsentFailed("projectCode == null", "isEmpty");
            return;
        }
        StudyProjectProvider projectProvider = BridgeManager2.getInstance(projectCode)
                                                       .getStudyProjectProvider();
        if (projectProvider == null) {
            view.dismissLoading();
            view.onInformedConsentFailed("studyProjectProvider == null, projectCode:" + projectCode, "null");
            return;
        }
        addDisposable(projectProvider.getInformedConsents()
                                        .subscribe(resp -> {
                                                   if (resp.getSuccess()) {
                                                       List<InformedConsent> dataList = resp.getData();
                                                       // A value of -1 with an empty URL marks a type that
                                                       // was not in the list; these defaults are passed on
                                                       // as they are.
                                                       int version = -1;
                                                       int newVersion = -1;
                                                       String url = "";
                                                       String newUrl = "";

                                                       // Later entries of the same type overwrite earlier
                                                       // ones, and types other than 0 and 1 are ignored.
                                                       // For example, entries (type 0, v2, a), (type 0, v3,
                                                       // b) and (type 1, v1, c) give 3, b, 1, c.
                                                       for (InformedConsent informedConsent : dataList) {
                                                           int type = informedConsent.getType();
                                                           int versionCode = informedConsent.getVersion();
                                                           String docUrl = informedConsent.getUrl();
                                                           if (type == 0) {
                                                               version = versionCode;
                                                               url = docUrl;
                                                           } else if (type == 1) {
                                                               newVersion = versionCode;
                                                               newUrl = docUrl;
                                                           }
                                                           LogUtils.e("SignContractPresenter", String.format("[version:%d,type:%d,url:%s]", informedConsent.getVersion(), informedConsent.getType(), informedConsent.getUrl()));
                                                       }
                                                       // Copied into final locals because the lambda below
                                                       // can capture only effectively final variables.
                                                       int finalVersion = version;
                                                       int finalNewVersion = newVersion;
                                                       String finalUrl = url;
                                                       String finalNewUrl = newUrl;
                                                       // Type 0 fills the user-agreement pair of
                                                       // onInformedConsentLoaded and type 1 fills the
                                                       // privacy-statement pair.
                                                       HandlerUtils.getInstance().ui(null).post(() -> {
                                                           view.dismissLoading();
                                                           view.onInformedConsentLoaded( finalVersion, finalUrl, finalNewVersion, finalNewUrl);

                                                       });
                                                   } else {
                                                       HandlerUtils.getInstance().ui(null).post(() -> {
                                                           view.dismissLoading();
                                                           view.onInformedConsentFailed( resp.getMessage(), resp.getCode());
                                                       });
                                                   }
                                               }
                                               ,
                                               e ->
                                                       HandlerUtils.getInstance().ui(null).post(() -> {
                                                           // A thrown failure reports its message with the
                                                           // fixed code error.
                                                           view.dismissLoading();
                                                           view.onInformedConsentFailed( e.getMessage(), "error");
                                                       })

                                       ));
    }


}
