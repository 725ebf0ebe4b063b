/*
 * Shows a supported device's detail page and starts the device connection flow from it. start
 * passes the title, description, image resource and shop address as extras, which getToolbarTitle
 * and initData turn into the toolbar title, icon, text and shop link. Tapping nameView takes the
 * shared device transaction and runs permission checking and requesting on the work handler, and
 * failures go to onTransactionError. The transaction is kept in a field because the scope guide
 * shown during the check resumes it later with continueTask.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivitySupportDeviceBinding;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.ShowScopeGuideHelper;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.demo.respiratoryhealthstudy.utils.device.TaskStreamDeviceTransaction;
import com.demo.respiratoryhealthstudy.watch.util.TransactionErrorHandler;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.wearlink.R;

public class SupportDeviceActivity extends ToolbarDataBindingActivity<ActivitySupportDeviceBinding> {
    private static final String TAG = "SupportDeviceActivity";
    /**
     * title is set only by getToolbarTitle and is reused as the page title for the shop link, so
     * it stays null if that method has not run.
     */
    private String title, message;
    /**
     * Holds the transaction begun by the nameView tap so that showScopeGuide can call continueTask
     * on it; it is null until the first tap.
     */
    private TaskStreamDeviceTransaction transaction;

    /**
     * @param activity     启动页面
     * @param title        设备名称
     * @param desc         描述信息
     * @param watchImage   icon
     * @param productUrl   商城地址
     */
    public static void start(Activity activity, String title, String desc, int watchImage, String productUrl) {
        Intent intent = new Intent(activity, SupportDeviceActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_message", desc);
        intent.putExtra("key_watch_image", watchImage);
        intent.putExtra("key_shop_url", productUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return com.study.respiratory.R.layout.activity_support_device;
    }

    @Override
    protected void onCustomLayoutSet() {
        setupLayoutWithNavBar(getColor(com.study.respiratory.R.color.device_page_bg), true);

    }

    @Override
    protected String getToolbarTitle() {
        Intent intent = getIntent();
        // With a null intent, title is returned unchanged; an empty or missing key_title falls
        // back to the fixed literal.
        if (intent != null) {
            title = intent.getStringExtra("key_title");
            if (TextUtils.isEmpty(title)) {
                title = "设备详情";
            }
        }
        return title;
    }

    @Override
    public void initData(Intent intent) {
        // 0 is both the default for a missing extra and the value treated as no image, so in that
        // case the layout's own icon stays.
        int resId = intent.getIntExtra("key_watch_image", 0);
        if (resId > 0) {
            binding.iconView.setImageResource(resId);
        }
        message = intent.getStringExtra("key_message");
        binding.actionView.setText(message);
        binding.descriptionView.setOnClickListener(v -> {
            // The shop address is read at tap time; a null or empty address shows a short toast
            // instead of opening CustomWebViewActivity.
            String shopUrl = intent.getStringExtra("key_shop_url");
            if (TextUtils.isEmpty(shopUrl)) {
                ToastUtils.toastShort("敬请期待");
            } else {
                CustomWebViewActivity.start(this, title, shopUrl, 1);
            }
        });
    }

    @Override
    public void initView() {
        toolbar.setBackgroundColor(getColor(com.study.respiratory.R.color.device_page_bg));
        binding.nameView.setOnClickListener(v -> {
            // The cast needs DeviceHelper to return a TaskStreamDeviceTransaction; any other type
            // throws ClassCastException on the tap.
            transaction = (TaskStreamDeviceTransaction)
                    DeviceHelper.getInstance().getDeviceTransaction();
            // Tasks run on the work handler with WatchHelper as the data engine, and both the
            // check and the request use WatchHelper's permission group.
            transaction.taskOn(HandlerUtils.getInstance().work(null))
                    .setDataEngine(WatchHelper.getInstance()).begin()
                    .checkPermissions(WatchHelper.getInstance().getPermissionsGroup(), isGranted -> {
                        boolean result = false;
                        // Only the first two entries count. For isGranted {true, false} a request
                        // is needed: if the scope guide has not been shown, the guide is posted to
                        // the UI thread and true is returned; if it has been shown, false is
                        // returned.
                        boolean isNeedRequestPermissions = !(isGranted[0] && isGranted[1]);
                        LogUtils.e(TAG, Thread.currentThread().getName() + " -> checkPermissions callback:"
                                + isNeedRequestPermissions);
                        if (isNeedRequestPermissions && !StateHelper.hasScopeGuide()) {
                            HandlerUtils.getInstance().ui(null).post(() -> {
                                showScopeGuide();
                            });
                        }
                        result = isNeedRequestPermissions && !StateHelper.hasScopeGuide();
                        return result;
                    })
                    .requestPermissions(WatchHelper.getInstance().getPermissionsGroup(), (isGranted, permissions, grantResults) -> {
                        // UI work is posted to the ui handler because the transaction runs on the
                        // work handler. A true isGranted or any grant results shows the long
                        // toast; only false with no results calls jumpToHwHealth.
                        HandlerUtils.getInstance().ui(null).post(() -> {
                            if (isGranted || grantResults.length > 0) {
                                ToastUtils.toastLong("运动健康未授权，无法连接设备，请重新授予。");
                            } else {
                                OpenLinkUtils.jumpToHwHealth(this);
                            }
                        });
                        return false;
                    }).start(this::onTransactionError);
        });
    }

    @Override
    public void initListener() {

    }


    @Override
    public void loadData() {

    }

    /**
     * 显示授权流程指引
     */
    private void showScopeGuide() {
        // Only a non-null info sets the guide state, lightens the status bar and calls
        // continueTask; with null info nothing further is done to the transaction.
        ShowScopeGuideHelper.getInstance().showGuideView(this, info -> {
            if (info != null) {
                LogUtils.e("showPermissionGuideDialog");
                AppUtils.setStatusBarLight(this, R.color.bg_white);
                StateHelper.setHasScopeGuideState();
                transaction.continueTask();
            }
        });
    }

    public void onTransactionError(int errorCode, Exception e) {
        DeviceTransaction.TransactionException transactionException = (DeviceTransaction.TransactionException) e;
        // 按事务错误码分发到对应的错误处理
        switch (errorCode) {
            // Codes 0 to 3 each go to their own handler, and any other code, negatives included,
            // goes to handleOtherListException.
            case 0:
                TransactionErrorHandler.handleCheckException(this, transactionException);
                break;
            case 1:
                TransactionErrorHandler.handleRequestException(this, transactionException);
                break;
            case 2:
                TransactionErrorHandler.handleWatchException(this, transactionException);
                break;
            case 3:
                TransactionErrorHandler.handleWatchListException(this, transactionException);
                break;
            default:
                TransactionErrorHandler.handleOtherListException(this, transactionException);
                break;
        }
    }
}
