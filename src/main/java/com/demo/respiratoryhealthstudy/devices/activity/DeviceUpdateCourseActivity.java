/*
 * Shows the activity_device_update_course layout under a toolbar titled from the
 * page_device_update_course_title string, with custom layout and event bus turned off and every
 * init and load hook left empty. LinkErrorActivity opens this screen from its course view.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityDeviceUpdateCourseBinding;
import com.study.respiratory.R;

public class DeviceUpdateCourseActivity extends ToolbarDataBindingActivity<ActivityDeviceUpdateCourseBinding> {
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
        return R.layout.activity_device_update_course;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.page_device_update_course_title);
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
