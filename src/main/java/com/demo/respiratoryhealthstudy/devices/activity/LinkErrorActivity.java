/*
 * Shows a device link error screen. start packs a model flag and an app version into the intent,
 * and initData reads them back to fill the error text and to decide whether openHealthView
 * appears. initView then lifts the course button above the navigation bar and wires the two click
 * targets. The extra keys written in start and read in initData must stay identical; otherwise the
 * defaults, false and null, apply.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.demo.respiratoryhealthstudy.base.SystemBarUtils;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityLinkErrorBinding;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.misanix.common.utils.OpenLinkUtils;
import com.study.respiratory.R;

public class LinkErrorActivity extends ToolbarDataBindingActivity<ActivityLinkErrorBinding>{
    public static void start(Context context, boolean isR2AirModel, String appVersion) {
        Intent intent = new Intent(context, LinkErrorActivity.class);
        intent.putExtra("key_watch_type", isR2AirModel);
        intent.putExtra("key_version_name", appVersion);
        context.startActivity(intent);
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
        return R.layout.activity_link_error;
    }

    @Override
    protected String getToolbarTitle() {
        return "设备";
    }

    @Override
    public void initData(Intent intent) {
        boolean isR2AirModel = intent.getBooleanExtra("key_watch_type", false);
        String appVersion = intent.getStringExtra("key_version_name");
        // The version is substituted by String.format into the device_link_error_reason resource,
        // and a missing extra reaches it as null.
        binding.errorContentView.setText(String.format(getString(R.string.device_link_error_reason), appVersion));
        // A true isR2AirModel hides the button that leads to jumpToHwHealth, so only the course
        // button remains.
        binding.openHealthView.setVisibility(isR2AirModel ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initView() {
        SystemBarUtils.adjustForNavigationBar(this, binding.courseView, (ConstraintLayout.LayoutParams lp, int navHeight) -> {
            // The courseView bottom margin becomes the navigation bar height plus 35 dp converted
            // to pixels by DensityUtils.dip2Px, which keeps the button clear of the navigation
            // bar.
            lp.bottomMargin = navHeight + DensityUtils.dip2Px(35);
        });
        binding.openHealthView.setOnClickListener(v -> {
            OpenLinkUtils.jumpToHwHealth(this);
        });
        binding.courseView.setOnClickListener(v -> {
            ActivityUtils.switchTo(this, DeviceUpdateCourseActivity.class);
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }
}
