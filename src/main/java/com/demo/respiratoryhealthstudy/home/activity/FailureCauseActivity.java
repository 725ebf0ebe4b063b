/*
 * Static screen showing the activity_failure_cause layout under a toolbar titled with the
 * fail_cause string; every setup hook is empty, so nothing is loaded and no listeners are
 * attached, and the event bus is off.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.study.respiratory.R;

public class FailureCauseActivity extends ToolbarActivity {
    @Override
    protected String getToolbarTitle() {
        return getString(R.string.fail_cause);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_failure_cause;
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }
}
