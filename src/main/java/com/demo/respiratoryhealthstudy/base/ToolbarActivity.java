/*
 * Wraps each subclass screen in the shared toolbar_layout. BaseActivity sets that layout, and
 * because showToolbar returns true it calls initToolbar. initToolbar inflates getContentLayoutId
 * into the fl_content frame and sets up the toolbar with title and back navigation.
 */
package com.demo.respiratoryhealthstudy.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.study.respiratory.R;

/**
 * 含有标题栏的统一使用的Activity,使用了Butter Knife框架
 */

public abstract class ToolbarActivity extends BaseActivity {
    public Toolbar mToolbar;
    private FrameLayout contentLayout;
    protected TextView saveButton;
    @Override
    protected void initToolbar() {
        mToolbar = (Toolbar) findView(R.id.toolbar);
        contentLayout = (FrameLayout) findView(R.id.fl_content);
        saveButton = (TextView) findView(R.id.save);
        // Inflated without a parent, so layout_ attributes on the content root are not applied.
        // This runs before ButterKnife.bind, so subclass fields in the content layout get bound.
        View contentView = LayoutInflater.from(this).inflate(getContentLayoutId(), null);
        contentLayout.addView(contentView);
        mToolbar.setTitle(getToolbarTitle());
        setSupportActionBar(mToolbar);
        // The navigation icon closes this activity.
        mToolbar.setNavigationOnClickListener(v -> finish());
        View decor = getWindow().getDecorView();
        // Sets the light-status-bar flag, which asks for dark status bar icons.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    @Override
    protected boolean isFullScreen() {
        return false;
    }
    protected abstract String getToolbarTitle();
    protected abstract int getContentLayoutId();
    @Override
    public int getLayoutId() {
        return R.layout.toolbar_layout;
    }
    @Override
    public boolean showToolbar() {
        return true;
    }
}
