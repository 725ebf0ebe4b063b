/*
 * Upload view contract with a start signal, error text, and a completion callback that carries an
 * HttpMessageResponse.
 */
package com.demo.respiratoryhealthstudy.contract.page;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;

public interface UploadView extends LoadingView {
    void showUploadError(String message);

    void onUploadStart();

    void onUploaded(HttpMessageResponse uploadResponse);
}
