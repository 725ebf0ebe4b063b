/*
 * Queries the push token through PushTokenPresenter every 20 seconds once the token has been
 * saved, and reacts when the session is lost. The presenter is attached with this class as its
 * SessionView, so its callbacks arrive here. onPolling schedules the next queryToken on the
 * main-thread handler, onSessionInValid logs in again and resumes querying, and onLoggedOut shows
 * the invalid-session screen. Three flags coordinate this: hasSaved means the token is confirmed,
 * hasStart means a query is scheduled or running, and hasStopped means stopPolling was called,
 * which suppresses queries and dialogs. saveToken has to be confirmed before startPolling does
 * anything.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.mvp.login.AbstractLoginPresenter;
import com.demo.respiratoryhealthstudy.account.presenter.PushTokenPresenter;
import com.demo.respiratoryhealthstudy.account.contract.SessionView;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.misanix.common.log.LogUtils;

public class PollingManager implements SessionView {

    private static final String TAG = "PollingManager";
    private String currentToken;
    /**
     * Bound to the main looper, so every scheduled queryToken runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean hasStart = false;
    /**
     * A single Runnable instance, so that removeCallbacks in stopPolling can cancel the pending
     * post.
     */
    private final Runnable pollingTask = () -> queryToken();

    private Activity getCurrentActivity() {
        return ActivityStack.getInstance().peek();
    }

    private AbstractLoginPresenter loginPresenter;
    private boolean hasSaved = false;
    private boolean hasStopped = false;
    private final PushTokenPresenter tokenPoller;

    public static PollingManager getInstance() {
        return SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        private static final PollingManager instance = new PollingManager();
    }

    private PollingManager() {
        hasSaved = false;
        hasStopped = false;
        tokenPoller = new PushTokenPresenter();
        tokenPoller.attachView(this);
    }

    private void queryToken() {
        LogUtils.i(TAG, "queryToken hasStart "+hasStart +" hasStop "+hasStopped+" hasSave "+hasSaved);
        LogUtils.d(TAG, "queryToken hasStart "+hasStart +" hasStop "+hasStopped+" hasSave "+hasSaved+" mCurrentToken "+currentToken);
        // With no token, or after stopPolling, nothing is queried and hasStart is left as it is.
        if (TextUtils.isEmpty(currentToken) || hasStopped) {
            return;
        }

        hasStart = true;
        tokenPoller.queryToken(currentToken, 1);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onLoggedOut() {
        // Clearing hasSaved means startPolling does nothing until saveToken confirms the token
        // again. The screen is skipped once polling has been stopped.
        hasSaved = false;
        Activity activity = getCurrentActivity();
        if (activity != null && !hasStopped) {
            LogUtils.i(TAG, "onLoginOut ");
            InvalidSessionUtils.onInvalidSession(activity);
        }
    }

    @Override
    public void onSessionInValid() {
        if (hasStopped) {
            return;
        }
        // Each invalid session creates a new login presenter, passing a null activity, and
        // replaces the previous reference. On success the presenter unregisters itself and queries
        // the token right away, without the 20-second delay.
        hasStart = false;
        loginPresenter = new AbstractLoginPresenter((BaseActivity) null) {
            @Override
            public void onLoginSuccess() {
                PollingManager.this.loginPresenter.unregisterListener();
                PollingManager.this.queryToken();
            }

            @Override
            public void onReLogin() {
                super.onReLogin();
                PollingManager.this.reLogin();
            }
        };
        loginPresenter.login();
    }

    /**
     * 如果Token已保存则开启轮询查询
     */
    public void startPolling() {
        LogUtils.i(TAG, "start !StateHelper.hasLogin() " + !StateHelper.hasLogin());
        // Four checks apply in order: the user is logged in, the stored token is non-empty, the
        // token has been saved, and polling is not already started. Only after all four does the
        // first query get scheduled, 20 * 1000 = 20000 ms later.
        if (!StateHelper.hasLogin()) {
            return;
        }
        currentToken = SPUtil.getData("push_token", "");
        LogUtils.d(TAG, "start mCurrentToken " + currentToken);
        if (TextUtils.isEmpty(currentToken)) {
            return;
        }
        LogUtils.i(TAG, "start !hasSave " + (!hasSaved));
        if (!hasSaved) {
            return;
        }
        LogUtils.i(TAG, "start hasStart " + hasStart);
        if (hasStart) {
            return;
        }
        hasStart = true;
        hasStopped = false;
        LogUtils.i(TAG, "save hasStart is true");
        handler.postDelayed(pollingTask, 20 * 1000);
    }

    /**
     * 关闭轮询
     */
    public void stopPolling() {
        LogUtils.i(TAG, "stop hasStart " + hasStart + " hasStop " + hasStopped);
        // hasStopped is set even when nothing is scheduled. removeCallbacks drops only a query
        // still waiting on the handler.
        hasStopped = true;
        if (hasStart) {
            hasStart = false;
            handler.removeCallbacks(pollingTask);
        }
    }

    @Override
    public void onPolling() {
        // Each poll response marks the token as saved and schedules the next query 20 s later.
        // After stopPolling only the response that first confirms the token starts polling again.
        if (hasStopped && hasSaved) {
            return;
        }
        hasSaved = true;
        hasStopped = false;
        LogUtils.i(TAG, "polling query");
        hasStart = true;
        handler.postDelayed(pollingTask, 20 * 1000);
    }

    public void resetPolling() {
        // Clearing hasSaved first means the next saveToken queries again, and, per the rule in
        // onPolling, its response restarts polling.
        hasSaved = false;
        stopPolling();
    }

    public void saveToken() {
        LogUtils.i(TAG, "save hasStart "+hasStart +" hasStop "+hasStopped+" hasSave "+hasSaved);
        // Runs only while the token is unconfirmed. The token is read fresh from preferences; if
        // it is empty, no query is sent and hasSaved stays false.
        if (hasSaved) {
            return;
        }
        currentToken = SPUtil.getData("push_token", "");
        if (!TextUtils.isEmpty(currentToken)) {
            LogUtils.i(TAG, "save hasSave is true");
            tokenPoller.queryToken(currentToken, 2);
        }
    }

    public void unregisterLoginListener() {
        if (loginPresenter != null) {
            loginPresenter.unregisterListener();
        }
    }

    /**
     * Posts to the UI thread so that the screen is shown on the main thread whichever thread
     * onReLogin arrives on, and skips it after stopPolling.
     */
    private void reLogin() {
        Activity activity = getCurrentActivity();
        if (activity != null && !hasStopped) {
            LogUtils.i(TAG, "reLogin ");
            activity.runOnUiThread(() -> InvalidSessionUtils.onInvalidSession(activity));
        }
    }
}
