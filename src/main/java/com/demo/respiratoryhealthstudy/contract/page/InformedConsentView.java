/*
 * Loading view contract that receives a list of InformedConsent records to show, and can open a
 * consent dialog with a title and message text.
 */
package com.demo.respiratoryhealthstudy.contract.page;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;

import java.util.List;

public interface InformedConsentView extends LoadingView {

    void showConsents(List<InformedConsent> informedConsents);

    void showConsentDialog(String title, String message);
}
