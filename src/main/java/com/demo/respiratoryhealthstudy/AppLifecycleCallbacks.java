/*
 * Tracks which activity is in front and whether the app is in the foreground, and re-checks the
 * signed-in account at the right moments. Each started activity increments activityCount and each
 * stopped one decrements it. The first start after the app was in the background starts polling,
 * posts event 21, may run silent sign-in and may send an activation to the wearable; reaching zero
 * stops polling and marks the app as in background. Silent sign-in runs when MainActivity is
 * created or when a logged-in BaseActivity past main returns to the front. It either refreshes the
 * cached avatar and name, or logs the user out and shows an offline page. signingIn and
 * currentActivity are shared by these paths; currentActivity becomes null in the background, so
 * sign-in failures that arrive then are ignored.
 */
package com.demo.respiratoryhealthstudy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.activity.OffLineDialogActivity;
import com.demo.respiratoryhealthstudy.manager.AuthManager;
import com.demo.respiratoryhealthstudy.manager.PollingManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.DialogManager;
import com.demo.respiratoryhealthstudy.utils.LoginOutUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.NetworkUtils;
import com.study.respiratory.R;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;

import org.greenrobot.eventbus.EventBus;

public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of started but not yet stopped activities; zero is treated as background.
     */
    private int activityCount;
    /**
     * True from the first start after background until the count drops back to zero; it lets the
     * foreground work in onActivityStarted run once per return.
     */
    private boolean isForeground;
    /**
     * Also set in onActivityCreated for MainActivity and set to null in the background;
     * silentSignIn and silentSignInFailure do nothing while it is null.
     */
    private Activity currentActivity; // 当前运行在前台的Activity

    /**
     * True while a silent sign-in task is pending; both listeners clear it, and a call made while
     * it is set returns at once.
     */
    private boolean signingIn;
    /**
     * Whether the pending attempt asked for the extra scopes; the failure listener reads it to
     * choose between a retry and a logout.
     */
    private boolean fullScopeRequested;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Set here because silentSignIn returns when currentActivity is null. If the later
        // onActivityStarted also calls silentSignIn while this attempt is pending, that call
        // returns because of signingIn.
        if (activity instanceof MainActivity){
            LogUtils.i("ActivityLifeCycleCallbacks", "首页创建");
            currentActivity = activity;
            silentSignIn(true);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Runs for every destroyed activity, not only MainActivity.
        PollingManager.getInstance().unregisterLoginListener();
    }

    /**
     * 用户信息如果头像、名称发生变化,则通知页面更新,否则不通知
     */
    private void refreshUserInfo(AuthAccount account) {
        // With no cached user nothing is compared and no event is posted.
        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        if (user == null) {
            return;
        }
        // Counts the fields that changed; the event is posted only when it ends above zero.
        int changeCount = 0;
        String imageUrl = account.getAvatarUriString();
        String userName = account.getDisplayName();
        // An empty avatar from the account keeps the cached photo; only a non-empty, different URL
        // replaces it.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.equals(user.getUserPhoto())) {
            changeCount++;
            LogUtils.i("ActivityLifeCycleCallbacks", "refreshUserInfo getUserPhoto " + user.getUserPhoto());
            UserInfoManager.getInstance().setUserPhoto(imageUrl);
        }
        // An empty account name clears a non-empty cached name. Example: cached "A" with account
        // "" gives "" and a count of 1; cached "" with account "" changes nothing.
        if (TextUtils.isEmpty(userName) && !TextUtils.isEmpty(user.getUserName())) {
            LogUtils.i("ActivityLifeCycleCallbacks", "refreshUserInfo name isEmpty");
            changeCount++;
            UserInfoManager.getInstance().setUserName("");
        }

        if (!TextUtils.isEmpty(userName) && !userName.equals(user.getUserName())) {
            changeCount++;
            LogUtils.i("ActivityLifeCycleCallbacks", "refreshUserInfo getUserName " + user.getUserName());
            UserInfoManager.getInstance().setUserName(userName);
        }
        if (changeCount == 0) {
            return;
        }
        // Sticky, so a subscriber that registers later still receives event 6.
        EventBusBean.postSticky(6);
    }

    /**
     * 免登(华为登录帐号)
     * needScope 为 true 时申请额外授权范围,返回 2002 时不带授权范围重试一次
     */
    private void silentSignIn(boolean needScope) {
        // None of these early returns calls notifyAuthResult or touches signingIn.
        if (!NetworkUtils.isAvailable()) { //没有网络
            return;
        }
        if (signingIn) { //正在登录中
            return;
        }
        if (currentActivity == null) {
            LogUtils.i("ActivityLifeCycleCallbacks", "mCurrentActivity is null");
            return;
        }

        // Set before the task starts, so a second call made while this one is pending stops at the
        // check above.
        signingIn = true; //访问相应中,禁止多次调用
        AccountAuthParamsHelper helper = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM);
        // Asks for an ID token, an authorization code and an access token on every attempt.
        helper.setIdToken().setAuthorizationCode().setAccessToken();
        final AccountAuthParams authParams;
        // Only the scoped attempt adds AuthManager's scope list; the retry uses the default
        // parameters.
        if (needScope) {
            helper.setScopeList(AuthManager.getInstance().getScopes());
            authParams = helper.createParams();
        } else {
            authParams = helper.createParams();
        }
        this.fullScopeRequested = needScope;
        // The service is built from the activity in front at call time, and the listeners are
        // attached afterwards.
        Task<AuthAccount> task = AccountAuthManager.getService(currentActivity, authParams).silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(final AuthAccount authAccount) {
                // 登录成功.
                LogUtils.i("ActivityLifeCycleCallbacks", "silentSignIn success");
                signingIn = false;

                // The stored union id defaults to null, so a non-empty account id with nothing
                // stored counts as a user change.
                String unionId = SPUtil.getData("key_user_union_id", null);
                // An empty union id is reported as success without being compared and without
                // refreshing the user info.
                if (TextUtils.isEmpty(authAccount.getUnionId())) {
                    LogUtils.i("ActivityLifeCycleCallbacks", "静默登录时 unionId为null，抓取日志，给hms分析原因");
                    AuthManager.getInstance().notifyAuthResult(true);
                } else if (!authAccount.getUnionId().equals(unionId)) {
                    // 用户更换
                    silentSignInFailure(1);
                } else {
                    // 同一个用户登录，刷新用户信息
                    refreshUserInfo(authAccount);
                    // Reached only when the union id matches the stored one.
                    AuthManager.getInstance().notifyAuthResult(true);
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Must be cleared before the retry below, or silentSignIn(false) would return at
                // the signingIn check.
                signingIn = false;
                // Any exception that is not an ApiException is only logged here and reports no
                // result.
                LogUtils.e("ActivityLifeCycleCallbacks", "onFailure:" + Log.getStackTraceString(e));
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    // Example: a scoped attempt fails with 2002, so fullScopeRequested is true and
                    // the retry runs without scopes; if the retry also fails with 2002, the flag
                    // is false and code 2 logs the user out.
                    if (2002 == apiException.getStatusCode()) {
                        LogUtils.e("ActivityLifeCycleCallbacks", "SIGN_IN_AUTH mCurrentScope:" + fullScopeRequested);
                        if (fullScopeRequested) {
                            silentSignIn(false);
                        } else {
                            silentSignInFailure(2);
                        }
                    } else {
                        // Any other ApiException status still reports a true auth result.
                        LogUtils.e("ActivityLifeCycleCallbacks", "未知错误码: " + apiException.getStatusCode());
                        AuthManager.getInstance().notifyAuthResult(true);
                    }
                }
            }
        });
    }

    /**
     * 免登失败
     */
    private void silentSignInFailure(int code) {
        LogUtils.i("ActivityLifeCycleCallbacks", "silentSignInFailure code:" + code);
        // A null activity, for example after the app went to the background, or one that is not a
        // BaseActivity drops the result.
        if (currentActivity == null || !(currentActivity instanceof BaseActivity)) {
            return; //当前页面 不是BaseActivity 不处理 静默登录失败结果
        }
        LogUtils.i("ActivityLifeCycleCallbacks", "silentSignInFailure:baseActivity.isAfterMain()->" + ((BaseActivity) currentActivity).isAfterMain());
        LogUtils.i("ActivityLifeCycleCallbacks", "silentSignInFailure:StateHelper.hasLogin()->" + StateHelper.hasLogin());
        // Logout needs both: the activity must be past main and a login state must exist.
        if (!((BaseActivity) currentActivity).isAfterMain() || !StateHelper.hasLogin()) {
            return; //还在登录页面 不处理 静默登录失败结果
        }
        //登录注销-开始
        LoginOutUtils.loginOut();
        //登录注销-结束
        String content = ""; //注销后的提示信息
        // Code 1 selects the user-change text and code 2 the sign-in failure text; any other code
        // leaves the message empty.
        if (1 == code) {
            content = currentActivity.getString(R.string.hw_silent_sign_in_user_change); //用户信息发生改变
        } else if (2 == code) {
            content = currentActivity.getString(R.string.hw_silent_sign_in_failure); //华为静默登录失败
        }

        // Polling stops after logout, so it does not keep running behind the offline page.
        PollingManager.getInstance().stopPolling(); //停止轮询

        //弹出下线提示页面
        OffLineDialogActivity.launch(currentActivity, content);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Updated on every start, so it follows the most recently started activity.
        currentActivity = activity;
        if (!isForeground) {
            LogUtils.i("ActivityLifeCycleCallbacks", "进入前台");
            // Posted as a normal, non-sticky event.
            EventBus.getDefault().post(new EventBusBean(21));
            PollingManager.getInstance().startPolling();
            isForeground = true; //切回前台
            if (activity instanceof BaseActivity){
                // Needs both conditions; a MainActivity that is still signing in from
                // onActivityCreated makes this call return at the signingIn check.
                if (((BaseActivity) activity).isAfterMain() && StateHelper.hasLogin())
                    //静默登录
                    silentSignIn(true);
            }
            // A non-empty health code triggers the activation on every return to the front.
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getHealthCode())) {
                //已加入研究,发送激活
                LogUtils.i("ActivityLifeCycleCallbacks","已加入研究,并且配对设备,发送激活 Connect:"+HiWearConfig.isAppConnectDevice);
                HiWearKitManager.getInstance().sendActiveForApp();
            }
        }
        // Incremented after the foreground work, which depends on isForeground and not on the
        // count.
        activityCount++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        activityCount--;
        // Only the last stop moves the app to the background, because switching between two
        // activities starts one before the other stops.
        if (activityCount == 0) {
            isForeground = false;
            LogUtils.i("ActivityLifeCycleCallbacks", "进入后台");
            PollingManager.getInstance().stopPolling();
            //标记应用已退到后台
            SPUtil.putData("key_app_in_back_activity", true);
            SPUtil.putData("key_app_in_back_fragment", true);
            LogUtils.flushXlog(true);
            // Cleared so that a sign-in result arriving in the background is dropped in
            // silentSignInFailure.
            currentActivity = null;
            // Passes the activity that stopped last.
            DialogManager.getInstance().stop(activity);

        }
    }

    /**
     * Also true before any activity has started, since the count starts at zero.
     */
    public boolean isInBackground() {
        return activityCount == 0;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }
}
