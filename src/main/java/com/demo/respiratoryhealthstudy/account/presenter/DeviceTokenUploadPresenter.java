/*
 * Uploads a device token through the bridge manager's study project provider for the configured
 * project code. It only logs the outcome, and no view is notified on success, failure or error.
 */
package com.demo.respiratoryhealthstudy.account.presenter;

import com.demo.respiratoryhealthstudy.account.contract.DeviceTokenUploader;
import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.misanix.common.log.LogUtils;

public class DeviceTokenUploadPresenter extends BasePresenter implements DeviceTokenUploader {

    @Override
    public void uploadToken(String token) {
        this.addDisposable(BridgeManager2.getInstance().getBridgeManager(URLS.PROJECT_CODE)
                .getStudyProjectProvider()
                .uploadDeviceToken(token)
                .subscribe(resp -> {
                            LogUtils.i(tag, "uploadDeviceToken resp "+resp);
                            // A response can arrive without an error but report getSuccess false;
                            // that case is logged apart from the error callback.
                            if (resp.getSuccess()) {
                                LogUtils.i(tag, "uploadDeviceToken success ");

                            } else {
                                LogUtils.i(tag, "uploadDeviceToken fail ");
                            }
                        },
                        errorMsg -> LogUtils.i(tag, "uploadDeviceToken errorMsg " + errorMsg)));
    }
}
