/*
 * Shows the activity_device_info layout under the base toolbar activity, with no custom layout and
 * no event bus, and with empty data, view, listener and load hooks, so the screen is only what the
 * layout declares.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityDeviceInfoBinding;

public class DeviceInfoActivity extends ToolbarDataBindingActivity<ActivityDeviceInfoBinding> {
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
        return com.study.respiratory.R.layout.activity_device_info;
    }

    @Override
    protected String getToolbarTitle() {
        // The title is an empty literal, so the toolbar shows no title text.
        return "";
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }
}
