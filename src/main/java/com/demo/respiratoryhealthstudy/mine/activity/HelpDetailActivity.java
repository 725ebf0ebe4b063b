/*
 * Static help page for when the device will not connect: it gives ToolbarActivity the shared help
 * title and the activity_help_detail layout, leaves every lifecycle hook empty and turns the event
 * bus off.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.study.respiratory.R;

/**
 * 说明：无法连接设备-->关于饭连接设备的解决方案
 */
public class HelpDetailActivity extends ToolbarActivity {
    @Override
    protected String getToolbarTitle() {
        return getString(R.string.tv_help_title);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_help_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }
}
