/*
 * Base for activities built with Butter Knife. onCreate sets the layout from getLayoutId, pushes
 * the activity onto ActivityStack, optionally registers with EventBus and goes full screen, and
 * builds the toolbar when showToolbar is true. It then binds views and calls initData, initView,
 * initListener and loadData in that order. onDestroy reverses the registrations, disposes held
 * Disposables, detaches every added presenter and closes the loading dialog. Presenters added here
 * share the presenters list with onDestroy, showLoading and dismissLoading share one lazily
 * created dialog, and permission results are routed through EasyPermissions back to the callbacks
 * in this class.
 */
package com.demo.respiratoryhealthstudy.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.demo.respiratoryhealthstudy.manager.ActivityStack;
import com.misanix.common.http.LoadingDialog;
import com.misanix.common.log.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity基类，提供了一些全空间Activity所需要的公用的方法或变量
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityContract, EasyPermissions.PermissionCallbacks {
    protected String simpleName;
    /**
     * Read only in onDestroy, which skips it while null and skips entries that are null or already
     * disposed.
     */
    private List<Disposable> disposables;
    /**
     * @return 默认为true
     */
    public boolean isAfterMain() {
        return true;
    }
    protected <V extends View> V findView(int viewId) {
        return findViewById(viewId);
    }
    /**
     * 添加一个Presenter
     * @param presenter presenter
     */
    protected void addPresenter(BasePresenter presenter) {
        addPresenterAndAttach(presenter, true);
    }
    /**
     * 添加一个Presenter
     * @param presenter presenter
     */
    protected void addPresenterAndAttach(BasePresenter presenter, boolean needAttach) {
        // Attaches with this activity as the LoadingView before listing the presenter. With
        // needAttach false the presenter is only listed, yet onDestroy still calls detachView on
        // it.
        if (needAttach) {
            presenter.attachView((LoadingView) this);
        }
        presenters.add(presenter);
    }
    /**
     * 初始化标题栏
     */
    protected abstract void initToolbar();

    /**
     * 获取当前的上下文
     *
     * @return 上下文
     */
    public Context getViewContext() {
        return this;
    }

    /**
     * 关闭等待对话框
     */
    public void dismissLoading() {
        // Nulling the field makes the next showLoading build a new dialog instead of reusing the
        // dismissed one. Calling this when no dialog exists does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // 如果系统字体大小变化的话，还原成原来正常的字体大小
        if (res.getConfiguration().fontScale != 1) {
            // Reached whenever the current font scale is not 1, for example 1.3 after the user
            // enlarges system text. A defaulted Configuration brings the scale back to 1. Since
            // every getResources call repeats the check, the reset applies again after each later
            // system change.
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here applies the font reset before the superclass handles the new
        // configuration.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set first so it can tag the log line below and any logging in subclasses.
        simpleName = getClass().getSimpleName();
        LogUtils.e(simpleName, simpleName + " onCreate");
        super.onCreate(savedInstanceState);
        // The layout must be in place before initToolbar and ButterKnife.bind, which look up views
        // inside it.
        setContentView(getLayoutId());
        //将当前Activity 压入栈中
        ActivityStack.getInstance().push(this);
        // Matched by the unregister in onDestroy. Both ask isEventBusEnabled, so its answer must
        // stay the same for the activity's whole life.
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
        // Binding after initToolbar lets Butter Knife also reach views that initToolbar adds, such
        // as the content layout that ToolbarActivity inflates.
        ButterKnife.bind(this);
        // The intent is read before views are set up and before loadData, so the later steps can
        // use what initData stored.
        initData(getIntent());
        initView();
        initListener();
        loadData();
    }

    protected abstract boolean isFullScreen();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
        if (isEventBusEnabled()){
            EventBus.getDefault().unregister(this);
        }
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
        // Every listed presenter is detached, including those added with needAttach false.
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        dismissLoading();
    }

    protected abstract boolean isEventBusEnabled();

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog opens only when at least one denied permission was denied
        // permanently. Other denials end here without any UI.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setRationale(getRationale());
            builder.build().show();
        }
    }

    /**
     * Subclasses override this to supply the rationale text shown in that app settings dialog.
     */
    public String getRationale() {
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions with this activity as callback is what triggers
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }
    /**
     * 设置加载对话框的按键监听
     */
    protected void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        // Needs a dialog created by showLoading and not yet dismissed, because dismissLoading
        // clears the field.
        loadingDialog.setOnKeyListener(onKeyListener);
    }

    public void showLoading() {
        // Created once on demand and reused by later calls until dismissLoading clears it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }
    private Dialog loadingDialog;
    /**
     * Initialised with the instance, so presenters can be added from any step that onCreate calls.
     */
    protected List<BasePresenter> presenters = new ArrayList<>();
}
