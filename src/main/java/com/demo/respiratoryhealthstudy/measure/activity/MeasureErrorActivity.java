/*
 * Shows the details of a failed breathing measurement from an ErrorPackage and offers one action
 * button whose behaviour depends on the error code and on whether the page was opened in ganged
 * mode. initData unboxes the MeasureData, takes the shared device transaction and calls
 * readErrorInfo, which fills the banner and texts, sets errorCode and may start a 30-second
 * countdown that sets the overTime flag. initView then wires the button to onRetryClick (ganged)
 * or onOverTimeClick (otherwise), so it relies on initData having run first. Watch lookups run
 * through deviceTransaction, and abortWithError and handleError turn their failures into dialogs.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityMeasureErrorBinding;
import com.demo.respiratoryhealthstudy.watch.util.TransactionErrorHandler;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.measure.dialog.OverTimeDialog;
import com.demo.respiratoryhealthstudy.measure.error.MeasureErrors;
import com.demo.respiratoryhealthstudy.measure.model.ErrorPackage;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.model.NullWatch;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.CountDownHelper;
import com.demo.respiratoryhealthstudy.utils.DialogManager;
import com.misanix.common.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.demo.respiratoryhealthstudy.utils.device.TaskStreamDeviceTransaction;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.OpenLinkUtils;
import com.study.respiratory.R;

import java.util.concurrent.TimeUnit;

public class MeasureErrorActivity extends ToolbarDataBindingActivity<ActivityMeasureErrorBinding> {

    /**
     * Created only for retryable, non-ganged errors and null otherwise, which is why every stop()
     * call checks for null first.
     */
    private CountDownHelper countDownHelper;
    private MeasureData deviceParams;
    /**
     * Guards overTime, which the countdown callback writes and onOverTimeClick reads.
     */
    private final Object overTimeLock = new Object();
    private boolean overTime = false;
    private ErrorPackage errorInfo;
    /**
     * Stays -1 when the intent carries no ErrorPackage; it is forwarded as restart_type to the
     * pages this screen opens.
     */
    private int errorCode = -1;
    private DeviceTransaction deviceTransaction;
    private boolean smartDevice;
    private String deviceName;
    private OverTimeDialog overTimeDialog;
    /**
     * True only when launched through launchGanged; it shows the ganged tip, sends the action
     * button to onRetryClick and suppresses the countdown.
     */
    private boolean ganged = false;
    private ConnectDialog watchDialog;
    private ConnectDialog healthAppDialog;
    private ConnectDialog healthLoginDialog;
    /**
     * Set while the network dialog is up so that repeated failures do not stack it; the dialog's
     * callback resets it.
     */
    private boolean networkDialogShown;

    /**
     * 跳转测量错误页
     *
     * @param from      来源 activity
     * @param errorInfo error pkg
     */
    public static void launch(Activity from, ErrorPackage errorInfo, MeasureData deviceParams) {
        // Opens this screen without the ganged flag, so initView routes the action button to
        // onOverTimeClick.
        Intent intent = new Intent(from, MeasureErrorActivity.class);
        intent.putExtra("key_package", errorInfo);
        MeasureData.boxing(intent, deviceParams);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    /**
     * Same as launch but adds key_ganged, which readErrorInfo reads into ganged.
     */
    public static void launchGanged(Activity from, ErrorPackage errorInfo, MeasureData deviceParams) {
        Intent intent = new Intent(from, MeasureErrorActivity.class);
        intent.putExtra("key_package", errorInfo);
        intent.putExtra("key_ganged", true);
        MeasureData.boxing(intent, deviceParams);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_breathe_detection);
    }

    @Override
    protected boolean useCustomLayout() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_measure_error;
    }

    @Override
    public void initData(Intent intent) {
        try {
            // Any exception in this block, including a failed cast on the setTag line, finishes
            // the activity.
            deviceParams = MeasureData.unboxing(intent);
            smartDevice = deviceParams.isSmartDevice();
            deviceName = deviceParams.getDeviceName();
            deviceTransaction = DeviceHelper.getInstance().getDeviceTransaction();
            ((TaskStreamDeviceTransaction) deviceTransaction).setTag(simpleName + "_DeviceTransaction");
            readErrorInfo(intent);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // ganged was set by readErrorInfo during initData.
        if (ganged) {
            binding.layoutGangedTip.setVisibility(View.VISIBLE);
        }
        // Reopens the guide and passes ganged as its banner type, so the guide shows the device
        // images, then closes this page.
        binding.btnGuide.setOnClickListener(v -> {
            Intent it = new Intent(this, MeasureGuideActivity.class);
            it.putExtra("key_from", true);
            it.putExtra("key_banner_type", ganged);
            MeasureData.boxing(it, deviceParams);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
            finish();
        });
        // The handler is chosen once, at view setup, from ganged.
        binding.btnAction.setOnClickListener(ganged ? this::onRetryClick : this::onOverTimeClick);
    }


    @Override
    public void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e(simpleName, "onDestroy");
        // Stops the countdown so it no longer sets overTime once the page is gone.
        if (countDownHelper != null) {
            countDownHelper.stop();
        }
        DialogManager.getInstance().destroy(this);
    }

    private void onOverTimeClick(View view) {
        // The whole decision runs under the lock so the countdown cannot change overTime between
        // the check and the navigation.
        synchronized (overTimeLock) {
            // Example: a retryable error tapped 40 seconds after opening finds overTime true and
            // shows the over-time dialog; tapped after 10 seconds, it goes to the error's target
            // page instead.
            if (overTime) {
                if (overTimeDialog == null) {
                    // Built once and reused; commit restarts BreatheDetectionActivity with
                    // restart_type 2 and the same MeasureData, then closes this page.
                    overTimeDialog = new OverTimeDialog(this) {
                        @Override
                        public void commit() {
                            dismiss();
                            Intent it = new Intent(MeasureErrorActivity.this, BreatheDetectionActivity.class);
                            it.putExtra("restart_type", 2);
                            MeasureData.boxing(it, MeasureErrorActivity.this.deviceParams);
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MeasureErrorActivity.this.startActivity(it);
                            MeasureErrorActivity.this.finish();
                        }
                    };
                }
                overTimeDialog.show();
            } else {
                // Stopping the countdown first keeps it from firing after the user has already
                // moved on.
                if (countDownHelper != null) {
                    countDownHelper.stop();
                }
                // The ErrorPackage's target page wins. Only when none is set does a not-installed
                // code open the device management scheme. In every non-overtime case this page
                // then finishes.
                Class<?> targetPage = errorInfo.getTargetActivity();
                if (targetPage != null) {
                    Intent it = new Intent(this, targetPage);
                    it.putExtra("restart_type", errorCode);
                    MeasureData.boxing(it, deviceParams);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                } else if (MeasureErrors.isNotInstalledCode(errorCode)) {
                    openHealthAppScheme();
                }
                finish();
            }
        }
    }


    private void onRetryClick(View view) {
        // Ganged mode: a not-installed code opens the scheme and keeps this page open; non-smart
        // devices go back to MainActivity with the error code; smart devices need a watch check
        // first.
        if (MeasureErrors.isNotInstalledCode(errorCode)) {
            openHealthAppScheme();
        } else if (!smartDevice) {
            Intent it = new Intent(this, MainActivity.class);
            it.putExtra("restart_type", errorCode);
            MeasureData.boxing(it, deviceParams);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
            finish();
        } else {
            checkWatchAndOpen();
        }
    }

    private void checkWatchAndOpen() {
        // Starts a transaction that resolves the current watch from the matched set; a failure at
        // any stage goes to abortWithError.
        deviceTransaction.begin()
                .currentWatch(WatchHelper.getInstance().getMatchSet(), stream -> {
                    Watch watch = (Watch) stream;
                    // No watch, a NullWatch placeholder, or a watch that WatchHelper reports as
                    // new counts as not ready. The dialog is posted with runOnUiThread and the
                    // page stays open.
                    if (watch == null || watch instanceof NullWatch || WatchHelper.getInstance().isNewWatch(watch.getDevice())) {
                        runOnUiThread(() -> {
                            if (watchDialog == null) {
                                watchDialog = new MeasureErrorDialog(this, this);
                            }
                            DialogManager.getInstance().showIfActivityTop(this, watchDialog, true);
                        });

                    } else {
                        // A ready watch resumes collection, with the error code passed as
                        // restart_type.
                        Intent it = new Intent(this, CollectGangedActivity.class);
                        it.putExtra("restart_type", errorCode);
                        MeasureData.boxing(it, deviceParams);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                        finish();
                    }
                    return false;
                }).start(this::abortWithError);
    }


    private void openHealthAppScheme() {
        // SubMAC 取设备名的后三位
        String mac = deviceName.substring(deviceName.length() - 3);
        // Example: a device name ending in "7F2" gives SubMAC=7F2; the rest of the URL is fixed.
        String url = "huaweischeme://healthapp/devicemanagement?DeviceType=025&SubMAC=" + mac;
        LogUtils.e(simpleName, "path = " + url);
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    private void readErrorInfo(Intent intent) {
        // A missing extra leaves errorInfo null, the views unchanged and errorCode at -1.
        errorInfo = (ErrorPackage) intent.getSerializableExtra("key_package");
        LogUtils.e(simpleName, "error pkg" + (errorInfo == null ? "" : errorInfo.toString()));
        if (errorInfo != null) {
            binding.ivBanner.setImageResource(errorInfo.getBannerImage());
            binding.tvWhatHappened.setText(errorInfo.getWhatHappened());
            binding.tvMessage.setText(errorInfo.getMessage());
            errorCode = errorInfo.getCode();
        }
        ganged = intent.getBooleanExtra("key_ganged", false);
        // Runs only for retryable codes outside ganged mode; after 30 seconds the callback sets
        // overTime under the lock.
        if (MeasureErrors.isRetryableCode(errorCode) && !ganged) {
            // 30 秒后标记为超时
            countDownHelper = new CountDownHelper(30L, TimeUnit.SECONDS);
            countDownHelper.startCountDown(true, () -> {
                synchronized (overTimeLock) {
                    LogUtils.e(simpleName, "overtime!");
                    overTime = true;
                }
            });
        }
        if (MeasureErrors.isDisconnectedCode(errorCode)) {
            binding.btnAction.setText("查看设备");
        }
        // The label checks run in order, so a code matching both ends with this second label.
        if (MeasureErrors.isNotInstalledCode(errorCode)) {
            binding.btnAction.setText("前往安装");
        }
    }


    /**
     * handleTransactionException is tried first. Only failures it does not claim are dispatched by
     * stage code to TransactionErrorHandler, and unlisted codes such as 4 or 5 go to
     * handleOtherListException.
     */
    private void handleError(int warnCode, DeviceTransaction.TransactionException ex) {
        if (handleTransactionException(deviceTransaction, warnCode, ex)) {
            return;
        }
        switch (warnCode) {
            case 0:
                TransactionErrorHandler.handleRequestException(this, ex);
                break;
            case 1:
                TransactionErrorHandler.handleCheckException(this, ex);
                break;
            case 2:
                TransactionErrorHandler.handleWatchException(this, ex);
                break;
            case 3:
                TransactionErrorHandler.handleWatchListException(this, ex);
                break;
            case 6:
                TransactionErrorHandler.handleRemoteWatchException(this, ex);
                break;
            default:
                TransactionErrorHandler.handleOtherListException(this, ex);
                break;
        }
    }


    private void abortWithError(int stageCode, DeviceTransaction.TransactionException ex) {
        // Ends the transaction first, then reports the failure.
        deviceTransaction.quit();
        handleError(stageCode, ex);
    }

    /**
     * Package-private exit to MainActivity that sends the device-disconnected restart code
     * regardless of errorCode.
     */
    final void returnToMain() {
        Intent it = new Intent(MeasureErrorActivity.this, MainActivity.class);
        it.putExtra("restart_type", MeasureErrors.deviceDisconnected().getCode());
        MeasureData.boxing(it, deviceParams);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(it);
        finish();
    }

    /**
     * Returns true when a dialog here handles the failure. Exception codes 15 and 3 each get a
     * lazily built, reused ConnectDialog whose confirm opens the health app. Otherwise a lost
     * network connection shows the network dialog. Any other case returns false, leaving dispatch
     * to handleError.
     */
    public boolean handleTransactionException(DeviceTransaction transaction, int warnCode, DeviceTransaction.TransactionException ex) {
        LogUtils.e(simpleName, "=== exceptionProxy ===");
        if (ex.getCode() == 15) {
            if (healthAppDialog == null) {
                healthAppDialog = new ConnectDialog(this) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(MeasureErrorActivity.this);
                        dismiss();
                    }
                };
                healthAppDialog.setMessage("运动健康无法启动，请手动打开运动健康App后重新尝试");
                healthAppDialog.setConfirms(getString(R.string.go_to_health_app));
            }
            // The isShowing check keeps a repeated failure from showing the same dialog twice.
            if (!healthAppDialog.isShowing()) {
                DialogManager.getInstance().showIfActivityTop(this, healthAppDialog, true);
            }

            return true;
        }
        if (ex.getCode() == 3) {
            if (healthLoginDialog == null) {
                LogUtils.e(simpleName, "healthNotLoginDialog == null");
                healthLoginDialog = new ConnectDialog(this) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(MeasureErrorActivity.this);
                        dismiss();
                    }
                };
                healthLoginDialog.setMessage(getString(R.string.login_first));
                healthLoginDialog.setConfirms(getString(R.string.go_to_health_app));
            }
            if (!healthLoginDialog.isShowing()) {
                LogUtils.e(simpleName, "healthNotLoginDialog.isShowing()" + healthLoginDialog.isShowing());
                DialogManager.getInstance().showIfActivityTop(this, healthLoginDialog, true);
            }
            return true;
        }
        // The network is checked only after the two code-specific cases, so codes 15 and 3 take
        // precedence even when offline.
        if (!NetworkUtils.isConnected()) {
            if (!networkDialogShown) {
                networkDialogShown = true;
                // The callback clears the flag so the dialog can appear again on a later failure.
                NetworkUtils.showDialogFragment(this, view -> networkDialogShown = false);
            }
            return true;
        }
        return false;
    }
}
