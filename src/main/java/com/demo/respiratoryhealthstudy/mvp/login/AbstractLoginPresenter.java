/*
 * Base presenter that runs a login through the shared LoginFacade. When the login is cancelled or
 * fails, it hides the loading indicator of whichever screen it was built with and detaches itself.
 * login registers this object as a listener before it triggers the login, so the facade's
 * callbacks reach it; onReLogin undoes that registration.
 */
package com.demo.respiratoryhealthstudy.mvp.login;

import android.util.Log;

import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.manager.LoginFacade;
import com.misanix.common.callback.LoginListener;
import com.misanix.common.log.LogUtils;

public abstract class AbstractLoginPresenter implements LoginListener {
    private static final String TAG = "AbstractLoginPresenter";

    /**
     * Either host may be null, and the no-argument constructor leaves both unset, so each is
     * checked on its own.
     */
    private void dismissLoading() {
        if (activity != null) {
            activity.dismissLoading();
        }
        if (fragment != null) {
            fragment.dismissLoading();
        }
    }

    public void login() {
        LoginFacade.getInstance().addListener(this);
        LoginFacade.getInstance().login();
    }

    @Override
    public void onLoginCancel() {
        LogUtils.e(TAG, "ParseUser登录取消");
        onReLogin();
    }

    @Override
    public void onLoginError(Throwable e) {
        LogUtils.e(TAG, "ParseUser登录失败，" + Log.getStackTraceString(e));
        onReLogin();
    }

    /**
     * Shared cleanup for both cancel and error: it hides loading first, then removes this
     * presenter from the facade's listeners.
     */
    public void onReLogin() {
        dismissLoading();
        unregisterListener();
    }

    public void unregisterListener() {
        LoginFacade.getInstance().removeListener(this);
    }

    private BaseActivity activity;
    private BaseFragment fragment;

    public AbstractLoginPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    public AbstractLoginPresenter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public AbstractLoginPresenter() {
    }
}
