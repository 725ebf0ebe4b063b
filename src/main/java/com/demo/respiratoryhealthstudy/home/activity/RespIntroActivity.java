/*
 * Static screen showing the activity_resp_intro layout under a toolbar titled with the resp_intro
 * string; every setup hook is empty, so nothing is loaded and no listeners are attached, and the
 * event bus is off.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.study.respiratory.R;

public class RespIntroActivity extends ToolbarActivity {
    @Override
    protected String getToolbarTitle() {
        return getString(R.string.resp_intro);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_resp_intro;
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
