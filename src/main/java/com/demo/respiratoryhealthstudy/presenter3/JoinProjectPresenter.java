/*
 * Joins the signed-in user to a study project. joinProject resolves the project's
 * AuthenticationProvider and requires a sign-in with a non-empty open id. It then sends a join
 * request carrying that id; success calls onProfileLoaded and any failure calls showProfileError
 * with the error text. If no view is attached, results are logged with a label naming the step
 * instead.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.contract.page.ProfileView;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.misanix.common.log.LogUtils;

import io.reactivex.functions.Consumer;

public class JoinProjectPresenter extends ProfileView.ProfilePresenter {

    /**
     * errorMsg goes to the view; msg is logged only when no view is attached.
     */
    private void showJoinError(String errorMsg, String msg) {
        if (view != null) {
            view.showProfileError(errorMsg);
        } else {
            LogUtils.e(tag, msg);
        }
    }

    private void showJoinSuccess() {
        if (view != null) {
            view.onProfileLoaded();
        } else {
            LogUtils.e(tag, "mView == null");
        }
    }

    /**
     * Returns null for an empty project code or when BridgeManager2 yields no manager, so
     * joinProject reports both cases the same way.
     */
    private AuthenticationProvider getAuthenticationProvider(String projectCode) {
        BridgeManager bridgeManager = null;
        if (!TextUtils.isEmpty(projectCode)) {
            bridgeManager = BridgeManager2.getInstance(projectCode);
        }

        if (bridgeManager != null) {
            return bridgeManager.getAuthenticationProvider();
        }

        return null;
    }

    public void joinProject(String projectCode) {
        AuthenticationProvider authenticationProvider = getAuthenticationProvider(projectCode);
        if (authenticationProvider == null) {
            showJoinError("projectCode == null", " mView == null");
            return;
        }

        // The cast requires the stored sign-in to be an HWSignIn; any other non-null type throws
        // ClassCastException.
        HWSignIn hwSignIn = (HWSignIn) authenticationProvider.getSign();
        if (hwSignIn == null || TextUtils.isEmpty(hwSignIn.getHwOpenId())) {
            showJoinError("hwSignIn == null", "hwSignIn mView == null");
            return;
        }

        // A second getInstance for the same code reaches the StudyProjectProvider. The join info
        // is built from the open id checked above.
        addDisposable(BridgeManager2.getInstance(projectCode)
                .getStudyProjectProvider()
                .join(new HWJoinInfo(hwSignIn.getHwOpenId()))
                .subscribe(new Consumer<JoinInfoResp>() {
                    @Override
                    public void accept(JoinInfoResp resp) throws Exception {
                        if (resp.getSuccess()) {
                            showJoinSuccess();
                        } else {
                            showJoinError(resp.getMessage(), "join mView == null");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        showJoinError(e.getMessage(), "err mView == null");
                    }
                }));
    }
}
