/*
 * Refresh header for SmartRefreshLayout that plays a Lottie animation and shows a percentage text.
 * initView inflates the layout into this view and sets the animation assets. onStartAnimator plays
 * the animation and onFinish cancels it, returning 0. setRefreshProgress updates the text so that
 * the shown percentage only rises, except that a progress of 0 resets it.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.study.respiratory.R;

public class MyRefreshLottieHeader extends LinearLayout implements RefreshHeader {

    private LottieAnimationView lottieView;
    private TextView progressText;

    public MyRefreshLottieHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout and returns this, so both lookups below search
        // the header's own children.
        View root = layoutInflater.inflate(R.layout.home_loading_lottie, this);
        lottieView = root.findViewById(R.id.loading_lottie);
        // This text is both written and parsed back by setRefreshProgress, so it must be empty or
        // hold a number followed by one character, as in "45%".
        progressText = root.findViewById(R.id.refresh_progress);

        //设置 文件夹位置（相对于assets目录）
        lottieView.setImageAssetsFolder("images/1/");
        //设置 动画JSON位置（相对于assets目录）
        lottieView.setAnimation("home_loading.json");
    }

    @NonNull
    @Override
    public View getView() {
        return MyRefreshLottieHeader.this;
    }

    @NonNull
    @Override
    public com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        return com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedFront;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        lottieView.playAnimation();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    /**
     * Reads the shown number back by dropping the last character and parsing the rest, e.g. "45%"
     * gives 45; empty text counts as 0. A progress of 30 then leaves "45%", while 60.7 shows "60%"
     * because the value is truncated.
     */
    public void setRefreshProgress(float progress) {
        String progressStr = (int) progress + "%";
        String text = "";
        int currentProgress = 0;
        // 获取TextView的text值
        text = progressText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            //截取字符串
            String textProgress = text.substring(0, text.length() - 1);
            //转换成数字
            currentProgress = Integer.parseInt(textProgress);
        }

        //设置进度文字
        if (currentProgress < progress) {
            progressText.setText(progressStr);
        }

        // Zero always writes "0%", so the text can start over from the bottom even though lower
        // values are otherwise ignored.
        if (progress == 0) {
            progressText.setText(progressStr);
        }
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        lottieView.cancelAnimation();
        // Returning 0 asks for no extra delay before the header closes.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull com.scwang.smart.refresh.layout.constant.RefreshState oldState, @NonNull com.scwang.smart.refresh.layout.constant.RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }
}
