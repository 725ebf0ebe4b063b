/*
 * Shows a static screen built entirely from the activity_about_period_measurement layout, under a
 * toolbar whose title comes from the page_about_period_measuring_title string. It turns off the
 * custom layout and the event bus, and leaves its data, view, listener and load hooks empty, so
 * nothing is read from the intent and no listeners are attached.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityAboutPeriodMeasurementBinding;
import com.study.respiratory.R;

public class AboutPeriodMeasurementActivity extends ToolbarDataBindingActivity<ActivityAboutPeriodMeasurementBinding> {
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
        return R.layout.activity_about_period_measurement;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.page_about_period_measuring_title);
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
