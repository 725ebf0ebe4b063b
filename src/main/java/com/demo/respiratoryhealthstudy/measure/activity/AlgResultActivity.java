/*
 * Shows the result of one breathing detection from the level, time, temperature and respiration
 * rate passed in the launching Intent. initData maps the level through three switch helpers to a
 * headline, a colour and an explanation, drives the background and image drawables by level, and
 * formats the time. Unless the origin is 1, it shows the back-home button and a success toast. For
 * a smart device whose origin is neither 2 nor 3, it also encodes the result as TLV and sends it
 * to the watch, and the outcome is only logged through the send listener callbacks.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tlv.core.TlvEncoder;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityAlgResult3Binding;
import com.demo.respiratoryhealthstudy.home.activity.RiskIntroductionActivity;
import com.demo.respiratoryhealthstudy.home.activity.UserNoticeActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.watch.util.WatchPingSender;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 算法结果界面3
 */
public class AlgResultActivity extends ToolbarDataBindingActivity<ActivityAlgResult3Binding> implements HiWearKitManager.OnSendMsgListener {

    /**
     * Read from the Intent in initData; an absent extra leaves it false, which suppresses sending
     * to the watch.
     */
    private boolean isSmartDevice = false;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_breathe_detection);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_alg_result3;
    }

    /**
     * Levels 3, 2 and 1 map to the high, low and no-abnormal explanation strings; any other value,
     * including the 101 default from initData, falls through to the retry text.
     */
    private String getActiveLevelText(final int level) {
        switch (level) {
            case 3:
                return getString(R.string.library_active_high_level);
            case 2:
                return getString(R.string.library_active_low_level);
            case 1:
                return getString(R.string.library_active_no_abnormal);
            default:
                return getString(R.string.library_active_retry_level);
        }
    }

    private String getLevelText(final int level) {
        switch (level) {
            case 3:
                return getString(R.string.high_risk_home);
            case 2:
                return getString(R.string.low_level);
            case 1:
                return getString(R.string.no_abnormal);
            default:
                return getString(R.string.retry_level);
        }
    }

    /**
     * Level 2 has no case of its own, so it shares the orange default with unknown levels; only 3
     * (red) and 1 (green) differ.
     */
    private int getLevelColor(final int level) {
        switch (level) {
            case 3:
                return getColor(R.color.home_card_red);
            case 1:
                return getColor(R.color.home_card_green);
            default:
                return getColor(R.color.bar_orange);
        }
    }

    @Override
    public void initData(Intent intent) {
        // 101 is used when the extra is missing, and it matches no case in the level helpers, so
        // the screen then shows the retry text in orange.
        int curLevel = intent.getIntExtra("key_level", 101);
        long detectionTime = intent.getLongExtra("key_detection_time", 0L);
        int source = intent.getIntExtra("origin_place", 0);
        float temp = intent.getFloatExtra("key_temperature", 0f);
        float respRate = intent.getFloatExtra("key_resp_rate", 0f);

        String cycleTime = intent.getStringExtra("cycle_time");

        isSmartDevice = intent.getBooleanExtra("key_is_smart_device", false);

        // The same level number selects the background drawable's level and the image level, so
        // both drawables pick their state from it.
        binding.levelBackground.getBackground().setLevel(curLevel);
        binding.levelText.setText(getLevelText(curLevel));
        binding.levelText.setTextColor(getLevelColor(curLevel));
        binding.levelImage.setImageLevel(curLevel);
        binding.levelExplainText.setText("【结果解读】" + getActiveLevelText(curLevel));
        // A supplied cycle_time string wins; otherwise detectionTime is formatted, and a missing
        // time of 0 formats as the epoch in the device's time zone.
        binding.timeText.setText(cycleTime == null ? new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(detectionTime)) : cycleTime);

        // Origin 1 hides the back-home button and skips both the toast and the watch send.
        if (source == 1) {
            binding.backHomeButton.setVisibility(View.GONE);
        } else {
            binding.backHomeButton.setVisibility(View.VISIBLE);
            // It is always called with true here, so the success text and icon appear whenever the
            // origin is not 1, whether or not a watch send follows.
            showToast(true);

            // 是否需要给手表返回结果
            boolean notSend = source == 2 || source == 3;

            // Example: a smart device with origin 0 sends the result, while origin 2 or 3 shows
            // the toast but does not send.
            if (isSmartDevice && !notSend) {
                sendResultToWatch(detectionTime, curLevel, temp, respRate);
            }

        }
    }

    @Override
    public void initView() {
        binding.backHomeButton.setOnClickListener(v -> {
            // 回到首页
            ActivityUtils.switchTo(this, MainActivity.class);
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected boolean useCustomLayout() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 发送结果给手表
     */
    private void sendResultToWatch(final long detectionTime, final int curLevel, final float temp, final float respRate) {
        // The payload is built under tag 143 with five fields in this order: version 2, detection
        // time, level, then temperature and respiration rate as their IEEE-754 bit patterns via
        // floatToIntBits. The receiver must read the fields in the same order. The activity itself
        // is passed as the listener for the send outcome.
        WatchPingSender.pingWithBytes(
                HiWearParams.getTlvSendData(143,
                        // 版本
                        TlvEncoder.ofInt(2),
                        // 检测时间
                        TlvEncoder.ofLong(detectionTime),
                        // 风险等级
                        TlvEncoder.ofInt(curLevel),
                        // 温度
                        TlvEncoder.ofFloat(Float.floatToIntBits(temp)),
                        // 呼吸率
                        TlvEncoder.ofFloat(Float.floatToIntBits(respRate))),
                this);
    }

    /**
     * Only logs; the error code is not shown to the user and nothing is retried.
     */
    @Override
    public void onSendMsgError(int code) {
        LogUtils.e(simpleName, "发送结果给智能表失败");
    }

    @Override
    public void onSendMsgSuccess() {
        LogUtils.e(simpleName, "发送结果给智能表成功");
    }

    /**
     * Builds a toast with a custom view; the flag selects both the text and the left icon, and the
     * toast sits at the bottom with a 94 dp offset converted to pixels.
     */
    private void showToast(Boolean success) {
        // Toast对象
        Toast mToast = new Toast(this);
        // 获取Toast布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.toast_layout, null);
        // 根据布局文件View对象获取对应控件
        TextView textView = (TextView) view.findViewById(R.id.toast_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.toast_img);
        // 根据标识判断并设置对应数据
        textView.setText(getString(success ? R.string.async_success : R.string.async_fail));
        Drawable drawable = success ? getDrawable(R.drawable.toast_left) : getDrawable(R.drawable.toast_fail_left);
        imageView.setImageDrawable(drawable);
        // 设置View空间
        mToast.setView(view);
        // 设置Toast显示的时长
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.BOTTOM, 0, DensityUtils.dip2Px(94)); //设置Toast显示位置
        // 显示Toast
        mToast.show();
    }

    /**
     * 点击用户须知
     */
    public void showNoticeUser(View view) {
        // When the shared click filter reports that this click should be filtered, the tap is
        // ignored and no screen opens.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        ActivityUtils.switchTo(this, UserNoticeActivity.class);
    }

    /**
     * 点击风险说明
     */
    public void showLevelExplain(View view) {
        // Same click-filter check as showNoticeUser, applied before opening the risk explanation.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        ActivityUtils.switchTo(this, RiskIntroductionActivity.class);
    }
}
