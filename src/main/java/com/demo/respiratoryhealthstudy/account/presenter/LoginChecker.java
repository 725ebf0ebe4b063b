/*
 * Runs the launch checks in order and reports exactly one outcome to the LaunchView: first start,
 * unsigned contract, not logged in, or ready to enter. checkStartup drives the chain. Each check
 * method both returns a boolean and notifies the view on its failing branch, so calling a check on
 * its own also fires its callback.
 */
package com.demo.respiratoryhealthstudy.account.presenter;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.account.contract.LoginPresenter;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.misanix.common.log.LogUtils;

import java.util.List;

public class LoginChecker extends LoginPresenter {
    private static final String LOG_TAG = "f";

    /**
     * 检查登录状态
     */
    public boolean isLoggedIn() {
        boolean isLogin = false;
        String healthCode = UserInfoManager.getInstance().getHealthCode();
        final UserSessionInfo userSessionInfo = com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().getUserSessionInfo();

        // Login needs three things: a health code from the manager UserInfoManager, a bridge
        // session with a non-empty health code, and at least one stored user record. If any is
        // missing, onNotLoggedIn is called exactly once.
        boolean hasSession = userSessionInfo != null && !TextUtils.isEmpty(userSessionInfo.getHealthCode());
        if (!TextUtils.isEmpty(healthCode) && hasSession) {
            LogUtils.i(LOG_TAG, "checkIsLogin healthCode is not empty ");
            List<?> userInfoBeans = UserInfoBeanDB.getInstance().getDao().queryBuilder().list();
            isLogin = !userInfoBeans.isEmpty();
            if (!isLogin) {
                view.onNotLoggedIn();
            }
        } else {
            LogUtils.i(LOG_TAG, "checkIsLogin healthCode isEmpty ");
            view.onNotLoggedIn();
        }

        return isLogin;
    }

    /**
     * 检查协议签署状态
     */
    public boolean isContractSigned() {
        boolean hasSignedContract = StateHelper.hasSignedContract();
        if (!hasSignedContract) {
            view.onContractUnsigned();
        }
        return hasSignedContract;
    }

    public boolean isFirstStart() {
        boolean isFirst = StateHelper.isFirstStart();
        // The first-start state is read before setFirstStartState runs, so this call sees the
        // value stored before it.
        StateHelper.setFirstStartState();
        if (isFirst) {
            view.onFirstStart();
        }
        return isFirst;
    }

    public void checkStartup() {
        if (!isFirstStart()) {
            // Short-circuit order matters: an unsigned contract stops before isLoggedIn, so
            // onNotLoggedIn is not fired as well.
            if (isContractSigned() && isLoggedIn()) {
                view.onReadyToEnter();
            }
        }
    }
}
