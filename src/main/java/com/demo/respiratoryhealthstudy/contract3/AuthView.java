/*
 * Callbacks a login screen implements: loading state from LoadingView, Parse login outcomes from
 * LoginListener, plus the results of fetching and saving the user record and of HiResearch project
 * sign-in, as LoginPresenter reports them.
 */
package com.demo.respiratoryhealthstudy.contract3;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.demo.respiratoryhealthstudy.model.bean.AuthInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.parse.ParseObject;
import com.misanix.common.callback.LoginListener;

/**
 * 认证界面
 *
 */

public interface AuthView extends LoadingView, LoginListener {

    void onUserInfoReady(UserInfoBean infoBean, ParseObject parseObj);

    void onQueryFailed(String error);

    void onUploadSucceeded();

    void onUpdateFailed();

    /* ----------------------- 华为认证 ----------------------- */
    void onSignInProjectFail(int errorCode, String s);

    void onSessionInValid();

    void onSignInHiResearchSuccess(AuthInfo authInfo);
}
