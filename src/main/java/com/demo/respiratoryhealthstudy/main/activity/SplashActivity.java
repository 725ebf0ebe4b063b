/*
 * Splash screen that decides where the app starts. initView builds a LoginChecker, attaches this
 * activity as its LaunchView and, after a 500 ms delay, calls checkStartup and then finishes. The
 * LaunchView callbacks each open one screen: the user guide, login, the contract to sign, or the
 * main screen. A second path, checkPermission, runs the same delayed check only once storage
 * permission is held. Without that permission it asks for it through EasyPermissions, which
 * reports back through the PermissionCallbacks methods.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.demo.respiratoryhealthstudy.base.BaseDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivitySignContractBinding;
import com.demo.respiratoryhealthstudy.account.presenter.LoginChecker;
import com.demo.respiratoryhealthstudy.account.contract.LaunchView;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.login.activity.SignContractActivity;
import com.demo.respiratoryhealthstudy.manager.ActivityStack;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.respiratory.R;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseDataBindingActivity<ActivitySignContractBinding> implements LaunchView, EasyPermissions.PermissionCallbacks {

    /**
     * Created and attached in initView, so it is null before that; checkStartup answers through
     * the LaunchView methods below.
     */
    private LoginChecker splashPresenter;

    /**
     * The storage permission that checkPermission tests for and requests under request code 10001.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected void initToolbar() {

    }


    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onCustomLayoutSet() {
        setupLayoutWithNavBar(Color.parseColor("#F9FAFC"), true);
    }

    /**
     * The annotation makes EasyPermissions call this method again once request code 10001 is
     * granted, so the granted branch runs either at once or after the user accepts.
     */
    @AfterPermissionGranted(10001)
    private void checkPermission() {
        LogUtils.i(simpleName, "checkPermission");
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // Log files are set up only after storage access is confirmed.
            LogUtils.init(this);
            LogUtils.initSportDir(this);
            // Waits 400 ms, then routes; finish comes after checkStartup so the next screen is
            // started before the splash closes.
            HandlerUtils.getInstance()
                        .ui(null)
                        .postDelayed(() -> {
                            splashPresenter.checkStartup();
                            finish();
                        }, 400);
        } else {
            LogUtils.i(simpleName, "checkPermission needPermission");
            EasyPermissions.requestPermissions(this, getString(R.string.needPermission), 10001, permissions);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initView() {
        splashPresenter = new LoginChecker();
        splashPresenter.attachView(this);

        // The same routing as the granted permission path, with a 500 ms delay and no permission
        // check.
        HandlerUtils.getInstance().ui(null).postDelayed(() -> {
            splashPresenter.checkStartup();
            finish();
        }, 500);

    }


    @Override
    public void onFirstStart() {
        // Uses request code 3031, the same code as the contract screen in onContractUnsigned.
        ActivityUtils.switchForResult(this, UserGuideActivity.class, 3031);
    }

    @Override
    public void onNotLoggedIn() {
        ActivityUtils.switchTo(this, LoginActivity.class);
    }

    @Override
    public void onReadyToEnter() {
        ActivityUtils.switchTo(this, MainActivity.class);
    }

    @Override
    public void onContractUnsigned() {
        ActivityUtils.switchForResult(this, SignContractActivity.class, 3031);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    private String getRationale() {
        // Fills the "$1" placeholder in the rationale text with the storage permission label.
        return getString(R.string.rationale).replace("$1", "“存储”");
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtils.e(simpleName, "onPermissionsDenied");
        // If the user has blocked the request for good, the app opens the system settings dialog
        // with the rationale. Otherwise it closes the whole app through ActivityStack.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder dialogBuilder = new AppSettingsDialog.Builder(this);
            dialogBuilder.setRationale(getRationale());
            dialogBuilder.build().show();
        } else {
            ActivityStack.getInstance().exitApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the method marked @AfterPermissionGranted with the
        // matching code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
