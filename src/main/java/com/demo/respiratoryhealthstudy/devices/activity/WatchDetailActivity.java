/*
 * Shows one paired watch's detail screen, where a switch turns periodic measurement on the watch
 * on or off and a button removes the watch. A switch change calls
 * CycleSwitchPresenter.sendCycleSwitch, and the id it returns is kept in pendingRequestId. The
 * outcome then arrives through onSendMsgError, through onSendMsgSuccess (final for non-smart
 * watches), or as a reply in onReceiveMsgWithTime tagged with that id, and leads to
 * handleSendSuccess or handleSendFailure. Failures flip the switch back, setting ignoreCheckChange
 * first so the check-change listener sends nothing. DeviceStateReceiver events keep the status
 * text, switch style and deviceConnected current; the receiver is registered in initData and
 * released in onDestroy.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.demo.respiratoryhealthstudy.base.SimplePresenterDBToolbarActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityWatchDetailBinding;
import com.demo.respiratoryhealthstudy.devices.dialog.BottomTipDialog;
import com.demo.respiratoryhealthstudy.devices.presenter.CycleSwitchPresenter;
import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.SilentOpenWatchUtil;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.event.config.ConfigChangeEvent;
import com.demo.respiratoryhealthstudy.event.config.ConfigEventStub;
import com.demo.respiratoryhealthstudy.watch.mvp.WatchSyncView;
import com.demo.respiratoryhealthstudy.watch.util.WatchPingSender;
import com.huawei.hiresearch.common.utli.number.HEXUtils;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;
import com.obrora.extra.dialog.DialogFactory2;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

/**
 * 设备管理（周期测量）
 */
public class WatchDetailActivity
        extends SimplePresenterDBToolbarActivity<CycleSwitchPresenter, ActivityWatchDetailBinding>
        implements WatchSyncView {

    private static final String TAG = "WatchDetailActivity";
    /**
     * Built on the first send error with code 200 and reused after that.
     */
    private BottomTipDialog tipDialog;
    /**
     * Read before each dialog show in showSendPrompt and onReceiveMsgWithTime.
     */
    private boolean resumed;
    /**
     * Created in initView; onReceiveMsgWithTime shows it after a 226002 reply on the current
     * request and dismisses it on 336001.
     */
    private DialogFragment privacyDialog;
    /**
     * Created on first use by showSendPrompt, which runs for send error code 1013.
     */
    private DialogFragment sendPromptDialog;
    /**
     * One-shot flag, set just before the code itself flips the switch, so the check-change
     * listener consumes it instead of sending a new request.
     */
    private boolean ignoreCheckChange = false;
    private String deviceUuid;
    /**
     * Starts from the key_has_connect extra and is then updated by deviceStateReceiver; while
     * false, the switch's touch listener swallows touches.
     */
    private boolean deviceConnected;
    private String deviceTitle;
    /**
     * When true, success is taken only from the watch's reply, not from onSendMsgSuccess.
     */
    private boolean smartWatch = false;
    /**
     * True only while the automatic open request sent at the end of initData is in flight; the
     * install-tip dismiss handler uses it to force the switch off rather than invert it.
     */
    private boolean pendingOpen = false;
    /**
     * Id of the request in flight, matched against the time argument of onReceiveMsgWithTime; -1
     * means none is pending.
     */
    private long pendingRequestId = -1L;

    /**
     * Device events for all watches arrive here, and each handler acts only when the uuid matches
     * this screen's watch.
     */
    private DeviceStateReceiver deviceStateReceiver = new DeviceStateReceiver() {
        @Override
        public void onDeviceConnect(Device device) {
            if (device.getUuid().equals(deviceUuid)) {
                binding.state.setText("已连接");

                deviceConnected = true;
                binding.functionSwitch.setBackground(getDrawable(R.drawable.selector_switch));

                // If the switch is on when the watch reconnects, the config is pinged again;
                // errors take the normal onSendMsgError path, and success only clears the loading
                // indicator.
                if (binding.functionSwitch.isChecked()) {
                    showLoading();
                    WatchPingSender.pingWatchConfig(
                            new HiWearKitManager.OnSendMsgListener() {
                                @Override
                                public void onSendMsgError(int errorCode) {
                                    WatchDetailActivity.this.onSendMsgError(errorCode);
                                }

                                @Override
                                public void onSendMsgSuccess() {
                                    WatchDetailActivity.this.dismissLoading();
                                }
                            });
                }
            }
        }

        @Override
        public void onDeviceDisconnect(Device device) {
            // This watch disconnecting rolls back an in-flight switch change while the activity is
            // active.
            if (device.getUuid().equals(deviceUuid)) {
                if (isActivityActive() && pendingRequestId != -1L) {
                    // Code 0 matches neither special case in handleSendError, so the user sees the
                    // plain failure toast.
                    handleSendFailure(0);
                }
                binding.state.setText("未连接");

                deviceConnected = false;
                binding.functionSwitch.setBackground(getDrawable(R.drawable.selector_switch_disconnect));
            }
        }

        @Override
        public void onDeviceConnectFail(Device device) {
        }
    };

    /**
     * Runs on send error 200. pendingRequestId is cleared on dismiss, so later replies to that
     * request are ignored.
     */
    private void showInstallTipDialog() {
        if (tipDialog == null) {
            tipDialog =
                    new BottomTipDialog(
                            this,
                            getString(R.string.dialog_title_kit_permission),
                            getString(R.string.dialog_install_tip),
                            "前往安装",
                            false) {

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            dismiss();
                        }

                        @Override
                        public void commit() {
                            // The deep link's SubMAC parameter is the last three characters of the
                            // device title; a title ending in "-A1B" gives SubMAC=A1B.
                            String title = deviceTitle;
                            String path = "huaweischeme://healthapp/devicemanagement?DeviceType=025&SubMAC=" + title.substring(title.length() - 3);
                            LogUtils.e(WatchDetailActivity.this.TAG, "path = " + path);
                            Uri uri = Uri.parse(path);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            WatchDetailActivity.this.startActivity(intent);
                            dismiss();
                        }
                    };
        }
        // Attached again on every show, and runs after both commit and cancel, so either choice
        // rolls the switch back.
        tipDialog.setOnDismissListener(dialog -> {
            pendingRequestId = -1L;
            // The automatic open from initData is undone by forcing the switch off; a user change
            // is undone by inverting the current state.
            if (pendingOpen) {
                pendingOpen = false;
                ToastUtils.toastShort("开启失败");
                ignoreCheckChange = true;
                binding.functionSwitch.setChecked(false);
            } else {
                final boolean checked = binding.functionSwitch.isChecked();
                ignoreCheckChange = true;
                binding.functionSwitch.setChecked(!checked);
                ToastUtils.toastShort(String.format("%s失败", checked ? "开启" : "关闭"));
            }
        });
        tipDialog.show();
    }

    /**
     * key_capacity_open and key_init are always true here, so initData sends an open request at
     * once. EventBusBean(22) is posted before starting, and HiWearConfig.isAppConnectDevice is set
     * afterwards.
     */
    public static void launchFromFragment(Activity activity, Fragment fragment, Watch watch, int bannerId, int requestCode) {
        if (TextUtils.isEmpty(watch.getDevice().getUuid())) {
            ToastUtils.toastShort("设备UUID为空，请尝试重新连接");
            return;
        }
        EventBus.getDefault().post(new EventBusBean(22));
        Intent intent = new Intent(activity, WatchDetailActivity.class);
        intent.putExtra("key_watch_uuid", watch.getDevice().getUuid());
        intent.putExtra("key_title", watch.getDevice().getName());
        intent.putExtra("key_banner", bannerId);
        intent.putExtra("key_capacity_open", true);
        intent.putExtra("key_has_connect", watch.getDevice().isConnected());
        intent.putExtra("key_init", true);
        intent.putExtra("key_is_smart_watch", WatchHelper.getInstance().isSmartWatch(watch));
        fragment.startActivityForResult(intent, requestCode);
        HiWearConfig.isAppConnectDevice = true;
    }

    /**
     * Same as launchFromFragment, except the result comes back to the activity instead of a
     * fragment.
     */
    public static void launchFromActivity(Activity activity, Watch watch, int bannerId, int requestCode) {
        if (TextUtils.isEmpty(watch.getDevice().getUuid())) {
            ToastUtils.toastShort("设备UUID为空，请尝试重新连接");
            return;
        }
        EventBus.getDefault().post(new EventBusBean(22));
        Intent intent = new Intent(activity, WatchDetailActivity.class);
        intent.putExtra("key_watch_uuid", watch.getDevice().getUuid());
        intent.putExtra("key_title", watch.getDevice().getName());
        intent.putExtra("key_banner", bannerId);
        intent.putExtra("key_capacity_open", true);
        intent.putExtra("key_has_connect", watch.getDevice().isConnected());
        intent.putExtra("key_init", true);
        intent.putExtra("key_is_smart_watch", WatchHelper.getInstance().isSmartWatch(watch));
        activity.startActivityForResult(intent, requestCode);
        HiWearConfig.isAppConnectDevice = true;
    }

    /**
     * Code 1013 opens the send prompt; any other code shows msg, which handleSendFailure builds
     * from the switch state.
     */
    private void handleSendError(final int errorCode, final String msg) {
        if (errorCode == 1013) {
            showSendPrompt();
        } else {
            ToastUtils.toastShort(msg);
        }
    }

    /**
     * Commits the switch's current state: it stores it for the watch, announces it with
     * ConfigChangeEvent, and clears the pending request so that late replies are ignored.
     */
    private void handleSendSuccess() {
        LogUtils.e(TAG, "sendSuccess");
        dismissLoading();
        boolean checked = binding.functionSwitch.isChecked();
        WatchHelper.getInstance().updateWatchCapacityState(deviceUuid, checked);
        EventBus.getDefault().post(new ConfigChangeEvent(deviceUuid, checked));
        pendingOpen = false;
        pendingRequestId = -1L;
    }

    private void showSendPrompt() {
        if (sendPromptDialog == null) {
            sendPromptDialog = DialogFactory2.showTextDialog(this,
                    "注意", getString(R.string.send_prompt), (view) -> {
                    });
        }
        // The prompt is shown only between onResume and onPause, and never twice.
        if (resumed && !sendPromptDialog.isAdded()) {
            sendPromptDialog.show(getFragmentManager(), "sendPrompt");
        }
    }

    /**
     * The switch starts from the stored capacity state and key_init is left out, so initData
     * re-sends an open only when that state is open and the device is connected. Unlike the other
     * launchers, it also rejects a null watch or device and posts no event.
     */
    public static void launchWithCheck(Activity activity, Fragment fragment, Watch watch,
                                       int bannerId, int requestCode) {
        if (watch == null || watch.getDevice() == null || TextUtils.isEmpty(watch.getDevice().getUuid())) {
            ToastUtils.toastShort("设备UUID为空，请尝试重新连接");
            return;
        }
        Intent intent = new Intent(activity, WatchDetailActivity.class);
        intent.putExtra("key_watch_uuid", watch.getDevice().getUuid());
        intent.putExtra("key_title", watch.getDevice().getName());
        intent.putExtra("key_banner", bannerId);
        intent.putExtra("key_capacity_open", watch.isCapacityOpen());
        intent.putExtra("key_has_connect", watch.getDevice().isConnected());
        intent.putExtra("key_is_smart_watch", WatchHelper.getInstance().isSmartWatch(watch));
        LogUtils.e(WatchDetailActivity.class.getSimpleName(),
                String.format("details -> %b(watch:%s,device:%s)", watch.getDevice().isConnected(), watch.toString(), watch.getDevice().toString()));
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Also fills deviceTitle, which the install dialog's deep link reads; an empty title closes
     * the screen.
     */
    @Override
    protected String getToolbarTitle() {
        Intent intent = getIntent();
        if (intent != null) {
            deviceTitle = intent.getStringExtra("key_title");
            if (TextUtils.isEmpty(deviceTitle)) {
                ToastUtils.toastShort("开启失败，设备名称无效，请重新尝试");
                finish();
            }
        }
        return deviceTitle;
    }

    @Override
    public void loadData() {
    }

    @Override
    protected CycleSwitchPresenter createPresenter() {
        // Creates and attaches the presenter only once, so repeated calls return the same
        // instance.
        if (presenter == null) {
            presenter = new CycleSwitchPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initData(Intent intent) {
        // Registration comes before the uuid check, so it is always in place when onDestroy
        // unregisters it.
        deviceStateReceiver.setEnabled(true);
        DeviceHelper.getInstance().registerReceiver(deviceStateReceiver);

        deviceUuid = intent.getStringExtra("key_watch_uuid");
        if (!TextUtils.isEmpty(deviceUuid)) {
            int imgResId = intent.getIntExtra("key_banner", 0);
            // The extra defaults to 0, which keeps the layout's own image.
            if (imgResId > 0) {
                binding.banner.setImageResource(imgResId);
            }

            final boolean capacityOpen = intent.getBooleanExtra("key_capacity_open", false);
            deviceConnected = intent.getBooleanExtra("key_has_connect", false);

            binding.state.setText(deviceConnected ? "已连接" : "未连接");
            if (!deviceConnected) {
                binding.functionSwitch.setBackground(getDrawable(R.drawable.selector_switch_disconnect));
            }

            // Set before the check-change listener is attached, so restoring the saved state sends
            // nothing to the watch.
            binding.functionSwitch.setChecked(capacityOpen);
            binding.functionSwitch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogUtils.e(TAG, "onTouch");
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // A filtered repeat tap is consumed on ACTION_DOWN before the switch sees
                        // it.
                        if (MultiClickFilter.getInstance().mayFilter(binding.functionSwitch)) {
                            return true;
                        }
                    }
                    if (!deviceConnected && event.getAction() == MotionEvent.ACTION_DOWN) {
                        ToastUtils.toastLong("当前设备未连接，无法修改，请前往运动健康连接设备。");
                    }
                    // Returning true consumes the touch, so the switch cannot be toggled while
                    // disconnected.
                    return !deviceConnected;
                }
            });
            binding.functionSwitch.setOnCheckedChangeListener((button, isChecked) -> {
                LogUtils.e(TAG, "isChecked ? " + isChecked);
                HiWearKitManager.getInstance().registerReceiver(WatchDetailActivity.this);
                // A programmatic rollback lands here: the flag is cleared and nothing is sent. If
                // the rollback leaves the switch off, the stored state stays open and is
                // announced, and initData and the 336001 handler read it later to open again.
                if (ignoreCheckChange) {
                    ignoreCheckChange = false;
                    if (!isChecked) {
                        WatchHelper.getInstance().updateWatchCapacityState(deviceUuid, true);
                        EventBus.getDefault().post(new ConfigChangeEvent(deviceUuid, true));
                    }
                } else {
                    // A user change replaces any pending request, and only replies carrying the
                    // new id are acted on.
                    showLoading();
                    pendingOpen = false;
                    pendingRequestId = presenter.sendCycleSwitch(isChecked);
                }
            });
            binding.remove.setOnClickListener((v) -> {
                // Removal is refused while HomeFragment reports a sync; otherwise the watch is
                // deleted, ConfigEventStub is posted and the screen closes.
                if (HomeFragment.refreshing) {
                    ToastUtils.toastShort("数据同步中，无法移除设备！");
                } else {
                    WatchHelper.getInstance().deleteWatch(deviceUuid);
                    EventBus.getDefault().post(new ConfigEventStub());
                    finish();
                }
            });

            boolean init = intent.getBooleanExtra("key_init", false);
            smartWatch = intent.getBooleanExtra("key_is_smart_watch", false);
            HiWearKitManager.getInstance().registerReceiver(this);
            boolean capacityOpen2 = WatchHelper.getInstance().getWatch(deviceUuid).isCapacityOpen();
            // From launchFromFragment, init is true and an open is sent even while disconnected.
            // From launchWithCheck, an open is sent only if the watch is stored open and
            // connected. pendingOpen marks this automatic request.
            if (init || (capacityOpen2 && deviceConnected)) {
                pendingOpen = true;
                showLoading();
                pendingRequestId = presenter.sendCycleSwitch(true);
            }
        } else {
            ToastUtils.toastShort("设备UUID为空，请尝试重新连接");
        }
    }

    @Override
    public void initView() {
        // Starts MainActivity in a new task without finishing this screen or setting a result.
        binding.back.setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        privacyDialog = DialogFactory2.showTextDialog(this,
                "注意", getString(R.string.kit_permission_description), (view) -> {
                });

        binding.usage.setOnClickListener((v) -> ActivityUtils.switchTo(this, AboutPeriodMeasurementActivity.class));
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the receiver registration from initData and removes this activity as a
        // HiWearKitManager listener.
        deviceStateReceiver.setEnabled(false);
        DeviceHelper.getInstance().unregisterReceiver(deviceStateReceiver);

        HiWearKitManager.getInstance().removeListener(this);
    }

    /**
     * Lets the disconnect and send-error handlers skip rollback work once the activity is
     * finishing or destroyed.
     */
    private boolean isActivityActive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // resumed is set in onResume and cleared here; dialogs are shown only while it is true.
        resumed = false;
    }

    @Override
    public void onReceiveMsgWithTime(long time, Message msg) {
        LogUtils.e(TAG, "onReceiveMsg：" + Arrays.toString(msg.getData()) + ",time:" + time);
        // Missing or empty payloads are ignored.
        if (msg.getData() == null || msg.getData().length <= 0) {
            return;
        }
        byte[] data = msg.getData();
        LogUtils.e(TAG, "接收到:" + HEXUtils.byteToHex(data) + "\n");
        LogUtils.i(TAG, "onReceiveMessage->" + HEXUtils.byteToHex(data));
        byte[] receiveMsg = HiWearParams.splitReceiveData(msg.getData());
        // Only replies whose first byte is 0x02 or 0x7F are decoded; the value comes from
        // HiWearParams.getValueByHex.
        if (receiveMsg != null && (receiveMsg[0] == (byte) 0x02 || receiveMsg[0] == (byte) 0x7F)) {
            int v = HiWearParams.getValueByHex(receiveMsg);
            LogUtils.e(TAG, "接收的type=" + receiveMsg[0] + ";value=" + v + "\n");
            if (time == pendingRequestId) {
                // 226002 rolls the switch back and shows the privacy dialog, but only while
                // resumed and not already shown.
                if (v == 226002) {
                    handleSendFailure(v);
                    if (resumed && !privacyDialog.isAdded()) {
                        privacyDialog.show(getFragmentManager(), "privacy");
                    }
                } else if (v == 100000) {
                    handleSendSuccess();
                }
            } else if (v == 336001) {
                if (resumed && privacyDialog.isAdded()) {
                    privacyDialog.dismiss();
                }
                if (!binding.functionSwitch.isChecked() && WatchHelper.getInstance().getWatch(deviceUuid).isCapacityOpen()) {
                    binding.functionSwitch.performClick();
                } else {
                    SilentOpenWatchUtil.openCapacity();
                }
            }
        }
    }

    @Override
    public void onSendMsgError(int errorCode) {
        LogUtils.e(TAG, "onSendMsgError:" + errorCode);
        // Checked once without the lock and again inside it, so an error that waited on the lock
        // while the activity finished is dropped.
        if (!isActivityActive()) {
            return;
        }
        synchronized (this) {
            if (!isActivityActive()) {
                return;
            }
            // Code 200 is not rolled back here; the install tip dialog's dismiss listener does
            // that.
            if (errorCode == 200) {
                dismissLoading();
                showInstallTipDialog();
            } else {
                handleSendFailure(errorCode);
            }
        }
    }

    @Override
    public void onSendMsgSuccess() {
        LogUtils.e(TAG, "onSendMsgSuccess");
        // For smart watches, success comes from the 100000 reply in onReceiveMsgWithTime instead.
        if (!smartWatch) {
            handleSendSuccess();
        }
    }

    /**
     * Undoes the last switch change. It inverts the switch with ignoreCheckChange set so no
     * request is sent, clears the pending request, then reports on the UI thread. If opening
     * fails, checked is true, the switch goes off, and the toast reports that opening failed.
     */
    protected void handleSendFailure(int errorCode) {
        dismissLoading();
        final boolean checked = binding.functionSwitch.isChecked();
        ignoreCheckChange = true;
        pendingOpen = false;
        pendingRequestId = -1L;
        binding.functionSwitch.setChecked(!checked);
        runOnUiThread(() -> {
            handleSendError(errorCode, String.format("%s失败", checked ? "开启" : "关闭"));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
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
        return R.layout.activity_watch_detail;
    }
}
