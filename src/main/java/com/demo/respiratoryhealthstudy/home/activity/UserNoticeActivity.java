/*
 * Static screen showing the activity_user_notice layout under a toolbar titled with the
 * user_notice string; every setup hook is empty, so nothing is loaded and no listeners are
 * attached, and the event bus is off.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.study.respiratory.R;

public class UserNoticeActivity extends ToolbarActivity {
    @Override
    protected String getToolbarTitle() {
        return getString(R.string.user_notice);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_notice;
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
