/*
 * Runs a combined measurement that first shows a device-connection fragment and can then switch to
 * a breathing-capture fragment and a physiological-capture fragment, all in one content container,
 * by hiding one and adding or showing the next. The presenter of the current collection step is
 * kept as collectTask so back presses and device disconnects can cancel it. Each failure becomes a
 * launch of the error screen. With the app in the foreground the launch is parked in
 * foregroundAction and run from onRestart; otherwise it runs at once. finish() is overridden to
 * close only in the background, so closes that must happen regardless call super.finish().
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.base.SystemBarUtils;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityContainerBinding;
import com.demo.respiratoryhealthstudy.measure.error.MeasureErrors;
import com.demo.respiratoryhealthstudy.measure.error.MeasureHolder;
import com.demo.respiratoryhealthstudy.measure.error.RestartTypes;
import com.demo.respiratoryhealthstudy.measure.model.ErrorPackage;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.presenter.Cancelable;
import com.demo.respiratoryhealthstudy.measure.presenter.MessageListener;
import com.demo.respiratoryhealthstudy.measure.fragment.BreatheCollectGangedFragment;
import com.demo.respiratoryhealthstudy.measure.fragment.PhysiologicalCollectGangedFragment;
import com.demo.respiratoryhealthstudy.measure.fragment.SmartDeviceConnectFragment;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.wearlink.R;

import java.util.HashMap;
import java.util.Map;

public class CollectGangedActivity extends ToolbarDataBindingActivity<ActivityContainerBinding> {
    /**
     * Unboxed from the launch intent in initData and passed to each fragment and to every
     * error-screen launch.
     */
    protected MeasureData measureInfo;
    protected String deviceName;
    private SmartDeviceConnectFragment connectFragment;

    /**
     * Restart type read from the intent and given to the breathing fragment when it is first
     * created.
     */
    protected int measureType;
    private BreatheCollectGangedFragment breatheFragment;
    private PhysiologicalCollectGangedFragment physiologicalFragment;
    /**
     * Maps the numeric failure codes passed to onCollectFail to error-screen launches; filled once
     * by initErrorHandlers.
     */
    private Map<Integer, Runnable> errorActions;

    /**
     * Presenter of the collection step now on screen, replaced on each switch. While it is null, a
     * permitted back press closes the activity directly.
     */
    private Cancelable collectTask;
    /**
     * Presenter of the connection fragment, asked to stop with the device name when the device
     * disconnects.
     */
    private MessageListener deviceSession;
    /**
     * Parked error-screen launch; onRestart runs it, clears it and then closes the activity.
     */
    private Runnable foregroundAction;

    /**
     * Back press is refused while this is false. showSmartDeviceConnect clears it, and it turns
     * true after the connect timeout or when the connect page is hidden.
     */
    private boolean canExit = false;
    /**
     * Seconds before back press is allowed on the connect page; 30 gives a 30 × 1000 = 30000 ms
     * delay.
     */
    private int connectTimeoutSeconds = 30;

    /**
     * Enabled in initData, then disabled and unregistered in onDestroy; only the disconnect
     * callback does anything.
     */
    private DeviceStateReceiver deviceStateReceiver = new DeviceStateReceiver() {
        @Override
        public void onDeviceConnect(Device device) {

        }

        @Override
        public void onDeviceConnectFail(Device device) {

        }

        @Override
        public void onDeviceDisconnect(Device device) {
            LogUtils.e(simpleName, "DeviceStateReceiver.disconnect");
            // Posts the teardown through the handler from work(null), so it runs after this
            // callback returns rather than inside it.
            HandlerUtils.getInstance().work(null).post(() -> {
                if (collectTask != null) {
                    // Stops the running collection step, passing false where onBackPressed passes
                    // true.
                    collectTask.cancel(false);
                }
                if (deviceSession != null) {
                    deviceSession.onStopRequest(device.getName());
                }
                MeasureHolder.clear();
                // In the foreground the error launch is parked for onRestart; in the background it
                // starts right away.
                if (App.getInstance().isAppForeground()) {
                    foregroundAction = () -> MeasureErrorActivity.launch(CollectGangedActivity.this, MeasureErrors.deviceDisconnected(), measureInfo);
                } else {
                    MeasureErrorActivity.launch(CollectGangedActivity.this, MeasureErrors.deviceDisconnected(), measureInfo);
                }
                // This is the overridden finish, so the activity only closes here when the app is
                // in the background.
                CollectGangedActivity.this.finish();
            });
        }
    };

    @Override
    protected String getToolbarTitle() {
        return getString(com.study.respiratory.R.string.measure_guide_tip_1);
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
        return com.study.respiratory.R.layout.activity_container;
    }

    @Override
    public void initView() {
        // The screen stays on for the whole measurement until onDestroy turns this off.
        SystemBarUtils.setKeepScreenOn(this, true);
    }


    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData(Intent intent) {
        measureInfo = MeasureData.unboxing(intent);
        // A null or incomplete MeasureData shows a long retry toast and closes through
        // super.finish, so none of the setup below runs.
        if (measureInfo == null || !MeasureData.notNull(measureInfo)) {
            ToastUtils.toastLong("未知错误，请重新尝试");
            super.finish();
            return;
        }
        measureType = RestartTypes.getRestartType(intent);
        // Registered before the connect page is shown, so a disconnect during connection also
        // reaches the receiver.
        DeviceHelper.getInstance().registerReceiver(deviceStateReceiver);
        deviceStateReceiver.setEnabled(true);

        deviceName = measureInfo.getDeviceName();
        initErrorHandlers();
        showSmartDeviceConnect();

        // Must come after showSmartDeviceConnect, which creates connectFragment on the first call.
        deviceSession = connectFragment.getPresenter();
    }

    /**
     * Keys are the failure codes onCollectFail receives. Each action logs the code name and opens
     * the ganged error screen with its own ErrorPackage. Codes 1 and 8 share bothDataInvalidAlt,
     * and key 8 is also the fallback for codes with no entry.
     */
    private void initErrorHandlers() {
        errorActions = new HashMap<>();

        errorActions.put(0, () -> { // CODE_JNI_ERROR
            LogUtils.e(simpleName, "fail : CODE_JNI_ERROR");
            MeasureErrorActivity.launchGanged(CollectGangedActivity.this, MeasureErrors.bothDataInvalid(), measureInfo);
        });
        errorActions.put(1, () -> { // CODE_ALG_ERROR
            LogUtils.e(simpleName, "fail : CODE_ALG_ERROR");
            MeasureErrorActivity.launchGanged(CollectGangedActivity.this, MeasureErrors.bothDataInvalidAlt(), measureInfo);
        });
        errorActions.put(3, () -> { // CODE_BREATHE_ERROR
            LogUtils.e(simpleName, "fail : CODE_BREATHE_ERROR");
            MeasureErrorActivity.launchGanged(CollectGangedActivity.this, MeasureErrors.soundCaptureFailedNoTarget(), measureInfo);
        });
        errorActions.put(4, () -> { // CODE_PHYSIOLOGICAL_ERROR
            LogUtils.e(simpleName, "fail : CODE_PHYSIOLOGICAL_ERROR");
            MeasureErrorActivity.launchGanged(CollectGangedActivity.this, MeasureErrors.physiologicalFailedNoValue(), measureInfo);
        });
        errorActions.put(6, () -> { // CODE_CONNECT_ERROR
            LogUtils.e(simpleName, "fail : CODE_CONNECT_ERROR");
            MeasureErrorActivity.launchGanged(CollectGangedActivity.this, MeasureErrors.deviceDisconnected(), measureInfo);
        });
        errorActions.put(9, () -> { // CODE_USER_CANCEL
            LogUtils.e(simpleName, "fail : CODE_USER_CANCEL");
            MeasureErrorActivity.launchGanged(CollectGangedActivity.this, MeasureErrors.cancelled(), measureInfo);
        });
        errorActions.put(13, () -> { // CODE_NOT_WEAR
            LogUtils.e(simpleName, "fail : CODE_NOT_WEAR");
            MeasureErrorActivity.launchGanged(CollectGangedActivity.this, MeasureErrors.notWearingDeviceNoTarget(), measureInfo);
        });
        errorActions.put(11, () -> { // CODE_USER_HAND_MOVE
            LogUtils.e(simpleName, "fail : CODE_USER_HAND_MOVE");
            MeasureErrorActivity.launchGanged(CollectGangedActivity.this, MeasureErrors.handMovementFailedNoTarget(), measureInfo);
        });
        errorActions.put(12, () -> { // CODE_ERROR_WAY_OF_WEARING
            LogUtils.e(simpleName, "fail : CODE_ERROR_WAY_OF_WEARING");
            MeasureErrorActivity.launchGanged(CollectGangedActivity.this, MeasureErrors.wearPostureErrorSimple(), measureInfo);
        });
        errorActions.put(10, () -> { // CODE_DETECTION_CONFLICT
            LogUtils.e(simpleName, "fail : CODE_DETECTION_CONFLICT");
            MeasureErrorActivity.launchGanged(CollectGangedActivity.this, MeasureErrors.unableToMeasureSimple(), measureInfo);
        });
        errorActions.put(16, () -> { // CODE_DEVICE_NO_VALUE
            LogUtils.e(simpleName, "fail : CODE_DEVICE_NO_VALUE");
            MeasureErrorActivity.launchGanged(CollectGangedActivity.this, MeasureErrors.physiologicalDataFailed(), measureInfo);
        });
        errorActions.put(8, () -> { // CODE_UNKNOWN
            LogUtils.e(simpleName, "fail : CODE_UNKNOWN");
            MeasureErrorActivity.launchGanged(CollectGangedActivity.this, MeasureErrors.bothDataInvalidAlt(), measureInfo);
        });
        errorActions.put(18, () -> { // CODE_OPEN_ERROR
            LogUtils.e(simpleName, "fail : CODE_OPEN_ERROR");
            MeasureErrorActivity.launchGanged(CollectGangedActivity.this, MeasureErrors.deviceOpenFailed(), measureInfo);
        });
        errorActions.put(19, () -> { // CODE_OVERTIME
            LogUtils.e(simpleName, "fail : CODE_OVERTIME");
            MeasureErrorActivity.launchGanged(CollectGangedActivity.this, MeasureErrors.measurementTimeout(), measureInfo);
        });
    }

    /**
     * The first call adds the fragment to the content container, and later calls show the same
     * instance again. commitAllowingStateLoss lets the transaction go through even after the
     * activity state has been saved.
     */
    protected void showBreatheFragment() {
        if (breatheFragment == null) {
            breatheFragment = BreatheCollectGangedFragment.newInstance(measureType, measureInfo);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, breatheFragment)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .show(breatheFragment)
                    .commitAllowingStateLoss();
        }
    }
    /**
     * Does nothing before the fragment has been created.
     */
    protected void hideBreatheFragment() {
        if (breatheFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .hide(breatheFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 切换到呼吸采集页面
     */
    public void switchToBreatheCollect() {
        // Hiding the connect page also sets canExit to true, so back press works during breathing
        // capture.
        hideSmartDeviceConnect();
        showBreatheFragment();
        // Read after showBreatheFragment, which creates breatheFragment on the first call.
        collectTask = breatheFragment.getPresenter();
    }

    public void showSmartDeviceConnect() {
        // Posted before canExit is cleared, and it fires 30000 ms later. It is not cancelled when
        // the page is hidden early, and then it only sets true again.
        HandlerUtils.getInstance().ui(null).postDelayed(() -> canExit = true, (connectTimeoutSeconds * 1000));
        canExit = false;
        // 显示连接设备页面
        if (connectFragment == null) {
            connectFragment = SmartDeviceConnectFragment.newInstance(deviceName);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, connectFragment)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .show(connectFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏连接智能设备的页面
     */
    public void hideSmartDeviceConnect() {
        // Leaving the connect page allows back press at once, without waiting for the timeout.
        canExit = true;
        LogUtils.e(simpleName, "hideConnectSmartDevicePage");
        if (connectFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .hide(connectFragment)
                    .commitAllowingStateLoss();
        }
    }

    protected void showPhysiologicalFragment() {
        if (physiologicalFragment == null) {
            physiologicalFragment = PhysiologicalCollectGangedFragment.newInstance(measureInfo);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, physiologicalFragment)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .show(physiologicalFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 切换到其他生理指标采集页面
     */
    public void switchToPhysiologicalCollect() {
        hideBreatheFragment();
        // Clears any loading indicator and sets the toolbar to the second guide title before the
        // physiological step appears.
        dismissLoading();
        setToolbarTitle(getString(com.study.respiratory.R.string.measure_guide_tip_2));
        showPhysiologicalFragment();
        // From here, back press and disconnects cancel the physiological presenter instead of the
        // breathing one.
        collectTask = physiologicalFragment.getPresenter();
    }


    /**
     * Looks up the action for the code and falls back to key 8 when none exists; for example,
     * codes 2 and 5 both get the bothDataInvalidAlt screen. In the background the action runs now;
     * in the foreground it stays parked until onRestart. changedToNoTargetId is not read.
     */
    public void onCollectFail(int recordingErrCode, boolean changedToNoTargetId) {
        LogUtils.e(simpleName, "collectFail:code=" + recordingErrCode);
        foregroundAction = errorActions.get(recordingErrCode);
        if (foregroundAction == null) {
            foregroundAction = errorActions.get(8);
        }
        if (!App.getInstance().isAppForeground()) {
            foregroundAction.run();
        }
        // Closes only in the background; in the foreground the activity stays until onRestart.
        finish();
    }

    public void finishWhenReady(boolean changedToNoTargetId) {
        // Closes only when changedToNoTargetId is true, and then skips the foreground check in
        // finish.
        if (changedToNoTargetId) {
            dismissLoading();
            super.finish();
        }
    }

    /**
     * 仅在应用不在前台时结束页面
     */
    @Override
    public void finish() {
        // In the foreground this call does nothing; closing is left to onRestart after the parked
        // error launch.
        if (!App.getInstance().isAppForeground()) {
            super.finish();
        }
    }

    @Override
    protected void onNavigationClick() {
        LogUtils.e(simpleName, "onBackClick");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        LogUtils.e(simpleName, "onBackPressed");
        // canExit is false while the connect page waits, so the toast says exiting is not possible
        // during connection.
        if (canExit) {
            if (collectTask != null) {
                // With a step running, back press shows loading and cancels with true instead of
                // closing here.
                showLoading();
                collectTask.cancel(true);
            } else {
                // Before any collection step has started, back press closes directly and skips the
                // foreground check.
                super.finish();
            }
        } else {
            ToastUtils.toastShort("连接过程中无法退出，请耐心等待");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e(simpleName, "onDestroy");
        // The receiver is disabled before it is unregistered, and then the field is set to null.
        deviceStateReceiver.setEnabled(false);
        DeviceHelper.getInstance().unregisterReceiver(deviceStateReceiver);
        deviceStateReceiver = null;

        SystemBarUtils.setKeepScreenOn(CollectGangedActivity.this, false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e(simpleName, "onRestart");
        // Runs only when an error launch was parked while the app was in the foreground.
        if (foregroundAction != null) {
            LogUtils.e(simpleName, "foregroundActionRunnable.run");
            foregroundAction.run();
            foregroundAction = null;
            // Uses super.finish, because the overridden finish would do nothing in the foreground.
            super.finish();
        }
    }

    /**
     * Uses its own code space: here 10 is a timeout and 7 a detection conflict, while in
     * errorActions 10 is a detection conflict and 19 a timeout. Any code not listed, for example
     * 6, throws IllegalStateException before anything is launched. Codes 3 and 7 share
     * unableToMeasureSimple.
     */
    public void showAwakenedError(int recordingErrCode) {
        // The starting value is replaced in every case that reaches the launch; 1013 sets the same
        // package again.
        ErrorPackage errorPackage = MeasureErrors.deviceOpenFailed();
        String errType = "";
        switch (recordingErrCode) {
            case 10: {
                errType = "ERROR_OVERTIME";
                errorPackage = MeasureErrors.measurementTimeout();
                break;
            }
            case 1: {
                errType = "ERROR_DEVICE_NOT_AGREE";
                errorPackage = MeasureErrors.watchPrivacyNotAgreed();
                break;
            }
            case 8: {
                errType = "ERROR_USER_CANCEL";
                errorPackage = MeasureErrors.cancelled();
                break;
            }
            case 5: {
                errType = "ERROR_DEVICE_DISCONNECT";
                errorPackage = MeasureErrors.deviceDisconnected();
                break;
            }
            case 3: {
                errType = "ERROR_DEVICE_BE_IN_USE";
                errorPackage = MeasureErrors.unableToMeasureSimple();
                break;
            }
            case 4: {
                errType = "ERROR_DEVICE_CAN_NOT_RECORDING";
                errorPackage = MeasureErrors.micUnavailable();
                break;
            }
            case 0: {
                errType = "ERROR_DEVICE_NOT_INSTALL_APP";
                errorPackage = MeasureErrors.deviceAppNotInstalled();
                break;
            }
            case 2: {
                errType = "ERROR_DEVICE_NOT_ACTIVATE";
                errorPackage = MeasureErrors.deviceAppNotActivated();
                break;
            }
            case 7: {
                errType = "ERROR_DETECTION_CONFLICT";
                errorPackage = MeasureErrors.unableToMeasureSimple();
                break;
            }
            case 1013: {
                errType = "ERROR_SYNC_OVERTIME";
                errorPackage = MeasureErrors.deviceOpenFailed();
                break;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + recordingErrCode);
        }
        LogUtils.e(simpleName, String.format("awakenedError -> %s,%d", errType, recordingErrCode));
        if (App.getInstance().isAppForeground()) {
            // Copied into a local that is never reassigned so the lambda can capture it, since
            // errorPackage is reassigned in the switch.
            ErrorPackage pkg = errorPackage;
            foregroundAction = () -> MeasureErrorActivity.launchGanged(CollectGangedActivity.this, pkg, measureInfo);
        } else {
            MeasureErrorActivity.launchGanged(CollectGangedActivity.this, errorPackage, measureInfo);
        }
        // As in onCollectFail, this closes only in the background; in the foreground the parked
        // launch waits for onRestart.
        finish();
    }
}
