/*
 * Loading footer for SmartRefreshLayout that shows a Lottie animation. The constructor inflates
 * the layout into this view and points the animation at its assets. The refresh layout then calls
 * onStartAnimator to play it and onFinish to stop it; every other callback is empty or returns
 * false.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.study.respiratory.R;

public class MyRefreshLottieFooter extends LinearLayout implements com.scwang.smart.refresh.layout.api.RefreshFooter {

    private LottieAnimationView lottieView;

    public MyRefreshLottieFooter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout as a child and returns this, so findViewById
        // searches the footer's own children.
        View root = layoutInflater.inflate(R.layout.loading_lottie, this);
        // Both paths below are relative to assets; the folder holds the images that the JSON
        // animation refers to.
        lottieView = root.findViewById(R.id.loading_lottie);

        //设置 文件夹位置（相对于assets目录）
        lottieView.setImageAssetsFolder("images/0/");
        //设置 动画JSON位置（相对于assets目录）
        lottieView.setAnimation("loading.json");
    }

    @NonNull
    @Override
    public View getView() {
        // The footer itself is the view the refresh layout places.
        return MyRefreshLottieFooter.this;
    }

    @NonNull
    @Override
    public com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        // FixedFront keeps the footer fixed in front of the content instead of moving with it.
        return com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedFront;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        lottieView.playAnimation();
    }

    /**
     * Drag and release are ignored; the animation runs only between onStartAnimator and onFinish.
     */
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returning 0 asks for no extra delay before the footer closes.
        lottieView.cancelAnimation();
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
    public boolean setNoMoreData(boolean noMoreData) {
        // Returns false for any request, as the footer has no no-more-data display.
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
