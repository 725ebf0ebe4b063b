/*
 * Loading state plus the consent result: two version and URL pairs on success, or a message and a
 * code on failure.
 */
package com.demo.respiratoryhealthstudy.contract3;

import com.demo.respiratoryhealthstudy.base.LoadingView;

public interface ConsentView extends LoadingView {
    void onInformedConsentLoaded(int userAgreementVersion, String userAgreementUrl, int privacyStatementVersion, String privacyStatementUrl);

    void onInformedConsentFailed(String errorMsg, String errorCode);
}
