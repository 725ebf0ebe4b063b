/*
 * Handles leaving a study project and clearing locally held devices. quitProject checks the
 * project code and its StudyProjectProvider, then sends the quit request. A successful response
 * calls onUploadStart on the UploadView, an unsuccessful one is passed to onUploaded, and errors
 * show their message. clearLocalDevices is a separate call that does not depend on the quit
 * result.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.demo.respiratoryhealthstudy.manager.DevicesManager;
import com.demo.respiratoryhealthstudy.contract.page.UploadView;
import com.demo.respiratoryhealthstudy.utils.GlobalDataCenter;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ProjectQuitPresenter extends BasePresenter<UploadView> {
    private void showError(String message) {
        if (view != null) {
            view.showUploadError(message);
        }
    }

    /**
     * Each device is removed from local storage and passed to DevicesManager.onDeviceSelected
     * before GlobalDataCenter is cleared. The clear runs even when the device list is null.
     */
    public void clearLocalDevices() {
        List<BltDevice> devices = GlobalDataCenter.getInstance().getLocalDevices();
        if (devices != null) {
            for (BltDevice device : devices) {
                GlobalDataCenter.getInstance().mayRemoveFromLocal(device);
                DevicesManager.getInstance().onDeviceSelected(device);
            }
        }

        GlobalDataCenter.getInstance().clear();
    }

    public void quitProject(String projectCode) {
        if (TextUtils.isEmpty(projectCode)) {
            showError("projectCode == null");
            return;
        }

        BridgeManager manager = BridgeManager2.getInstance(projectCode);
        // A null manager is treated like a missing provider, so both are reported through
        // showError with the project code.
        StudyProjectProvider provider = manager == null ? null : manager.getStudyProjectProvider();
        if (provider == null) {
            showError("studyProjectProvider == null, projectCode:" + projectCode);
            return;
        }

        addDisposable(provider.quit()
                .subscribe(new Consumer<HttpMessageResponse>() {
                    @Override
                    public void accept(HttpMessageResponse response) throws Exception {
                        // With no view attached the response is dropped. The error path instead
                        // goes through showError, which checks the view itself.
                        if (view == null) return;

                        if (response.getSuccess()) {
                            view.onUploadStart();
                        } else {
                            view.onUploaded(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showError(throwable.getMessage());
                    }
                })
        );
    }
}
