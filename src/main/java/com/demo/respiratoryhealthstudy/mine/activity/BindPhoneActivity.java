/*
 * Binds a phone number to the stored user. If the stored user has no number, an input fragment is
 * shown; otherwise a verify fragment is shown with the existing number. Submitted text is written
 * into the user info and saved through UserSavePresenter. onSessionRefreshed treats the save as
 * done: it stores the user locally, posts EventBusBean(1) and closes the screen. onSessionInValid
 * logs in again and resends the same save, while a relogin request leads to the invalid-session
 * handling.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.contract.common.LoginView;
import com.demo.respiratoryhealthstudy.contract.common.StringCallback;
import com.demo.respiratoryhealthstudy.mvp.login.AbstractLoginPresenter;
import com.demo.respiratoryhealthstudy.mine.fragment.BindPhoneFragment;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.presenter3.UserSavePresenter;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.misanix.common.utils.NetworkUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.wearlink.R;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 绑定手机号界面
 */
public class BindPhoneActivity extends ToolbarActivity implements StringCallback, LoginView {

    private UserInfoBean userInfo;
    private AbstractLoginPresenter loginHelper;
    private UserSavePresenter bindPhonePresenter;
    private String phoneNumber;

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(com.study.respiratory.R.string.bind_phone);
    }

    @Override
    protected int getContentLayoutId() {
        return com.study.respiratory.R.layout.activity_bind_phone;
    }

    @Override
    public void initData(Intent intent) {
        bindPhonePresenter = new UserSavePresenter();
        addPresenter(bindPhonePresenter);
        // Read once here; initView depends on this value and closes the screen when it is null.
        userInfo = UserInfoBeanDB.getInstance().getUserInfo();
    }

    @Override
    public void initView() {
        if (userInfo == null) {
            // finish does not end this method, so the return below is what stops the fragment
            // setup.
            this.finish();
            LogUtils.e("initView userInfo is null");
            return;
        }
        //手机号为空时显示输入手机号页面,否则显示带已有手机号的页面
        phoneNumber = userInfo.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            showInputPhoneFragment();
        } else {
            showVerifyPhoneFragment();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    private void showInputPhoneFragment() {
        // replace swaps out whatever fragment the container holds; mode 1 is used for entering a
        // new number, and the verify variant below passes mode 2 with the current number.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, BindPhoneFragment.newInstance(1))
                .commit();
    }

    private void showVerifyPhoneFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, BindPhoneFragment.newInstanceWithPhone(2, phoneNumber))
                .commit();
    }

    /**
     * 用户未登录或会话失效
     * 实现：引导用户登录
     */
    private void handleInvalidSession() {
        runOnUiThread(() -> InvalidSessionUtils.onInvalidSession(this));
    }

    @Override
    public void onTextSubmitted(String text) {
        // When offline, the loading indicator is shown and then dismissed right away. The number
        // is written into userInfo before saving, so the same object is later stored locally on
        // success or resent after relogin.
        showLoading();
        if (!NetworkUtils.isConnected()) {
            dismissLoading();
            NetworkUtils.showDialogFragment(this);
            return;
        }
        /*
         * 触发绑定逻辑
         */
        userInfo.setPhoneNumber(text);
        bindPhonePresenter.queryAndSave(userInfo);
    }

    @Override
    public void onSessionRefreshed() {
        LogUtils.e(simpleName, "上传成功：");
        ToastUtils.toastLong(com.study.respiratory.R.string.bind_success);
        UserInfoBeanDB.getInstance().save(userInfo);
        EventBus.getDefault().post(new EventBusBean(1));
        finish();
    }

    @Override
    public void onSessionInValid() {
        // A new login presenter is created each time the session is found invalid. On success it
        // unregisters itself and resubmits the same userInfo.
        loginHelper = new AbstractLoginPresenter(this) {
            @Override
            public void onLoginSuccess() {
                loginHelper.unregisterListener();
                LogUtils.i(BindPhoneActivity.this.simpleName, "ParseUser 登录成功 mUploadState ");
                bindPhonePresenter.queryAndSave(userInfo);
            }

            @Override
            public void onReLogin() {
                super.onReLogin();
                handleInvalidSession();
            }
        };
        loginHelper.login();
    }

    @Override
    public void showLoginPage() {
        // Here this only reports a failed save with a retry toast; no login page is opened.
        dismissLoading();
        ToastUtils.toastShort("个人信息保存失败，请重试");
    }
}
