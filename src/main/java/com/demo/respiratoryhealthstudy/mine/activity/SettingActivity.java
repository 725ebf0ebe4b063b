/*
 * Settings screen that opens the privacy page, quits the research project, or logs the user out.
 * Quitting passes through two confirmation dialogs. If a registered watch is connected, a ping is
 * sent to it first. Next the local user info is uploaded when present. The newest USER_INFO_BEAN
 * object in Parse is then saved back, and finally the ProjectQuitPresenter sends the quit request.
 * The presenter reports back through the UploadView methods: onUploadStart runs the local cleanup,
 * while showUploadError and onUploaded end with a failure toast. The loading indicator stays up
 * across these asynchronous steps until one of those outcomes or a missing network dismisses it.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.bridge.UserInfoManager;
import com.demo.respiratoryhealthstudy.manager.StateFlag;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.presenter3.ProjectQuitPresenter;
import com.demo.respiratoryhealthstudy.contract.page.UploadView;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.LoginOutUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.demo.respiratoryhealthstudy.watch.util.WatchPingSender;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.wearengine.device.Device;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;
import com.study.wearlink.HiWearKitManager;
import com.obrora.extra.dialog.DialogFactory2;
import com.obrora.extra.dialog.GeneralDialog;

import java.lang.ref.WeakReference;

public class SettingActivity extends ToolbarActivity implements UploadView {
    /**
     * Created and registered in initData; every quit path ends in its quitProject call, so
     * initData must run before any quit dialog is used.
     */
    private ProjectQuitPresenter presenter;
    private String tag = SettingActivity.class.getSimpleName();

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.tv_mine_settings);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Intent intent) {
        // addPresenter hands the presenter to the base activity, which is how its results come
        // back to the UploadView methods below.
        presenter = new ProjectQuitPresenter();
        addPresenter(presenter);
    }

    @OnClick({R.id.tv_privacy, R.id.tv_quit, R.id.tv_logout})
    public void onViewClicked(View view) {
        // Repeated taps that MultiClickFilter flags are dropped before any dialog opens.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_privacy:
                ActivityUtils.switchTo(this, PrivacyActivity.class);
                break;
            case R.id.tv_quit:
                showQuitDialog();
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    private void showQuitDialog() {
        // When checkNetwork returns true the method returns before showing anything.
        if (NetworkUtils.checkNetwork(this)) {
            return;
        }
        GeneralDialog.Builder builder = new GeneralDialog.Builder(this);
        builder.setSubTextRes(R.string.prompt_warn);
        builder.setMessageRes(R.string.prompt_be_careful_content);
        builder.setTitleRes(R.string.text_continue);
        builder.setCancelable(false);
        // The positive button only opens a second warning; nothing is cleared until that warning
        // is also confirmed.
        builder.setPositiveListener(view -> {
            showWarningDialog();
        });
        GeneralDialog quitProjectDialog = builder.build();
        quitProjectDialog.show(getFragmentManager(), "QuitProjectDialog");
    }

    private void showWarningDialog() {
        DialogFactory2.showCustomDialog(
                this, R.string.prompt_warn, R.string.prompt_clear_warning,
                R.drawable.ic_pair_failed, view -> {
                    LogUtils.e(simpleName, "开始注销");
                    // Loading is shown before the watch or network branch and stays up until one
                    // of the outcomes below dismisses it.
                    showLoading();
                    Device device = HiWearKitManager.getInstance().getDevice();
                    // The watch is pinged only when it is present, connected and known to
                    // WatchHelper; otherwise the flow goes straight to the network check.
                    if (device != null && device.isConnected()
                            && WatchHelper.getInstance().exist(device)) {
                        sendCloseCommand(device);
                    } else {
                        LogUtils.e(simpleName, "无已连接的设备，走正常流程");
                        // 1. 网络必须畅通
                        if (!NetworkUtils.isConnected()) {
                            dismissLoading();
                            NetworkUtils.showDialogFragment(this);
                        } else {
                            showLoading();
                            uploadUserInfo();
                        }
                    }
                }).show(getFragmentManager(), "warningDialog");
    }

    private void sendCloseCommand(Device device) {
        LogUtils.e(simpleName, "有已连接的设备，尝试下发关闭");
        // Both the error and the success callback continue with the same network check and upload,
        // so a failed watch send never blocks quitting.
        WatchPingSender.pingWithDefaultData(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgError(int errCode) {
                LogUtils.e(simpleName, "下发关闭失败，直接注销");
                // 1. 网络必须畅通
                if (!NetworkUtils.isConnected()) {
                    dismissLoading();
                    NetworkUtils.showDialogFragment(SettingActivity.this);
                } else {
                    uploadUserInfo();
                }
            }

            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(simpleName, "下发关闭成功");
                // 1. 网络必须畅通
                if (!NetworkUtils.isConnected()) {
                    dismissLoading();
                    NetworkUtils.showDialogFragment(SettingActivity.this);
                } else {
                    uploadUserInfo();
                }
            }
        });
    }

    private void uploadUserInfo() {
        // With no local user info the upload is skipped and the flow moves directly to the Parse
        // query.
        UserInfoBean userInfo = UserInfoBeanDB.getInstance().getUserInfo();
        if (null != userInfo) {
            // MyUploadData holds this activity weakly and sends both upload outcomes on to
            // queryUserInfo.
            UserInfoManager.getInstance().uploadUserInfoWithCallback(userInfo, true,
                    new MyUploadData(SettingActivity.this));
        } else {
            LogUtils.i(tag, "updateUserInfoToHiResearch null == userInfo ");
            queryUserInfo();
        }
    }

    private void queryUserInfo() {
        // Takes the most recently updated USER_INFO_BEAN object, since results are sorted by
        // updatedAt descending and only the first is fetched.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("USER_INFO_BEAN");
        query.orderByDescending("updatedAt");
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                if (null != object) {
                    LogUtils.i(simpleName, "parse null != object");
                    // 存在，直接更新
                    object.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            presenter.quitProject(URLS.PROJECT_CODE);
                        }
                    });
                } else {
                    // With no object the exception code picks the path: 101, logged as no data,
                    // and any code other than 100 still quit; 100 stops with a failure toast.
                    if (101 == e.getCode()) {
                        LogUtils.i(simpleName, "parse 查询无数据");
                        presenter.quitProject(URLS.PROJECT_CODE);
                    } else if (100 == e.getCode()) {
                        LogUtils.e(simpleName, "parse "
                                + Log.getStackTraceString(e) + e.getCode());
                        dismissLoading();
                        ToastUtils.toastLong(getString(R.string.prompt_quit_project_fail));
                    } else {
                        LogUtils.e(simpleName, "parse "
                                + Log.getStackTraceString(e) + e.getCode());
                        presenter.quitProject(URLS.PROJECT_CODE);
                    }
                }
            }
        });
    }

    /**
     * Presenter error path for the quit request: loading is dismissed and a failure toast is
     * shown.
     */
    @Override
    public void showUploadError(String errorMsg) {
        LogUtils.i(tag, "onQuitProjectError errorMsg " + errorMsg);
        dismissLoading();
        ToastUtils.toastLong(getString(R.string.prompt_quit_project_fail));
    }

    /**
     * The presenter reports a successful quit here, as the log text says, and local cleanup
     * follows.
     */
    @Override
    public void onUploadStart() {
        LogUtils.i(tag, "onQuitProjectSuccess");
        handleQuitSuccess();
    }

    /**
     * Loading is dismissed first, then the presenter clears the local devices before
     * LoginOutUtils.quitProject runs and the success toast appears.
     */
    private void handleQuitSuccess() {
        dismissLoading();
        presenter.clearLocalDevices();
        LoginOutUtils.quitProject();
        ToastUtils.toastLong(getString(R.string.prompt_quit_project_success));
    }

    @Override
    public void onUploaded(HttpMessageResponse responseMessage) {
        LogUtils.i(tag, "onQuitProjectFail response " + responseMessage);
        dismissLoading();
        if (!InvalidSessionUtils.checkSessionStatus(this, responseMessage.getCode())) {
            return;
        }
        ToastUtils.toastLong(getString(R.string.prompt_quit_project_fail));
    }

    /**
     * The network is checked both before the dialog opens and again when the user confirms,
     * because the connection can change while the dialog is shown.
     */
    public void showLogoutDialog() {
        if (NetworkUtils.checkNetwork(this)) {
            return;
        }
        DialogFactory2.showTwoButtonDialog(this,
                getString(R.string.login_out),
                getString(R.string.prompt_login_out),
                view -> {
                    // 网络必须畅通
                    if (NetworkUtils.checkNetwork(this)) {
                        return;
                    }
                    // 检查是否有上传的任务
                    if (StateFlag.getInstance().getEnabled()) {
                        // While the flag is set, logout is not started from this click and only
                        // the loading indicator appears.
                        showLoading();
                    } else {
                        LogUtils.i(tag, "insertUserToParse parse isUploading "
                                + StateFlag.getInstance().getEnabled());
                        // With the flag clear, LoginOutUtils performs the whole logout.
                        LoginOutUtils.processLoginOut(SettingActivity.this);
                    }
                }, view -> {
                }).show(getFragmentManager(), "LoginOut");
    }

    /**
     * Upload callback that holds the activity through a WeakReference, so a pending upload does
     * not keep a finished activity in memory.
     */
    private static class MyUploadData implements UserInfoManager.UploadCallback {
        /**
         * 日志打印的TAG
         */
        private static final String TAG = "MyUploadData";

        /**
         * 弱引用的结构，对应当前的 Activity 对象
         */
        private final WeakReference<SettingActivity> activityRef;

        /**
         * 构造方法
         *
         * @param objectActivity 传入的 Activity 对象
         */
        public MyUploadData(SettingActivity objectActivity) {
            activityRef = new WeakReference<>(objectActivity);
        }

        @Override
        public void uploadFail(String errMsg) {
            LogUtils.i(TAG, "uploadFail errMsg " + errMsg);
            // A failed upload is only logged and then handled like success, so the quit flow
            // continues either way.
            uploadSuccess();
        }

        /**
         * 数据上传成功的回调方法，在此回调方法中进行项目退出操作
         */
        @Override
        public void uploadSuccess() {
            LogUtils.i(TAG, "uploadSuccess  ");
            if (null != activityRef) {
                SettingActivity settingActivity = activityRef.get();
                // If the activity has already been collected, the remaining quit steps are
                // skipped.
                if (null == settingActivity) {
                    return;
                }
                settingActivity.queryUserInfo();
            }
        }
    }

}
