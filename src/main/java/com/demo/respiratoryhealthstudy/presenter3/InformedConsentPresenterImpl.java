/*
 * Loads the informed consents for the project in URLS.PROJECT_CODE and hands them to the view.
 * Every failure is reported through showConsentDialog with a message and a code. An empty project
 * code or a missing StudyProjectProvider is reported before any request is sent. Otherwise the
 * result shows the consents on success, the response message and code on refusal, or the throwable
 * message with "error" when the stream fails.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.contract.page.InformedConsentPresenter;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;

import io.reactivex.functions.Consumer;

public class InformedConsentPresenterImpl extends InformedConsentPresenter {

    @Override
    public void loadData() {
        if (view == null) return;

        if (TextUtils.isEmpty(URLS.PROJECT_CODE)) {
            view.showConsentDialog("projectCode == null", "isEmpty");
            return;
        }

        StudyProjectProvider studyProjectProvider = BridgeManager2.getInstance(URLS.PROJECT_CODE).getStudyProjectProvider();
        if (studyProjectProvider == null) {
            view.showConsentDialog("studyProjectProvider == null, projectCode:" + URLS.PROJECT_CODE, "null");
            return;
        }

        // No schedulers are set here, so both callbacks run on whatever thread the provider's
        // stream emits on.
        addDisposable(studyProjectProvider.getInformedConsents()
                .subscribe(new Consumer<InformedConsentResp>() {
                    @Override
                    public void accept(InformedConsentResp resp) throws Exception {
                        if (resp.getSuccess()) {
                            view.showConsents(resp.getData());
                        } else {
                            view.showConsentDialog(resp.getMessage(), resp.getCode());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showConsentDialog(throwable.getMessage(), "error");
                    }
                }));
    }
}
