/*
 * Base for activities whose views come from a data binding. onCreate either inflates getLayoutId
 * through DataBindingUtil.setContentView into binding, or leaves the layout to onCustomLayoutSet
 * when useCustomLayout is true. It then runs the same sequence as the Butter Knife base: push onto
 * ActivityStack, optional EventBus registration and full screen, the toolbar, then initData,
 * initView, initListener and loadData. setupLayoutWithNavBar is a ready-made custom layout that
 * places a coloured strip the height of the status bar above the bound layout. onDestroy undoes
 * the registrations, disposes Disposables, detaches presenters and closes the loading dialog
 * shared with showLoading.
 */
package com.demo.respiratoryhealthstudy.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.manager.ActivityStack;
import com.misanix.common.http.LoadingDialog;
import com.misanix.common.log.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用DataBinding的Activity基类
 * @param <T>  DataBinding类型
 *
 */
public abstract class BaseDataBindingActivity<T extends ViewDataBinding> extends AppCompatActivity implements ActivityContract {
    protected String simpleName;
    private List<Disposable> disposables;
    /**
     * Assigned in onCreate on the default path. On the custom layout path it is assigned only by
     * what onCustomLayoutSet does, for example by calling setupLayoutWithNavBar.
     */
    protected T binding;
    protected <V extends View> V findView(int viewId) {
        return findViewById(viewId);
    }
    /**
     * True only while a dialog created by showLoading exists and is on screen.
     */
    public boolean isLoadingShowing(){
        return loadingDialog !=null && loadingDialog.isShowing();
    }
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    /**
     * @see #useCustomLayout()
     * 需要自定义的布局需要重写此方法
     */
    protected void onCustomLayoutSet() {
    }

    /**
     * 初始化标题栏
     */
    protected abstract void initToolbar();

    /**
     * statusBarBg is a colour int passed to setBackgroundColor. The root is a vertical
     * LinearLayout holding first a plain View sized by SystemBarUtils.getStatusBarHeight and
     * filled with that colour, then the bound layout, so content starts just below the strip. The
     * layout-in-screen and no-limits flags let the window draw under the status bar, where the
     * strip sits. With lightStatusFont true the light-status-bar flag asks for dark status bar
     * icons.
     */
    protected void setupLayoutWithNavBar(final int statusBarBg, boolean lightStatusFont) {
        LinearLayout layoutNavBar = new LinearLayout(this);
        layoutNavBar.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layoutNavBar.setOrientation(LinearLayout.VERTICAL);
        final View vStatusBar = new View(this);
        vStatusBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                SystemBarUtils.getStatusBarHeight(this)));
        vStatusBar.setBackgroundColor(statusBarBg);
        // The navigation bar height is only logged and does not affect the layout.
        LogUtils.e(simpleName, "getNavigationBarHeight -> " + SystemBarUtils.getNavigationBarHeight(this));
        layoutNavBar.addView(vStatusBar);
        // Inflated without a parent and not attached; the LinearLayout adds its root on the next
        // line.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutId(), null, false);
        layoutNavBar.addView(binding.getRoot());
        setContentView(layoutNavBar);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (lightStatusFont) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // 如果系统字体大小变化的话，还原成原来正常的字体大小
        if (res.getConfiguration().fontScale != 1) {
            // Runs when the font scale is not 1, for example 1.15. A defaulted Configuration puts
            // the scale back to 1 on every getResources call.
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources applies the font reset before the superclass processes the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        simpleName = getClass().getSimpleName();
        LogUtils.e(simpleName, simpleName + " onCreate");
        super.onCreate(savedInstanceState);
        // Only one branch sets the content view. A subclass returning true must therefore call
        // setContentView itself in onCustomLayoutSet, or the window stays without content.
        if (useCustomLayout()) {
            onCustomLayoutSet();
        } else {
            binding = DataBindingUtil.setContentView(this, getLayoutId());
        }
        //将当前Activity 压入栈中
        ActivityStack.getInstance().push(this);
        // Paired with the unregister in onDestroy through the same isEventBusEnabled check.
        if (isEventBusEnabled()){
            EventBus.getDefault().register(this);
        }
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (showToolbar()) {
            initToolbar();
        }
        // There is no view binding step here; subclasses reach views through binding or findView.
        initData(getIntent());
        initView();
        initListener();
        loadData();
    }

    protected abstract boolean useCustomLayout();

    protected abstract boolean isFullScreen();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
        if (isEventBusEnabled()){
            EventBus.getDefault().unregister(this);
        }
        // Stays null unless set elsewhere; null entries and already disposed entries are skipped.
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
        // Presenters are detached after the activity has left ActivityStack and EventBus.
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        dismissLoading();
    }

    public Context getViewContext() {
        return this;
    }
    protected abstract boolean isEventBusEnabled();
    /**
     * One dialog is created on demand and reused until dismissLoading clears it.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }
    private Dialog loadingDialog;
    protected List<BasePresenter> presenters = new ArrayList<>();
}
