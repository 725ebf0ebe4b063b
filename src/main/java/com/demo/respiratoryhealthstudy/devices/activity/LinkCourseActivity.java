/*
 * Shows the activity_link_course layout under the base toolbar activity, turning off the custom
 * layout and the event bus and leaving every init and load hook empty, so the layout alone
 * provides the content.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityLinkCourseBinding;
import com.study.respiratory.R;

public class LinkCourseActivity extends ToolbarDataBindingActivity<ActivityLinkCourseBinding> {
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
        return R.layout.activity_link_course;
    }

    @Override
    protected String getToolbarTitle() {
        // The title is a fixed literal rather than a string resource looked up through getString.
        return "设备连接教程";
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
