/*
 * Runs the sign-in and user-record steps for a login view. signIn resets the health code, checks
 * the network and starts account sign-in with request code 1000. signInHiResearch exchanges the
 * account's open ID and access token for a HiResearch session. queryUser fetches the first Parse
 * USER_INFO_BEAN row that matches a health code, and saveUserInfo writes fields back to it. Their
 * results return through QueryUserCallback and SaveUserCallback into onQueryUserResult and
 * onUploadResult, which pick the view callback. The view must be attached before these calls,
 * since most results go straight to it.
 */
package com.demo.respiratoryhealthstudy.presenter2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.demo.respiratoryhealthstudy.contract3.BaseAuthPresenter;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.manager.AuthManager;
import com.demo.respiratoryhealthstudy.manager.LoginFacade;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.AuthInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.NetworkUtils;

/**
 * @desc 登录
 */

public class LoginPresenter extends BaseAuthPresenter {

    private static final String TAG = LoginActivity.class.getSimpleName();


    /**
     * Returns null when BridgeManager2 gives no manager for the project code, which
     * signInHiResearch turns into error 1000002.
     */
    private AuthenticationProvider getAuthenticationProvider() {
        BridgeManager bridgeManager = BridgeManager2.getInstance(URLS.PROJECT_CODE);
        // 获取认证模块
        if (bridgeManager != null) {
            return bridgeManager.getAuthenticationProvider();
        }
        return null;
    }

    private void notifyQueryFailed(String error) {
        if (view != null) {
            view.onQueryFailed(error);
        }
    }


    /**
     * The Parse session is logged out first, then the view is told so it can reset and show its
     * toast.
     */
    private void handleSessionInvalid() {
        LoginFacade.getInstance().logOut();
        if (view != null) {
            view.onSessionInValid();
        }
    }


    /* ----------------------- 查询 ----------------------- */
    public void onQueryUserResult(ParseObject parseObject, ParseException e) {
        UserInfoBean infoBean;
        // A found object means the user record exists; it is converted to a UserInfoBean and
        // handed to the view together with the object, so that same object can be saved back.
        if (parseObject != null) {
            infoBean = UserInfoManager.getInstance().parseUserInfo(parseObject);
            LogUtils.i(tag, " queryUser infoBean " + infoBean);
            view.onUserInfoReady( infoBean, parseObject);
        } else {
            // A null object comes with an exception; code 209 is handled as an expired session,
            // and any other code as a failed query whose message the view checks.
            if (209 == e.getCode()) {
                LogUtils.e(tag, "parse INVALID_SESSION_TOKEN " + e.getCode());
                //会话过期
                handleSessionInvalid();
            } else {
                LogUtils.e(tag, "parse 其他类型错误1:" + e.getCode());
                LogUtils.e(tag, "parse 其他类型错误2:" + Log.getStackTraceString(e));

                notifyQueryFailed("parse 查询无数据" + e.getMessage());
            }
        }
    }


    /* ----------------------- 保存 ----------------------- */
    public void onUploadResult(ParseException e) {
        // A null exception means the save succeeded.
        if (e == null) {
            view.onUploadSucceeded();
            LogUtils.i(tag, "uploadUserToParse parse 上传成功：");
        } else {
            view.onUpdateFailed();
        }
    }

    /* ----------------------- 登录认证 ----------------------- */

    public void signIn(Activity context) {
        // The health code is cleared before every attempt, even one that stops at the network
        // check.
        UserInfoManager.getInstance().resetHealthCode();
        LogUtils.i(TAG, "begin sign in");
        if (!NetworkUtils.isAvailable()) {
            NetworkUtils.showDialogFragment(context);
            return;
        }

        // 参数配置
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                                               .setIdToken()
                .setAuthorizationCode()
                .setAccessToken()
                .setScopeList(AuthManager.getInstance().getScopes())
                .createParams();

        // 获取登录服务
        AccountAuthService autoService = AccountAuthManager.getService(context, authParams);
        // The intent is started with request code 1000, which LoginActivity.onActivityResult
        // matches; the ID token, authorization code and access token are all requested, with
        // scopes taken from AuthManager.
        Intent intent = autoService.getSignInIntent();
        // 开始Activity
        context.startActivityForResult(intent, 1000);
    }

    public void signInHiResearch(AuthAccount authAccount) {
        // Codes 1000001 to 1000003 belong to this method; they tell a missing open ID, a missing
        // provider and a thrown error apart from the server's own status codes.
        if (authAccount == null || TextUtils.isEmpty(authAccount.getOpenId())) {
            view.onSignInProjectFail(1000001, "projectCode == null or openId == null");
            return;
        }

        //HiResearch认证
        AuthenticationProvider authenticationProvider = getAuthenticationProvider();
        if (authenticationProvider == null) {
            view.onSignInProjectFail(1000002, "authenticationProvider == null");
            return;
        }

        String openId = authAccount.getOpenId();
        // The request carries the project code, open ID and access token; on success the session
        // info is wrapped with the account into AuthInfo.
        addDisposable(authenticationProvider.signIn(new HWSignIn(URLS.PROJECT_CODE, openId, authAccount.getAccessToken(), null))
                                        .subscribe(HiResearchResponse -> {
                                            if (HiResearchResponse.getSuccess()) {
                                                UserSessionInfo userSessionInfo = HiResearchResponse.getData();
                                                view.onSignInHiResearchSuccess(new AuthInfo(authAccount, userSessionInfo));
                                            } else {
                                                view.onSignInProjectFail(HiResearchResponse.getStatusCode(), " errorMsg " + HiResearchResponse.getMessage());
                                            }
                                        }, ex -> {
                                            view.onSignInProjectFail(1000003, ex.getMessage());
                                        }));
    }


    /**
     * 该交易用来查询参与者是否之前已经在医疗云上创建了数据实例。
     */
    public void queryUser(String healthCode) {
        LogUtils.e(tag, "queryUser -> " + healthCode);
        //下载医疗云上的用户信息
        ParseQuery<ParseObject> query = ParseQuery.getQuery("USER_INFO_BEAN");
        // Filters on the column named by the DAO's HealthCode property; getFirstInBackground gives
        // the first match, or a null object with an exception when nothing matches.
        query.whereEqualTo(UserInfoBeanDao.Properties.HealthCode.name, healthCode);
        query.getFirstInBackground(new QueryUserCallback(this));
    }


    /**
     * 保存用户信息
     */
    public void saveUserInfo(ParseObject parseObject, UserInfoBean userInfoBean) {
        // Without a logged-in Parse user nothing is saved and no callback reaches the view.
        if (ParseUser.getCurrentUser() == null) {
            LogUtils.i(tag, "saveUserInfo ParseUser.getCurrentUser() == null");
            return;
        }
        parseObject.put(UserInfoBeanDao.Properties.HealthCode.name, userInfoBean.getHealthCode());
        // A null photo is skipped, so a photo already on the object stays; the health code and the
        // name are always written.
        if (userInfoBean.getUserPhoto() != null) {
            parseObject.put(UserInfoBeanDao.Properties.UserPhoto.name, userInfoBean.getUserPhoto());
        }
        parseObject.put(UserInfoBeanDao.Properties.UserName.name, userInfoBean.getUserName());
        parseObject.saveInBackground(new SaveUserCallback(this));
    }
}
