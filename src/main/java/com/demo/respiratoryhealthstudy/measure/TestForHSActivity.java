/*
 * Runs a fixed 15-second timing check. Pressing the start button disables it and starts a linear
 * animator that moves the seek bar's progress from 0 to 15000 over 15000 ms. The animator's
 * listener records wall-clock time at start and at end, re-enables the button, and prints both
 * timestamps with the elapsed whole seconds. This lets the measured duration be compared with the
 * nominal 15 seconds.
 */
package com.demo.respiratoryhealthstudy.measure;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.animation.LinearInterpolator;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityTest4HsBinding;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

/**
 * 黑鲨手机测试：计时 15 秒
 */
public class TestForHSActivity extends ToolbarDataBindingActivity<ActivityTest4HsBinding> {

    @Override
    public void initView() {
        // The progress range equals the duration in milliseconds, so each progress unit stands for
        // one millisecond of animation.
        final ObjectAnimator animator = ObjectAnimator.ofInt(binding.seek, "progress", 0, 15 * 1000);
        animator.setDuration(15 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {

            // These fields outlive a single run, because the same animator and listener are reused
            // on every button press.
            private long startTime;
            private long endTime;

            @Override
            public void onAnimationStart(Animator animation) {
                startTime = System.currentTimeMillis();
                LogUtils.e(simpleName, "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                endTime = System.currentTimeMillis();
                LogUtils.e(simpleName, "onAnimationEnd");
                binding.start.setEnabled(true);
                // Example: a start of 1000 and an end of 16020 differ by 15020 ms, which integer
                // division by 1000 shows as 15.
                binding.result.setText(String.format("开始时间：%d\n结束时间：%d\n计时：%d", startTime, endTime, (int)(endTime - startTime) / 1000));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        binding.start.setOnClickListener(v -> {
            // Disabling the button before starting keeps a second press from restarting the
            // animator mid-run; onAnimationEnd turns it back on.
            binding.start.setEnabled(false);
            animator.start();
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData(Intent intent) {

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
    protected String getToolbarTitle() {
        return "黑鲨手机测试";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_test_4_hs;
    }
}
