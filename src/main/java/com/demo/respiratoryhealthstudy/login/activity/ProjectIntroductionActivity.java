/*
 * Shows the project introduction with a join button that opens the personal-info screen and
 * finishes this one, so back does not return here. The content layout sits under a toolbar with an
 * empty title, and the join button's bottom margin is lifted above the navigation bar.
 */
package com.demo.respiratoryhealthstudy.login.activity;

import android.content.Intent;
import android.graphics.Color;

import com.demo.respiratoryhealthstudy.base.SystemBarUtils;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityProjectIntroductionBinding;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.study.respiratory.R;

/**
 * @desc 项目介绍
 */

public class ProjectIntroductionActivity extends ToolbarDataBindingActivity<ActivityProjectIntroductionBinding> {
    @Override
    protected void onCustomLayoutSet() {
        setupLayoutWithNavBar(Color.parseColor("#F9FAFC"), true);
    }

    @Override
    public void initView() {
        // Same rule as the login screen: the navigation bar height plus dip2Px(32).
        SystemBarUtils.adjustForNavigationBar(this, binding.joinView, (android.view.ViewGroup.MarginLayoutParams layoutParams, int navigationBarHeight) -> {
            layoutParams.bottomMargin = navigationBarHeight + DensityUtils.dip2Px(32);
        });
        binding.joinView.setOnClickListener( v -> {
            PersonalInfoActivity.start(this);
            finish();
        });
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }


    @Override
    protected String getToolbarTitle() {
        // An empty title leaves the toolbar without text.
        return "";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_project_introduction;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }
}
