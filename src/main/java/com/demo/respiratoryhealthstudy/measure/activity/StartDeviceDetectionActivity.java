/*
 * Screen that asks the smart watch to start detection and listens for its replies. initView builds
 * the guide text with a leading icon, pings the watch with a listener that only logs the outcome,
 * registers this activity as a watch message receiver, and creates the privacy dialog. Each
 * incoming message is split into a type byte and a value. A type 2 or 127 reply with value 226002,
 * which the code logs as the watch not having accepted the privacy agreement, shows that dialog
 * again. The isStopped flag, kept by onStart and onStop, stops the dialog from being shown while
 * the screen is in the background.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.app.DialogFragment;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityStartDeviceDetectionBinding;
import com.demo.respiratoryhealthstudy.watch.util.WatchPingSender;
import com.huawei.hiresearch.common.utli.number.HEXUtils;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;
import com.obrora.extra.dialog.DialogFactory2;

/**
 * 启动智能表开始检测
 */
public class StartDeviceDetectionActivity extends ToolbarDataBindingActivity<ActivityStartDeviceDetectionBinding>
        implements HiWearKitManager.OnReceiveMsgListener {
    /**
     * Created once in initView and reused by onReceiveMsgWithTime, which must not run before
     * initView has set it.
     */
    private DialogFragment privacyDialog;
    /**
     * True between onStop and the next onStart.
     */
    private boolean isStopped;

    @Override
    protected boolean useCustomLayout() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return "呼吸健康检测";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_start_device_detection;
    }

    @Override
    public void initData(Intent intent) {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // The leading underscore only reserves one character; the ImageSpan over range 0 to 1
        // draws pwd_right in its place, centred on the text line.
        SpannableString spannableString = new SpannableString("_" + getString(R.string.measure_guide_smart_device));
        spannableString.setSpan(new ImageSpan(this, R.drawable.pwd_right, DynamicDrawableSpan.ALIGN_CENTER), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.messageView.setText(spannableString);
        // Both callbacks only log, so a failed ping leaves the screen as it is and shows no error.
        WatchPingSender.pingAndStartDetect(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(simpleName, "智能表拉起App onSendMsgSuccess");
            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(simpleName, "智能表拉起App onSendMsgError:" + errorCode);
            }
        });
        // Registration is paired with removeListener in onDestroy; without the removal the manager
        // would keep calling a destroyed activity.
        HiWearKitManager.getInstance().registerReceiver(this);
        privacyDialog = DialogFactory2.showTextDialog(this, "注意", getString(R.string.kit_permission_description), view -> {

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HiWearKitManager.getInstance().removeListener(this);
    }

    @Override
    public void onReceiveMsgWithTime(long time, Message message) {
        // Null or zero-length payloads are only logged and never parsed.
        if (message.getData() != null && message.getData().length > 0) {
            //接收到消息
            byte[] receiveData = message.getData();
            LogUtils.e(simpleName, "接收到:" + HEXUtils.byteToHex(receiveData)+"\n");
            LogUtils.i(simpleName, "onReceiveMessage->" + HEXUtils.byteToHex(receiveData));
            // splitReceiveData can return null, which the next check covers; only the first byte,
            // the type, is used to filter.
            byte[] bytes = HiWearParams.splitReceiveData(message.getData());
            if (bytes != null && (bytes[0] == 2 || bytes[0] == 127)) {
                // For type 2 or 127 the remaining bytes are read as one number, compared with the
                // privacy code below.
                int value = HiWearParams.getValueByHex(bytes);
                LogUtils.e(simpleName,"接收的type="+bytes[0]+";value="+value+"\n");
                if (value == 226002) {
                    LogUtils.e(simpleName, "智能表未同意隐私协议");
                    // A stopped activity may already have saved its state, and showing a fragment
                    // then can fail; isAdded keeps repeated messages from adding the same dialog
                    // twice.
                    if (!isStopped && !privacyDialog.isAdded()) {
                        privacyDialog.show(getFragmentManager(), "privacy");
                    }
                }

            }
        } else {
            LogUtils.e(simpleName, "接收到空数据");
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }
}
