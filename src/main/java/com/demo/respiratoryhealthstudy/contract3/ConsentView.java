package com.demo.respiratoryhealthstudy.contract3;

import com.demo.respiratoryhealthstudy.base.LoadingView;

public interface ConsentView extends LoadingView {
    /**
     * A version of -1 with an empty url means none returned.
     */
    void onInformedConsentLoaded(int version, String url, int newVersion, String newUrl);

    void onInformedConsentFailed(String errorMsg, String errorCode);
}
