/*
 * Static page opened from the help menu's wear-device question: it gives ToolbarActivity the
 * shared help title and the activity_help_test layout, leaves its hooks empty and keeps the event
 * bus off.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.study.respiratory.R;

/**
 * 说明：如何正确测试页面
 */
public class HelpTestActivity extends ToolbarActivity {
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
        return R.layout.activity_help_test;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }
}
