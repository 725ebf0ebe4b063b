/*
 * Static screen showing the activity_risk_introduction layout under a toolbar titled with the
 * risk_level string; every setup hook is empty, so nothing is loaded or listened to, and the event
 * bus is off.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.study.respiratory.R;

public class RiskIntroductionActivity extends ToolbarActivity {

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.risk_level);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_risk_introduction;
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
