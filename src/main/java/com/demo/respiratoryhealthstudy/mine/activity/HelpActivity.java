/*
 * Help menu screen: a toolbar page titled from tv_help_title that shows activity_help, with two
 * question rows that open further help pages. The lifecycle hooks inherited from ToolbarActivity
 * are empty and the event bus is off, so all of its behaviour is in onViewClicked. If
 * MultiClickFilter lets the tap through, the connect-device question opens HelpDetailActivity and
 * the wear-device question opens HelpTestActivity.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.study.respiratory.R;

/**
 * 说明：帮助页面
 */
public class HelpActivity extends ToolbarActivity {

    @Override
    public void loadData() {
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.tv_help_title);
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
        return R.layout.activity_help;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.question_connect_device, R.id.question_wear_device})
    public void onViewClicked(View view) {
        // If the filter says the tap should be dropped, no page opens.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.question_connect_device:
                ActivityUtils.switchTo(this, HelpDetailActivity.class);
                break;
            case R.id.question_wear_device:
                ActivityUtils.switchTo(this, HelpTestActivity.class);
                break;
            default:
                break;
        }
    }
}
