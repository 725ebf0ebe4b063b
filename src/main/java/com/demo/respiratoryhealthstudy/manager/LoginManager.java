/*
 * Signs the user into Parse using the current research-platform session (health code and session
 * token), refreshing that session first when it has expired, and reports success, cancel or error
 * to registered listeners. stop() is the entry point. It loads the session, then either reports
 * success at once, logs into Parse, or goes through reLoginParse, refreshSession and loginParse in
 * turn. The loggingIn flag blocks overlapping stop() calls and is cleared by each notify method,
 * by logOut and by start(). The preference flag key_has_login_parse records whether a Parse login
 * succeeded. It is cleared when the session is found invalid, on logout and when a login attempt
 * finishes, and set again only on success.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.demo.respiratoryhealthstudy.bridge.UserInfoManager;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.parse.LogOutCallback;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.misanix.common.callback.LoginController;
import com.misanix.common.callback.LoginListener;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;
import com.misanix.common.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class LoginManager implements LoginController {

    private static final String TAG = "r";

    /**
     * While true, a further stop() call does not start another login; the running login notifies
     * the listeners when it finishes.
     */
    private boolean loggingIn = false;

    /**
     * Limits the automatic retry after a failed Parse login to one attempt. The count is reset to
     * 0 only after a success, so once a retry has failed, each later failure is reported straight
     * to listeners.
     */
    private int reloginCount = 0;

    /**
     * 当前用户会话信息
     */
    private UserSessionInfo userSessionInfo;

    /**
     * 监听对象列表
     */
    private List<LoginListener> listeners = new ArrayList<>(0);

    /**
     * Configures and initialises the Parse SDK with the app id, client key and server from URLS.
     * It runs once, from the holder class on the first getInstance call, using the application
     * context.
     */
    private LoginManager(Context context) {

        String appId = URLS.getAppId();
        String clientKey = URLS.getClientKey();
        String server = URLS.getParseServer();

        LogUtils.i(TAG, "ParseServerManager appId:" + appId + " server " + server);

        Parse.Configuration.Builder builder = new Parse.Configuration.Builder(context);
        builder.applicationId(appId);
        builder.clientKey(clientKey);
        builder.server(server);
        Parse.initialize(builder.build());

        disableAutomaticUser();
    }

    private static class SingletonHolder {
        private static final LoginManager instance = new LoginManager(Utils.getApp());
    }

    /**
     * 禁止 SDK 自动创建 ParseUser
     */
    private void disableAutomaticUser() {
        try {
            // Calls a non-public static ParseUser method by reflection. Any reflection failure is
            // only printed, and construction carries on.
            Method disableAutomaticUser = ParseUser.class.getDeclaredMethod("disableAutomaticUser");
            disableAutomaticUser.setAccessible(true);
            disableAutomaticUser.invoke(null);
            LogUtils.e(TAG, "disableAutomaticUser设置成功");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static LoginManager getInstance() {
        return SingletonHolder.instance;
    }

     /**
     * 初始化数据
     */
    @Override
    public void start() {
        // Resets state for a new login and replaces the listener list with an empty one, which
        // drops every listener added before. The Parse user and the preference flag are left
        // unchanged.
        loggingIn = false;
        userSessionInfo = null;
        listeners = new ArrayList<>(0);
    }

    /**
     * 添加监听
     *
     * @param listener 监听器
     */
    @Override
    public void addListener(LoginListener listener) {
        // Duplicates are allowed, so a listener added twice is notified twice; removeListener
        // drops only one occurrence.
        listeners.add(listener);
    }

    /**
     * 退出登录
     */
    @Override
    public void cancel() {
        logOut(null);
    }

    @Override
    public void stop() {
        LogUtils.i(TAG, "login mLoginIng " + loggingIn);
        // While a login is running, a further call only logs; its listeners still receive the
        // running login's result.
        if (loggingIn) {
            LogUtils.i(TAG, "login already in progress");
        } else {
            loggingIn = true;
            loadSession();
            // A valid session with the flag set reports success without contacting Parse. A valid
            // session without the flag logs into Parse, and an invalid session goes through the
            // refresh path.
            if (isSessionValid()) {
                LogUtils.i(TAG, "login !isLogin() " + (!hasLoggedInBefore()));
                if (!hasLoggedInBefore()) {
                    loginParse();
                } else {
                    notifyLoginSuccess();
                }
            } else {
                reLoginParse();
            }
        }

    }

    /**
     * 移除监听
     *
     * @param listener 监听器
     */
    @Override
    public void removeListener(LoginListener listener) {
        listeners.remove(listener);
    }

    /**
     * 获取当前会话信息
     *
     * @return 当前类
     */
    public LoginManager loadSession() {
        userSessionInfo = UserInfoManager.getInstance().getUserSessionInfo();
        return this;
    }

    /**
     * 退出登录
     */
    public void logOut(Consumer<Boolean> callback) {
        // Clears the in-progress state and the Parse-login flag before anything else, so a
        // following stop() will log into Parse again.
        loggingIn = false;
        LogUtils.i(TAG, "logOut ParseUser.getCurrentUser() " + ParseUser.getCurrentUser());

        SPUtil.putData("key_has_login_parse", false);
        if (ParseUser.getCurrentUser() != null) {
            // The callback receives whether the background logout succeeded, and the stored
            // session is dropped right after the logout starts, without waiting for it. With no
            // current Parse user, the callback gets true at once and the session is kept.
            ParseUser.logOutInBackground(new LogOutCallback()  {

                @Override

                public void done(ParseException e) {

                    if (callback != null) {
                        callback.accept(e == null);
                    }
                    if (e == null) {
                        //退出Parse成功
                        LogUtils.e(TAG, "退出Parse成功");
                    } else {
                        //退出Parse失败
                        LogUtils.e(TAG, "退出Parse失败");
                        LogUtils.e(TAG, Log.getStackTraceString(e));
                    }
                }
            });
            //删除调用登录之后保存到当前类的会话信息
            userSessionInfo = null;
        } else if (callback != null) {
            callback.accept(true);
        }
    }

    /**
     * 刷新会话
     */
    public void refreshSession() {

        // Runs on a worker thread. A refresh error whose code is in errCodeList shows the re-login
        // dialog, reports the error to listeners and stops. Other errors fall through and reload
        // the session.
        ThreadUtil.INST.excute(() -> {

            LogUtils.i(TAG, "refreshSession mUserSessionInfo " + userSessionInfo);
            UserSessionInfoManager userSessionInfoManager = UserInfoManager.getInstance().getBridgeManager()
                    .getApiClient().getUserSessionInfoProvider();
            if (userSessionInfo != null) {
                try {
                    // Runs synchronously on the worker thread, using the reauth token and health
                    // code of the cached session.
                    userSessionInfoManager.refresh(userSessionInfo.getReauthToken(), userSessionInfo
                            .getHealthCode());
                } catch (BridgeServiceException e) {
                    e.printStackTrace();

                    String code = e.getCode();
                    if (!TextUtils.isEmpty(code)  && InvalidSessionUtils.errCodeList.contains(code)) {
                        reLogin();
                        notifyLoginError(e);
                        return;
                    }
                    LogUtils.i(TAG, "refreshSession 其他错误码 code " + code);
                }
            }

            loadSession();
            // If the session is still invalid while the app considers the user logged in, the
            // dialog is shown and the error reported. Otherwise the Parse login proceeds, and
            // loginParse itself shows the dialog if the session is null.
            if (!isSessionValid() && StateHelper.hasLogin()) {
                reLogin();
                notifyLoginError(new IllegalStateException("session is invalid"));
            } else {
                // Marks a login as running, because refreshSession can be called directly and not
                // only through stop(); this holds off overlapping stop() calls while loginParse
                // runs.
                loggingIn = true;
                loginParse();
            }
        });
    }

    /**
     * 判断当前Session 是否过期
     *
     * @return session 是否过期
     */
    public boolean isSessionValid() {
        // The session counts as invalid when it is null, or when it has expired and there is also
        // no current Parse user. For example, with expireAt at 1000 ms, a current time of 2000 ms
        // and a Parse user still present, the method returns true. Each invalid result also clears
        // the Parse-login flag.
        if (userSessionInfo == null) {
            SPUtil.putData("key_has_login_parse", false);
            LogUtils.i(TAG, "session失效 mUserSessionInfo is null");
            return false;
        }
        if (userSessionInfo.getExpireAt() <= System.currentTimeMillis() && ParseUser.getCurrentUser() == null ) {
            LogUtils.i(TAG, "session失效 mUserSessionInfo.getExpireAt() " + userSessionInfo.getExpireAt());
            SPUtil.putData("key_has_login_parse", false);
            return false;
        }
        LogUtils.i(TAG, "session未失效");
        return true;
    }


    /**
     * 判断Parse是否登录过
     *
     * @return 是否登录parse
     */
    private boolean hasLoggedInBefore() {
        // 是否登录过
        return SPUtil.getData("key_has_login_parse", false);
    }

    /**
     * 登录Parse
     */
    private void loginParse() {
        // Without a session, the re-login dialog is shown and listeners get an error, which also
        // clears loggingIn.
        if (userSessionInfo == null) {
            reLogin();
            notifyLoginError(new IllegalStateException("userSessionInfo is null"));
            return;
        }
        // Login data for Parse's third-party login under the provider name given below: id carries
        // the health code and bridgeSession carries the session token.
        Map<String, String> map = new HashMap<>(0);
        map.put("id", userSessionInfo.getHealthCode());
        map.put("bridgeSession", userSessionInfo.getSessionToken());
        LogUtils.i(TAG, "linkUser");
        // 登录Parse
        ThreadUtil.INST.excute(() -> {
                bolts.Task<ParseUser> task = ParseUser.logInWithInBackground("hiresearch", map);
                try {
                    // Blocks the worker thread until the Parse task finishes. An interruption is
                    // reported to listeners as an error.
                    task.waitForCompletion();
                    SPUtil.putData("key_has_login_parse", false);
                    if (task.isCancelled()) {
                        // Parse 登录取消
                        LogUtils.e(TAG, "ParseUser登录取消");
                        notifyLoginCancel();
                    } else if (task.isFaulted()) {
                        Exception exception = task.getError();
                        LogUtils.e(TAG, "ParseUser登录失败，" + Log.getStackTraceString(exception));
                        // The first failure sets the count and goes back through reLoginParse,
                        // which refreshes the session and calls loginParse again. A second failure
                        // in a row is reported to listeners.
                        if (reloginCount < 1) {
                            reloginCount = 1;
                            loggingIn = false;
                            reLoginParse();
                        } else {
                            notifyLoginError(exception);
                        }
                    } else {
                        // Gives the logged-in user read and write access in the default ACL for
                        // objects created from now on.
                        ParseACL defaultACL = new ParseACL();
                        String objectId = ParseUser.getCurrentUser().getObjectId();
                        LogUtils.e(TAG, "parse login success object id =" + objectId);
                        defaultACL.setReadAccess(ParseUser.getCurrentUser(), true);
                        defaultACL.setWriteAccess(ParseUser.getCurrentUser(), true);
                        ParseACL.setDefaultACL(defaultACL, true);
                            // Parse 登录成功，更新标志
                            SPUtil.putData("key_has_login_parse", true);
                            notifyLoginSuccess();  // 通知调用者
                        reloginCount = 0;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    notifyLoginError(e);
                }

        });
    }

    // 通知调用者
    private void notifyLoginSuccess() {
        LogUtils.i(TAG, "ParseUser登录成功 ParseUser.getCurrentUser(): " + (ParseUser.getCurrentUser() == null));
        LogUtils.d(TAG, "ParseUser登录成功 ParseUser.getUsername() " + ParseUser.getCurrentUser().getUsername());
        LogUtils.d(TAG, "ParseUser登录成功 ParseUser.getObjectId() " + ParseUser.getCurrentUser().getObjectId());
        loggingIn = false;
        // Iterates over a copy, so listeners can add or remove themselves during the callback;
        // null entries are skipped. Callbacks run on the calling thread, which is the worker
        // thread when the call comes from loginParse.
        for (LoginListener mapValue : new CopyOnWriteArrayList<>(listeners)) {
            if (mapValue != null) {
                mapValue.onLoginSuccess();
            } else {
                LogUtils.e(TAG, "mapValue == null ");
            }
        }
    }

    private void notifyLoginCancel() {
        loggingIn = false;
        for (LoginListener mapValue : new CopyOnWriteArrayList<>(listeners)) {
            if (mapValue != null) {
                mapValue.onLoginCancel();
            }
        }
    }

    private void notifyLoginError(Throwable throwable) {
        loggingIn = false;
        for (LoginListener mapValue : new CopyOnWriteArrayList<>(listeners)) {
            if (mapValue != null) {
                mapValue.onLoginError(throwable);
            }
        }
    }

    /**
     * 弹出重新登录对话框
     */
    private void reLogin() {
        LogUtils.i(TAG, "reLogin ");
        // Shows the dialog on the topmost activity of ActivityStack, and does nothing when the
        // stack is empty.
        Activity activity = ActivityStack.getInstance().peek();
        if (activity != null) {
            InvalidSessionUtils.showReLoginDialog(activity);
        }
    }

    /**
     * A null session only reports an error, with no dialog. An empty reauth token or health code
     * shows the dialog and reports an error. Otherwise the asynchronous refresh starts, and its
     * result arrives later through loginParse.
     */
    private void reLoginParse() {
        if (userSessionInfo == null) {
            notifyLoginError(new IllegalStateException("userSessionInfo is null"));
            return;
        }

        String reAuthToken = userSessionInfo.getReauthToken();
        String healthCode = userSessionInfo.getHealthCode();
        LogUtils.i(TAG, "reLoginParse hasReauthToken " + !TextUtils.isEmpty(reAuthToken) + " healthCode " + healthCode);
        if (TextUtils.isEmpty(reAuthToken) || TextUtils.isEmpty(healthCode)) {
            reLogin();
            notifyLoginError(new IllegalStateException("reAuthToken or healthCode is empty"));
        } else {
            refreshSession();
        }
    }
}
