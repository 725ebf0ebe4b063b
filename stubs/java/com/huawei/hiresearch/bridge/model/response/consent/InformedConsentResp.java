// Stand-in for the HiResearch SDK's response listing the project's informed consents.
package com.huawei.hiresearch.bridge.model.response.consent;

import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

import java.util.List;

public class InformedConsentResp extends HttpMessageDataResponse<List<InformedConsent>> {
    public InformedConsentResp() {
    }

    public InformedConsentResp(int statusCode, String code, String message, Boolean success) {
        super(statusCode, code, message, success);
    }
}
