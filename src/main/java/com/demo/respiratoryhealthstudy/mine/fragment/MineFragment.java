/*
 * Drives the "mine" tab: it shows the cached user's name, avatar and masked phone number, and
 * routes each menu row to another screen, a presenter call or an update check. Display data comes
 * from UserInfoBeanDB; when that has no user, UserQueryPresenter is asked for one, and its
 * callback showRemoteUserInfo caches the result and re-runs loadData. An EventBus subscription,
 * registered in bindViews and dropped in onDestroy, also re-runs loadData on a state-1 event. Both
 * presenters are created in restoreState, so they must exist before loadData or a click uses them.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.mine.activity.AboutActivity;
import com.demo.respiratoryhealthstudy.mine.activity.BindPhoneActivity;
import com.demo.respiratoryhealthstudy.mine.activity.FriendActivity;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.mine.activity.QuestionAdviceActivity;
import com.demo.respiratoryhealthstudy.mine.activity.SettingActivity;
import com.demo.respiratoryhealthstudy.mine.activity.TreatResultActivity;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.contract.page.StatementView;
import com.demo.respiratoryhealthstudy.contract.page.UserInfoView;
import com.demo.respiratoryhealthstudy.presenter3.BannerPresenter;
import com.demo.respiratoryhealthstudy.presenter3.UserQueryPresenter;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AvatarShowCompat;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.StringUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.demo.respiratoryhealthstudy.utils.UpdateVersionCheck;
import com.parse.ParseObject;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * "我的" 页面 ui
 */
public class MineFragment extends BaseFragment implements StatementView, UserInfoView, UpdateVersionCheck.OnCheckUpdateListener {
    @BindView(R.id.image_head)
    CircleImageView mCivAvatar;
    @BindView(R.id.mine_tv_pick)
    TextView mTvUserName;
    @BindView(R.id.tv_phone_num)
    TextView phone;  //手机号

    /**
     * Started by the friends row through loadBanners; FriendActivity is opened from hideLoading
     * rather than directly from the click.
     */
    private BannerPresenter friendsPresenter;
    private UserQueryPresenter userInfoPresenter;

    @Override
    public void showSessionInvalid() {
        // Wrapped in runOnUiThread so the re-login dialog is built on the main thread whatever
        // thread reports the invalid session.
        activity.runOnUiThread(() -> {
            InvalidSessionUtils.showReLoginDialog(activity);
        });
    }

    @Override
    public void hideLoading() {
        ActivityUtils.switchTo(activity, FriendActivity.class);
    }

    @Override
    public void bindViews(View view) {
        // Paired with the unregister in onDestroy; without this registration onQureySuccess is
        // never delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void restoreState(Bundle bundle) {
        // addPresenter hands both presenters to the base fragment; loadData and onViewClicked
        // dereference these fields, so restoreState has to run before either.
        addPresenter(friendsPresenter = new BannerPresenter());
        addPresenter(userInfoPresenter = new UserQueryPresenter());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void showRemoteUserInfo(UserInfoBean userInfo, ParseObject object) {
        // Stores the remote record both locally and in the in-memory manager before reloading, so
        // the loadData call below reads it from UserInfoBeanDB instead of querying again.
        UserInfoBeanDB.getInstance().insertOrReplace(userInfo);
        UserInfoManager.getInstance().setUserInfo(userInfo);
        loadData();
    }

    @Override
    public void showHealthCode(String message) {
        // Only logs the message; the views keep whatever they showed before.
        LogUtils.i(simpleName, "onQueryFailed error " + message);
    }

    @Override
    public void loadData() {
        UserInfoBean userInfo = UserInfoBeanDB.getInstance().getUserInfo();
        // No cached user: ask the server by the stored health code and stop, leaving the views
        // untouched until showRemoteUserInfo calls back.
        if (userInfo == null) {
            userInfoPresenter.queryUser(UserInfoManager.getInstance().getHealthCode());
            return;
        }
        mTvUserName.setText(userInfo.getUserName());
        AvatarShowCompat.show(activity, userInfo, mCivAvatar);
        // A null or empty number skips the update, so the phone TextView keeps its layout text;
        // otherwise the phone_num label is prefixed to the number masked by StringUtils.hidePhone.
        if (!TextUtils.isEmpty(userInfo.getPhoneNumber())) {
            String number = getString(R.string.phone_num) + StringUtils.hidePhone(userInfo.getPhoneNumber());
            phone.setText(number);
        }
    }

    /**
     * Blocks a second update check while one is running; set on click and cleared 200 ms after
     * onChecked.
     */
    private boolean isChecking = false;

    @Override
    public void onChecked() {
        // Cleared after a 200 ms delay posted on the avatar view, so a tap right after the check
        // finishes is still blocked.
        mCivAvatar.postDelayed(() -> isChecking = false, 200L);
    }

    @OnClick({R.id.ll_question_advise, R.id.ll_help_question, R.id.ll_about, R.id.ll_setting, R.id.ll_bind_num,
            R.id.ll_friends_family_account, R.id.ll_check_update, R.id.ll_personal_profile, R.id.ll_treat_result})
    public void onViewClicked(View view) {
        // MultiClickFilter may drop a repeated tap before any branch runs.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_question_advise:
                //问题建议
                ActivityUtils.switchTo(activity, QuestionAdviceActivity.class);
                break;
            case R.id.ll_help_question:
                //帮助问题
                String title = "常见问题";
                CustomWebViewActivity.start(activity, title, URLS.FAQ, 2);
                break;
            case R.id.ll_about:
                //关于
                ActivityUtils.switchTo(activity, AboutActivity.class);
                break;
            case R.id.ll_setting:
                //设置
                ActivityUtils.switchTo(activity, SettingActivity.class);
                break;
            case R.id.ll_bind_num:
                //绑定电话号码
                ActivityUtils.switchTo(activity, BindPhoneActivity.class);
                break;
            case R.id.ll_friends_family_account:
                //亲朋好友
                friendsPresenter.loadBanners();
                break;
            case R.id.ll_check_update:
                //检测版本更新
                LogUtils.i(simpleName, " onViewClicked isChecking " + isChecking);
                // The flag only blocks when a network is available; with no network the check is
                // started again regardless of isChecking.
                if (NetworkUtils.checkNetwork(activity) && isChecking) {
                    return;
                }
                isChecking = true;
                // Uses the UserInfoManager from the bridge package, not the one imported above;
                // this fragment is the listener whose onChecked resets isChecking.
                com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().checkUpdate(activity, false, this);
                break;
            case R.id.ll_personal_profile:
                //个人资料
                PersonalInfoActivity.startEdit(activity, UserInfoBeanDB.getInstance().getUserInfo(), 1);
                break;
            case R.id.ll_treat_result:
                ActivityUtils.switchTo(activity, TreatResultActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onQureySuccess(EventBusBean eventBusBean) {
        LogUtils.i(simpleName, "onQureySuccess bean " + eventBusBean);
        // Only state 1 triggers a reload; any other state is just logged.
        if (eventBusBean.getState() == 1) {
            loadData();
        }
    }

    @Override
    public void onSessionInValid() {
        ToastUtils.toastLong("身份失效，请重新登录");
    }
}
