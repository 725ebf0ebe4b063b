/*
 * Runs the About screen: the app version, two tappable agreement links, a log-sync view that
 * initView hides, and a tap target that opens the parse test screen. initView starts loading the
 * current agreement URLs through a consent presenter, registers a device-state receiver, and
 * subscribes to wear messages. Only then does it wire the log-sync tap and build the agreement
 * text. The syncing flag and the progress bar are shared state: the sync callbacks, an incoming
 * completion message and a device disconnect all clear them. onDestroy undoes the two
 * registrations made in initView.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.ParseTestActivity;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.consent.AgreementUpdateHelper;
import com.demo.respiratoryhealthstudy.contract3.ConsentPresenter;
import com.demo.respiratoryhealthstudy.contract3.ConsentView;
import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.presenter2.ConsentPresenterImpl;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.misanix.common.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;
import com.study.wearlink.repository.HealthRepository;

public class AboutActivity extends ToolbarActivity implements HiWearKitManager.OnReceiveMsgListener {

    @BindView(R.id.tv_smart_log)
    TextView tv_smart_log;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_test_parse)
    TextView tv_test_parse;

    /**
     * Set on every tap that reaches the time check and compared with lastSyncClickTime. A tap at
     * 13000 after a sync started at 10000 gives 3000, below 5000, so it is rejected; a tap at
     * 15000 gives 5000, which starts a new sync.
     */
    long currentClickTime = System.currentTimeMillis();
    /**
     * Zero until the first sync starts, so the first tap always passes the 5-second check.
     */
    private long lastSyncClickTime = 0;
    /**
     * True from the start of a log sync until success, failure, the completion message or a
     * disconnect; while set, another sync request is refused.
     */
    private boolean syncing;
    /**
     * These start as the AgreementUpdateHelper defaults and are replaced only when the consent
     * presenter reports new URLs.
     */
    private String userAgreementUrl = AgreementUpdateHelper.userAgreementUrl;
    private String privacyStatementUrl = AgreementUpdateHelper.privacyStatementUrl;
    private DeviceStateReceiver deviceStateReceiver;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ConsentPresenter agreementLoader;
    @BindView(R.id.tv_agreements)
    TextView tv_agreements;

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.about);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Intent intent) {

    }

    /**
     * Creates a new presenter and attaches an anonymous view that forwards the loading state to
     * this activity and stores the returned URLs. The URL fields are read only when a link is
     * tapped, so a tap before loading ends opens the default URL.
     */
    private void loadAgreements() {
        agreementLoader = new ConsentPresenterImpl();
        agreementLoader.attachView(new ConsentView() {

            @Override
            public void showLoading() {
                AboutActivity.this.showLoading();
            }

            @Override
            public void dismissLoading() {
                AboutActivity.this.dismissLoading();
            }

            @Override
            public void onInformedConsentLoaded(int userAgreementVersion, String newUserAgreementUrl, int privacyStatementVersion, String newPrivacyStatementUrl) {
                // Only the URLs are kept; both version arguments are ignored.
                userAgreementUrl = newUserAgreementUrl;
                privacyStatementUrl = newPrivacyStatementUrl;
            }

            // A failure is ignored, so both links keep the URLs they already had.
            @Override
            public void onInformedConsentFailed(String s, String errMsg) {
            }
        });

        agreementLoader.loadInformedConsent();
    }

    @Override
    public void initView() {
        loadAgreements();
        registerDeviceStateReceiver();
        HiWearKitManager.getInstance().registerReceiver(this);
        TextView tv_app_version = findViewById(R.id.tv_app_version);
        // The label is the version string resource, then a literal 'V', then the text from
        // AppUtils.getAppVersionSubstring.
        String versionStr = getString(R.string.version) + 'V' + AppUtils.getAppVersionSubstring(this);
        tv_app_version.setText(versionStr);
        tv_smart_log.setVisibility(View.GONE);
        // The visibility part of this log line is always false, because the view was set to GONE
        // just above.
        LogUtils.i(simpleName, "isIntelligent=" + HiWearConfig.isIntelligent + ";Visibility=" + (tv_smart_log.getVisibility() == View.VISIBLE));

        tv_smart_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2 表示设备已连接
                if (HiWearKitManager.getInstance().connectState == 2) {
                    if (syncing) {
                        ToastUtils.toastShort("正在同步...");
                        return;
                    } else {
                        if (HomeFragment.refreshing) {
                            ToastUtils.toastLong("正在同步数据,请等待同步完成再同步手表日志");
                            return;
                        }
                    }
                    currentClickTime = System.currentTimeMillis();
                    if ((currentClickTime - lastSyncClickTime) < 5000L) {
                        ToastUtils.toastOnce("重复点击");
                    } else {
                        // Only a tap that starts a sync moves lastSyncClickTime, so rejected taps
                        // do not extend the 5-second window.
                        lastSyncClickTime = currentClickTime;
                        ToastUtils.toastOnce("开始同步智能表日志,请稍等");
                        // syncing is set and the sync time is stamped in HealthRepository before
                        // the request is issued, so that the callbacks, the message listener or a
                        // disconnect can later clear the flag.
                        syncing = true;
                        HealthRepository.logSyncTime = System.currentTimeMillis();
                        // Success and failure do the same cleanup, clearing syncing and hiding the
                        // progress bar, and differ only in their toast.
                        HiWearKitSyncManager.getInstance().syncSmartLog(new HiWearKitSyncManager.OnSyncLogListener() {
                            @Override
                            public void onLogSyncSuccess() {
                                syncing = false;
                                ToastUtils.toastShort("日志拷贝完成");
                                progress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLogSyncFailed() {
                                syncing = false;
                                ToastUtils.toastShort("日志同步失败");
                                progress.setVisibility(View.GONE);
                            }
                        });
                        progress.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.toastShort("设备未连接");
                }
            }
        });
        setupAgreementLinks();
    }


    /**
     * 设置协议页面的文本，包括可点击事件
     */
    private void setupAgreementLinks() {
        // The text is the user agreement title, a one-character joiner, then the privacy title,
        // and the span ranges depend on that layout. With two 4-character titles the string is 9
        // characters long: the first span covers 0 to 4 and the second 5 to 9, so the joiner at
        // index 4 is not clickable.
        String user_agreements = getString(R.string.statement_1);
        String privacy_agreements = getString(R.string.statement_4);
        SpannableString spannableString = new SpannableString(user_agreements + "和" + privacy_agreements);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                LogUtils.e("用户协议");
                // 响应用户点击 "用户协议"
                if (NetworkUtils.isConnected()) {
                    // The URL field is read when the link is tapped, so a URL that finished
                    // loading after setup is still used; when offline, a network dialog is shown
                    // instead.
                    CustomWebViewActivity.start(AboutActivity.this, user_agreements, userAgreementUrl, 2);
                } else {
                    NetworkUtils.showDialogFragment(AboutActivity.this);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The fixed color replaces the default link tint, and the underline is removed.
                ds.setColor(getColor(R.color.color_199BFF));
                ds.setUnderlineText(false);
            }
        }, 0, user_agreements.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                LogUtils.e("关于隐私的声明");
                // 响应用户点击 "隐私声明"
                if (NetworkUtils.isConnected()) {
                    CustomWebViewActivity.start(AboutActivity.this, privacy_agreements, privacyStatementUrl, 2);
                } else {
                    NetworkUtils.showDialogFragment(AboutActivity.this);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getColor(R.color.color_199BFF));
                ds.setUnderlineText(false);
            }
        }, user_agreements.length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreements.setText(spannableString);
        // 设置文本视图的MovementMethod为LinkMovementMethod，以启用可点击的链接
        tv_agreements.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置文本视图的HighlightColor为透明，以取消点击后的背景高亮
        tv_agreements.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void initListener() {
        // Opens ParseTestActivity with no extras.
        tv_test_parse.setOnClickListener(view -> {
            ActivityUtils.switchTo(this, ParseTestActivity.class);
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the wear message listener and the device receiver registered in initView; the
        // null check covers the case where the receiver was never created.
        HiWearKitManager.getInstance().removeListener(this);
        if (deviceStateReceiver != null) {
            DeviceHelper.getInstance().unregisterReceiver(deviceStateReceiver);
        }
    }

    @Override
    public void onReceiveMsgWithTime(long timestamp, Message message) {
        // A non-null payload is turned into a hex string and upper-cased, so letter case does not
        // affect the suffix check. A payload ending in 0493E0 counts as the end of the log copy:
        // it clears syncing, hides the spinner and closes the log sync. Any other payload is only
        // logged.
        if (message != null) {
            String str = com.study.wearlink.util.ByteUtil.bytes2HexStr(message.getData());
            LogUtils.i(simpleName, "关于页收到:" + str);
            if (str.toUpperCase().endsWith("0493E0")) {
                syncing = false;
                ToastUtils.toastLong("日志拷贝完成");
                progress.setVisibility(View.GONE);
                HiWearKitSyncManager.getInstance().closeSyncLog();
            }
        }
    }

    /**
     * Only a disconnect changes state: it ends any running sync the same way a failure does.
     * Connect and connect-failure events are only logged. The receiver is enabled after it has
     * been registered with DeviceHelper.
     */
    private void registerDeviceStateReceiver() {
        deviceStateReceiver = new DeviceStateReceiver() {
            @Override
            public void onDeviceConnect(Device device) {
                LogUtils.i(simpleName, "设备连接成功");
            }

            @Override
            public void onDeviceConnectFail(Device device) {
                LogUtils.i(simpleName, "setDeviceStateReceiver connectFail");
            }

            @Override
            public void onDeviceDisconnect(Device device) {
                LogUtils.i(simpleName, "设备连接断开");
                syncing = false;
                ToastUtils.toastShort("设备连接断开");
                progress.setVisibility(View.GONE);
            }
        };
        DeviceHelper.getInstance().registerReceiver(deviceStateReceiver);
        deviceStateReceiver.setEnabled(true);
        LogUtils.i(simpleName, "注册连接状态监听广播");
    }
}
