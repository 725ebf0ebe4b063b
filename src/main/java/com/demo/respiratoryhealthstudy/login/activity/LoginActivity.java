/*
 * Drives the login screen from the sign-in button to the main screen. The button asks
 * LoginPresenter to start account sign-in. The result returns through onActivityResult to
 * onHmsResult, which hands the account to the presenter for HiResearch sign-in. That sign-in
 * either sends the user to the project introduction or starts the Parse login. After the Parse
 * login, the stored user record is fetched, updated and saved, and four downloads run one after
 * another through onSuccess before MainActivity opens. The failure callbacks dismiss loading and
 * show a toast, and several of them also clear the health code held by UserInfoManager.
 */
package com.demo.respiratoryhealthstudy.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.hmf.tasks.Task;

import com.demo.respiratoryhealthstudy.contract3.AuthView;
import com.demo.respiratoryhealthstudy.presenter2.LoginPresenter;
import com.demo.respiratoryhealthstudy.base.BaseDataBindingActivity;
import com.demo.respiratoryhealthstudy.base.SystemBarUtils;
import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.demo.respiratoryhealthstudy.consent.AgreementUpdateHelper;
import com.demo.respiratoryhealthstudy.databinding.ActivityLoginBinding;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.AuthManager;
import com.demo.respiratoryhealthstudy.manager.LoginFacade;
import com.demo.respiratoryhealthstudy.manager.PollingManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.ParseSyncTools;
import com.demo.respiratoryhealthstudy.model.bean.AuthInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.parse.AlgorithmFeatureSyncTools;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.parse.ParseObject;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

/**
 * @desc 登录
 */

public class LoginActivity extends BaseDataBindingActivity<ActivityLoginBinding> implements AuthView, QueryListener {
    
    /**
     * Union ID from the account result; it is set in onHmsResult and checked again in
     * onLoginSuccess before the user query runs.
     */
    private String unionId;
    /**
     * Health code from the HiResearch session; it is the key of the user-record query and is
     * pushed into UserInfoManager once the record is saved.
     */
    private String healthCode;
    /**
     * Position in the post-save download chain, 0 to 3; onSuccess reads and advances it, and
     * onUploadSucceeded resets it to 0 so a second login starts the chain from the beginning.
     */
    private int loginStep = 0;


    private LoginPresenter loginPresenter;


    /* ----------------------- 登录 ----------------------- */
    private void resetLoginState() {
        // Shared by the query, update and session failures: hides loading and clears the health
        // code in UserInfoManager so a retry starts without it.
        dismissLoading();
        UserInfoManager.getInstance().resetHealthCode();
    }

    /* ----------------------- 认证（查询、保存） ----------------------- */

    @Override
    public void onUserInfoReady(UserInfoBean infoBean, ParseObject parseUser) {
        // The fetched record is stored locally and in UserInfoManager first, then the presenter
        // writes its fields back to the same Parse object; the outcome arrives in
        // onUploadSucceeded or onUpdateFailed.
        UserInfoBeanDB.getInstance().insertOrReplace(infoBean);
        UserInfoManager.getInstance().setUserInfo(infoBean);
        loginPresenter.saveUserInfo(parseUser, infoBean);
    }

    @Override
    public void onQueryFailed(String error) {
        resetLoginState();
        LogUtils.i(simpleName, "onQueryFailed error " + error);
        // The presenter prefixes the Parse message, so contains is used rather than equality; a
        // message holding "no results found for query" still matches and gets the query-fail
        // toast, while other errors are only logged.
        if (!TextUtils.isEmpty(error) && error.contains("no results found for query")) {
            ToastUtils.toastLong(R.string.query_user_fail);
        }
    }

    @Override
    public void onUploadSucceeded() {
        // The health code goes into UserInfoManager only after the save succeeds; then the chain
        // starts with the active-result download, whose success enters onSuccess at step 0.
        UserInfoManager.getInstance().setHealthCode(healthCode);
        loginStep = 0;
        ParseSyncTools.getInstance().syncDownloadActiveResult(this);
    }

    @Override
    protected void onCustomLayoutSet() {
        setupLayoutWithNavBar(Color.parseColor("#F9FAFC"), true);
    }

    @Override
    public void onUpdateFailed() {
        resetLoginState();
        LogUtils.i(simpleName, "onUpdateFailed");
        ToastUtils.toastLong(R.string.update_user_fail);
    }

    /**
     * HiResearch 登录异常
     *
     * @param errorCode
     * @param errorMessage
     */
    @Override
    public void onSignInProjectFail(int errorCode, String errorMessage) {
        // Reached for the presenter's own codes 1000001 to 1000003 and for a failed HiResearch
        // response; all of them show the same network toast.
        LogUtils.i(simpleName, "onSignInProjectFail HiResearch 登录失败 errorCode " + errorCode + " ,s " + errorMessage);
        this.dismissLoading();
        ToastUtils.toastLong(getString(R.string.fail_network));
    }


    @Override
    public void initData(Intent intent) {
        // The presenter is attached here, before the button can be clicked, because every
        // presenter result goes through its view.
        loginPresenter = new LoginPresenter();
        loginPresenter.attachView(this);
        PollingManager.getInstance().resetPolling();
    }

    @Override
    public void initView() {
        SystemBarUtils.adjustForNavigationBar(this, binding.dialogButtons, (android.view.ViewGroup.MarginLayoutParams layoutParams, int navigationBarHeight) -> {
            // Keeps the buttons above the navigation bar: for example, a 126 px bar plus a
            // dip2Px(32) of 96 gives a bottom margin of 222 px.
            layoutParams.bottomMargin = navigationBarHeight + DensityUtils.dip2Px(32);
        });
        binding.loginButton.setOnClickListener(view -> loginPresenter.signIn(this));
    }

    /**
     * 华为认证，接收认证结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onHmsResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtils.e(simpleName, "onHMSResult");
        // The method is public, so it checks the request code itself; 1000 is the code
        // LoginPresenter.signIn passes to startActivityForResult.
        if (requestCode == 1000) {
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                // 登录成功
                AuthAccount authAccount = authAccountTask.getResult();
                LogUtils.e(simpleName, "auth:" + authAccount);
                LogUtils.d(simpleName, authAccount.getDisplayName() + " signIn success ");
                LogUtils.d(simpleName, "AccessToken: " + (TextUtils.isEmpty(authAccount.getAccessToken()) ? "empty" : "***"));
                LogUtils.d(simpleName, "UnionId: " + authAccount.getUnionId());
                LogUtils.d(simpleName, "getAvatarUri: " + authAccount.getAvatarUriString());
                LogUtils.d(simpleName, "openId: " + authAccount.getOpenId());
                // The union ID is written to preferences and to the field before the check below,
                // so an empty value is written too.
                SPUtil.putData("key_user_union_id", unionId = authAccount.getUnionId());
                // Both IDs are needed: the open ID for HiResearch sign-in and the union ID for the
                // check in onLoginSuccess.
                if (TextUtils.isEmpty(authAccount.getOpenId()) || TextUtils.isEmpty(unionId)) {
                    ToastUtils.toastLong(getString(R.string.fail_hms_auth));
                    return;
                }
                UserInfoManager.getInstance().setUserPhoto(authAccount.getAvatarUriString());
                UserInfoManager.getInstance().setUserName(authAccount.getDisplayName());
                // Loading is shown once the request is under way and stays up until a later
                // success or failure callback dismisses it.
                loginPresenter.signInHiResearch(authAccount);
                showLoading();
            } else {
                // 登录失败
                ApiException apiException = (ApiException) authAccountTask.getException();
                int statusCode = apiException.getStatusCode();
                LogUtils.i(simpleName, "signIn failed: [" + statusCode + "]" + apiException.getStatusMessage());
                // Every failed status except 2012 shows the auth-failure toast; 2012 is only
                // logged.
                if (statusCode != 2012) {
                    ToastUtils.toastLong(getString(R.string.fail_hms_auth));
                }
            }
        }
    }


    /**
     * 华为认证，接收认证结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass call above.
        if (requestCode == 1000) {
            onHmsResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    /* ----------------------- ParseUser 登录回调 ----------------------- */

    @Override
    public void onLoginCancel() {
        dismissLoading();
        UserInfoManager.getInstance().resetHealthCode();
        // The Parse listener is removed on every outcome so a later login does not call back into
        // this activity; onLoginError takes this same path.
        LoginFacade.getInstance().removeListener(this);
        ToastUtils.toastLong(getString(R.string.login_parse_failed));
    }

    @Override
    public void onLoginError(Throwable e) {
        onLoginCancel();
    }

    @Override
    public void onLoginSuccess() {
        LoginFacade.getInstance().removeListener(this);
        LogUtils.i(simpleName, "ParseUser 登录成功 mUploadState ");
        // The Parse login can succeed even when the account step left no union ID; in that case
        // the flow stops here with a toast instead of querying.
        if (TextUtils.isEmpty(unionId)) {
            LogUtils.i(simpleName, "onLoginSuccess mUnionId isEmpty ");
            dismissLoading();
            ToastUtils.toastLong("登录失败, 请重新登录");
            return;
        }
        // Looks up the user record by the health code set in onSignInHiResearchSuccess; results
        // return through onUserInfoReady or the failure callbacks.
        loginPresenter.queryUser(healthCode);
    }


    /* ----------------------- AlgorithmFeature ----------------------- */
    @Override
    public void onQueryFail() {
        //查询RespRate和algorithmFeature失败
        dismissLoading();
        // A failed download anywhere in the chain ends here, which stops the chain with a toast.
        ToastUtils.toastLong(getString(R.string.login_parse_failed));
    }

    @Override
    public void onSessionInValid() {
        resetLoginState();
        ToastUtils.toastLong(getString(R.string.login_parse_failed));
    }

    @Override
    public void onSuccess() {
        // Each case bumps loginStep before starting the next download, so that download's success
        // lands on the next case. The active-result success hits case 0, which starts the cycle
        // download; its success hits case 1 for respiratory rate, then case 2 for algorithm
        // features, and case 3 opens the main screen.
        switch (loginStep) {
            case 0:
                loginStep++;
                ParseSyncTools.getInstance().syncDownloadCycleResult(this);
                break;
            case 1:
                loginStep++;
                ParseSyncTools.getInstance().syncDownloadRespRateResult(this);
                break;
            case 2:
                loginStep++;
                AlgorithmFeatureSyncTools.getInstance().download( this);
                break;
            case 3:
                ActivityUtils.switchTo(this, MainActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSignInHiResearchSuccess(AuthInfo authInfo) {
        LogUtils.e(simpleName, "onSignInHiResearchSuccess");
        UserSessionInfo userSessionInfo = authInfo.getHiResearchUserSessionInfo();
        healthCode = userSessionInfo.getHealthCode();
        String sessionToken = userSessionInfo.getSessionToken();
        LogUtils.i(simpleName, "healthcode:" + healthCode + " sessionToken " + (sessionToken == null ? "null" : "***"));
        // Without a health code or session token the Parse login is skipped; the user goes to the
        // project introduction and this screen finishes.
        if (TextUtils.isEmpty(healthCode) || sessionToken == null) {
            //未获取到healthCode或sessionToken，进入项目介绍
            dismissLoading();
            getViewContext();
            ActivityUtils.switchTo(this, ProjectIntroductionActivity.class);
            finish();
        } else{
            //正常流程
            StateHelper.setParseLoginState(false);
            // The parse login flag is cleared first, and the listener is added before login so the
            // Parse outcome reaches onLoginSuccess or onLoginCancel.
            LoginFacade.getInstance().addListener(this).login();
            UserInfoManager.getInstance().setHealthCode(healthCode);
            AgreementUpdateHelper.saveCache();
        }
        // Runs on both branches, so AuthManager hears a successful auth result even when the user
        // is sent to the introduction.
        AuthManager.getInstance().notifyAuthResult(true);
    }


}
