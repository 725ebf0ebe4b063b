/*
 * Base for fragments using Butter Knife. onCreateView inflates getLayoutId, binds fields to it and
 * caches the root until onDestroyView clears it, so each new view hierarchy is inflated and bound
 * fresh. onViewCreated then calls initView, bindViews and loadData in that order. Presenters added
 * through addPresenter are attached right away and again on every onCreateView, and they are
 * detached in onDestroyView together with the unbinding and closing of the loading dialog.
 * Permission results go through EasyPermissions, and a permanent denial opens the app settings
 * dialog.
 */
package com.demo.respiratoryhealthstudy.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.misanix.common.http.LoadingDialog;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * fragment基类
 *
 *
 */
public abstract class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks, FragmentContract, LoadingView {
    protected String simpleName;
    protected Activity activity;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound fields.
     */
    private Unbinder unbinder;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private ViewGroup rootView;
    /**
     * 关闭等待对话框
     */
    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    protected void addPresenter(BasePresenter presenter) {
        // Attached at once with this fragment as the LoadingView. onCreateView attaches it again
        // each time the view is built.
        presenter.attachView(this);
        presenters.add(presenter);
    }
    /**
     * 获取权限提示信息。
     */

    private String getPermissionRationale() {
        return getString(R.string.permission_require);
    }
    /**
     * 获取权限被永久拒绝后的提示信息，子类可重写。
     */

    public String getPermanentlyDeniedMessage() {
        return getString(R.string.permission_permanently_denied);
    }
    /**
     * Returns the host activity, which is null while the fragment is not attached.
     */
    public Context getHostContext() {
        return getActivity();
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        simpleName = getClass().getSimpleName();
        // getArguments is null when no arguments were set, and restoreState receives it unchanged.
        restoreState(getArguments());
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with attachToParent false, so the framework attaches the root to container.
            rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Butter Knife binds this fragment's fields to views in the new root.
            unbinder = ButterKnife.bind(this, rootView);
            simpleName = getClass().getSimpleName();
        }
        // Runs on every onCreateView, so presenters detached in onDestroyView are attached again
        // when the view is rebuilt.
        for (BasePresenter presenter : presenters) {
            presenter.attachView(this);
        }
        return rootView;
    }
    @Override
    public void onDestroyView() {
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        // Unbinding clears the bound view fields so they do not keep the destroyed views alive.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Clearing the cached root makes the next onCreateView inflate and bind a new view.
        rootView = null;
        dismissLoading();
        super.onDestroyView();
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.i(simpleName, "onPermissionsDenied->权限被禁止：" + perms);
        // Only a permanent denial among perms opens the settings dialog, titled by
        // getPermissionRationale with getPermanentlyDeniedMessage as body.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setTitle(getPermissionRationale());
            builder.setRationale(getPermanentlyDeniedMessage());
            builder.build().show();
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order initView, bindViews, loadData lets each step use what the previous one set up.
        initView(view);
        bindViews(view);
        loadData();
    }
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            // Uses the host activity as the dialog's context, so this needs the fragment to be
            // attached.
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    private Dialog loadingDialog;
    List<BasePresenter> presenters = new ArrayList<>(0);
}
