/*
 * Activity base whose outer layout is a shared toolbar screen; the subclass's data-binding layout
 * is inflated into its content frame, and the title comes from getToolbarTitle. It can also
 * prepend a spacer the height of the status bar, so the window draws edge to edge while the
 * toolbar stays below the status bar.
 */
package com.demo.respiratoryhealthstudy.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.misanix.common.utils.HandlerUtils;
import com.study.respiratory.R;

public abstract class ToolbarDataBindingActivity<T extends ViewDataBinding> extends BaseDataBindingActivity<T> {

    protected Toolbar toolbar;
    protected FrameLayout contentLayout;

    @Override
    protected void initToolbar() {
        toolbar = (Toolbar) findView(R.id.toolbar);
        contentLayout = (FrameLayout) findView(R.id.fl_content);
        // Inflated with no parent and not attached, then added by hand to the frame, so the
        // binding root gets the frame as its parent.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this),
                getContentLayoutId(), null, false);
        contentLayout.addView(binding.getRoot());
        toolbar.setTitle(getToolbarTitle());
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick());
        //状态栏文字深色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void setupLayoutWithNavBar(int statusBarFillColor, boolean isUseBlackTextColorOnStatusBar) {
        // The cast requires the root of the toolbar layout to be a LinearLayout, so the spacer
        // inserted at index 0 sits above the toolbar.
        LinearLayout llRoot = (LinearLayout) LayoutInflater.from(this).inflate(getLayoutId(), null);
        //状态栏占位视图，高度为状态栏高度
        View statusView = new View(this);
        statusView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                SystemBarUtils.getStatusBarHeight(ToolbarDataBindingActivity.this)));
        statusView.setBackgroundColor(statusBarFillColor);
        llRoot.addView(statusView, 0);
        setContentView(llRoot);
        // These flags let the window extend under the status bar; the spacer keeps the content
        // from being covered by it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        if (isUseBlackTextColorOnStatusBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // toolbar is read only when the posted task runs, so it must be assigned by then or this
        // throws a NullPointerException.
        HandlerUtils.getInstance().ui(null).post(() -> toolbar.setBackgroundColor(statusBarFillColor));
    }

    protected void onNavigationClick() {
        finish();
    }

    /**
     * Valid only after initToolbar has set the toolbar.
     */
    protected void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean showToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.toolbar_layout;
    }

    protected abstract String getToolbarTitle();

    protected abstract int getContentLayoutId();
}
