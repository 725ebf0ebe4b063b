/*
 * Hosts the app's four bottom tabs and drives the watch workflow from one shared task-stream
 * device transaction. initView builds the tab fragments, shows the home tab and starts a chain
 * that checks and requests permissions, then inspects the remote watch list. The measure button
 * and the home-tab reselect event reuse that same transaction with their own step chains. Every
 * chain ends in onTransactionError, which quits the transaction, marks the activity ready and
 * tries handleTransactionException before falling back to TransactionErrorHandler by step code.
 * Tab switching keeps the toolbar, status bar and fragment visibility in step.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.demo.respiratoryhealthstudy.devices.activity.LinkErrorActivity;
import com.demo.respiratoryhealthstudy.devices.activity.WatchDetailActivity;
import com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragment;
import com.demo.respiratoryhealthstudy.discover.fragment.FindFragment;
import com.demo.respiratoryhealthstudy.watch.util.TransactionErrorHandler;
import com.demo.respiratoryhealthstudy.watch.util.WatchVersionChecker;
import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.contract3.ConsentPresenter;
import com.demo.respiratoryhealthstudy.contract3.ConsentView;
import com.demo.respiratoryhealthstudy.presenter2.ConsentPresenterImpl;
import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.main.dialog.NewDeviceDialog;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.mine.fragment.MineFragment;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.GalileoWatch;
import com.demo.respiratoryhealthstudy.model.JupiterWatch;
import com.demo.respiratoryhealthstudy.model.NullWatch;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchService;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.manager.ActivityStack;
import com.demo.respiratoryhealthstudy.manager.PollingManager;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.AvatarShowCompat;
import com.demo.respiratoryhealthstudy.utils.DialogManager;
import com.misanix.common.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.ShowScopeGuideHelper;
import com.demo.respiratoryhealthstudy.utils.SilentOpenWatchUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.demo.respiratoryhealthstudy.utils.device.TaskStreamDeviceTransaction;
import com.demo.respiratoryhealthstudy.account.model.Flag;
import com.demo.respiratoryhealthstudy.account.model.SingletonHolder;
import com.demo.respiratoryhealthstudy.consent.AgreementUpdateHelper;
import com.demo.respiratoryhealthstudy.measure.error.MeasureErrors;
import com.demo.respiratoryhealthstudy.measure.error.MeasureNavigator;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.MultiClickFilter;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.ThreadUtil;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;

import com.huawei.agconnect.config.AGConnectServicesConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements LoadingView, ConsentView {
    private final String tag = MainActivity.class.getSimpleName();

    @BindView(R.id.homeDetect)
    LottieAnimationView detect;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content_rb_home)
    TextView rbHome;
    @BindView(R.id.content_rb_find)
    TextView rbFind;
    @BindView(R.id.content_rb_devices)
    TextView rbDevice;
    @BindView(R.id.content_rb_mine)
    TextView rbMine;
    @BindView(R.id.fragment_container)
    FrameLayout frameLayout;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(butterknife.R.id.icon)
    CircleImageView mCivAvatar;
    /**
     * Tab fragments keyed by tab view id, so one id drives both the fragment lookup in selectTab
     * and the highlight; filled once by initFragments and never replaced.
     */
    private Map<Integer, Fragment> fragments;
    /**
     * Simple class name of the fragment on screen; switchFragment compares against it to ignore
     * repeat selections, and empty means none is shown yet.
     */
    private String currentFragmentName = "";
    /**
     * View id of the highlighted tab, -1 until the first selectTab; switchFragment also uses it to
     * find the fragment to hide.
     */
    private int currentTabId = -1;
    /**
     * One transaction shared by the startup chain, the measure chain and checkCurrentWatch; each
     * flow calls begin() on it, and the guide and new-device dialog later call continueTask on the
     * same object.
     */
    private TaskStreamDeviceTransaction deviceTransaction;

    //请求的权限
    private Permission[] requiredPermissions = new Permission[]{Permission.DEVICE_MANAGER, Permission.NOTIFY};
    /**
     * Each dialog is created on first need and reused, so repeated errors or clicks do not build
     * duplicates.
     */
    private ConnectDialog deviceBindDialog, healthLoginDialog, sportHealthDialog;
    private NewDeviceDialog newDeviceDialog;
    private HomeFragment homeFragment;
    /**
     * True until the tab is first selected; selectTab uses these to skip the refresh event on the
     * first selection and post it on later ones, and connect() reads devicesInitialSelect to tell
     * whether the devices tab has ever been shown.
     */
    private boolean devicesInitialSelect = true;
    private boolean homeInitialSelect = true;

    /**
     * Static handler bound to the looper of the thread that loads the class; any message it
     * receives just clears exitPending, ending the double-back exit window. It also delays
     * SendUserInfoTask.
     */
    private static final Handler exitHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };
    /**
     * Set by the first back press and cleared two seconds later by exitHandler; being static, it
     * is shared by every instance.
     */
    private static boolean exitPending;

    /**
     * Becomes true after the startup watch-list step or after any transaction error; only then
     * does the code-9 branch re-request permissions.
     */
    private boolean ready = false;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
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
    protected void initToolbar() {
        //设置状态栏，白底黑字
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置为白底 黑字
        setSupportActionBar(toolbar);
    }

    @Override
    public void initData(Intent intent) {
        // This registration pairs with stop in onStop and destroy in onDestroy.
        DialogManager.getInstance().register(this);
        UploadParseService.uploadHistoryToParse();
        UploadHiResearchService.uploadHistoryToHiResearch();
        StateHelper.setLoginState(true);
        // The push token is fetched on a worker thread, so initData does not wait for it.
        initHmsPush();

        // loadInformedConsent answers through onInformedConsentLoaded or onInformedConsentFailed
        // at the end of this class.
        consentPresenter = new ConsentPresenterImpl();
        addPresenter(consentPresenter);
        consentPresenter.loadInformedConsent();
    }

    @Override
    public void initView() {
        // Fragments must exist before selectTab reads them from the map; this first home selection
        // also consumes homeInitialSelect, so no refresh event is posted.
        initFragments();
        selectTab(R.id.content_rb_home);

        detect.setImageAssetsFolder("images/2/");
        detect.setAnimation("huxi_celiang.json");
        detect.playAnimation();

        // The helper's transaction is cast to the task-stream type, whose chain methods are used
        // below.
        deviceTransaction = (TaskStreamDeviceTransaction) DeviceHelper.getInstance().getDeviceTransaction();
        deviceTransaction.setTag(MainActivity.class.getSimpleName() + "_DeviceTransaction");
        LogUtils.e(simpleName, "Main Task");
        // Steps run in order: permission check, permission request, remote watch list, with any
        // failure going to onTransactionError. Callbacks may arrive off the main thread, which is
        // why UI work in them goes through runOnUiThread.
        deviceTransaction
                .begin()
                .checkPermissions(WatchHelper.getInstance().getPermissionsGroup(), grantedPermissions -> {
                    // Only the first two results are read; both must be true to count as granted.
                    boolean granted = grantedPermissions[0] && grantedPermissions[1];
                    LogUtils.e(tag, Thread.currentThread().getName() + " -> checkPermissions callback:" + !granted);
                    // The guide is shown only while no scope guide has been recorded;
                    // showPermissionGuide records it and then calls continueTask. The callback
                    // returns true exactly when the guide is being shown.
                    if (!granted && !StateHelper.hasScopeGuide()) {
                        runOnUiThread(this::showPermissionGuide);
                    }
                    LogUtils.e(tag, "check -> " + (!granted && !StateHelper.hasScopeGuide()));
                    return !granted && !StateHelper.hasScopeGuide();
                })
                .requestPermissions(requiredPermissions, (granted, actualPermissions, refusedPermissions) -> {
                    LogUtils.e(tag, "requestPermissions callback : " + granted + ",refuse.length -> " + (refusedPermissions == null ? "null" : String.valueOf(refusedPermissions.length)));
                    // quit() is called when the callback reports granted or at least one refused
                    // permission; a null refused array counts as no refusal.
                    if (granted
                            || (refusedPermissions != null && refusedPermissions.length > 0)) {
                        deviceTransaction.quit();
                    }
                    return false;
                })
                .remoteWatchList(WatchHelper.getInstance().getMatchSet(), (remoteWatches, currentWatch) -> {
                    LogUtils.e(tag, "remoteWatchList callback");
                    // A watch counts as new only when it is a real device, not null and not a
                    // NullWatch, that WatchHelper reports as new; that case opens the new-device
                    // dialog, whose dismissal calls continueTask.
                    boolean showDialog = currentWatch != null
                            && !(currentWatch instanceof NullWatch)
                            && WatchHelper.getInstance().isNewWatch(currentWatch.getDevice());

                    if (showDialog) {
                        runOnUiThread(() -> showNewDeviceDialog(currentWatch));
                    } else if (currentWatch != null && WatchHelper.getInstance().exist(currentWatch)) {
                        if (currentWatch.isCapacityOpen()) {
                            SilentOpenWatchUtil.openCapacity();
                        }
                        SendUserInfoTask mSendUserInfoTask = new SendUserInfoTask(this);
                        exitHandler.postDelayed(mSendUserInfoTask, 2000);
                    }
                    // ready is set whether or not a watch was found, and the shared
                    // SingletonHolder instance is then posted on the event bus.
                    ready = true;
                    SingletonHolder listener = SingletonHolder.getInstance();
                    EventBus.getDefault().post(listener);
                    return false;
                })
                .start((code, exception) -> onTransactionError(code, exception));
    }

    /**
     * Selects the new tab view and deselects the previous one by id; calling it with the current
     * tab does nothing.
     */
    private void highlightTab(View tab) {
        int id = tab.getId();
        if (currentTabId != id) {
            tab.setSelected(true);

            if (currentTabId != -1)
                findViewById(currentTabId).setSelected(false);

            currentTabId = id;
        }
    }

    /**
     * Posts a refresh event only on re-selection: the second time the devices tab is chosen,
     * devicesInitialSelect is already false and EventBusBean(17) is posted. The home tab posts 18
     * instead, which startCheck receives and turns into checkCurrentWatch.
     */
    public void selectTab(int id) {
        if (id == R.id.content_rb_devices) {
            if (devicesInitialSelect) {
                devicesInitialSelect = false;
            } else {
                EventBus.getDefault().post(new EventBusBean(17));
            }
        }
        if (id == R.id.content_rb_home) {
            if (homeInitialSelect) {
                homeInitialSelect = false;
            } else {
                EventBus.getDefault().post(new EventBusBean(18));
            }
        }
        // The fragment is swapped before highlightTab updates currentTabId, because switchFragment
        // hides the fragment stored under the old id; reversing the calls would leave the old
        // fragment visible.
        switchFragment(fragments.get(id));
        highlightTab(findViewById(id));
    }

    /**
     * Hiding sets GONE; showing makes the view visible and loads the stored photo only when a user
     * exists with a non-empty photo, otherwise the view keeps whatever image it had.
     */
    private void showAvatar(boolean show) {
        if (show) {
            mCivAvatar.setVisibility(View.VISIBLE);
            UserInfoBean user = UserInfoBeanDB.getInstance().getUserInfo();
            if (user != null && !TextUtils.isEmpty(user.getUserPhoto())) {
                AvatarShowCompat.show(this, user, mCivAvatar);
            }
        } else {
            mCivAvatar.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is built once and later calls only update it with setWatch. connect() runs its
     * version checks on the watch captured when the dialog was built, while the saved and launched
     * watch comes from getWatch().
     */
    private void showNewDeviceDialog(Watch watch) {
        if (newDeviceDialog == null) {
            newDeviceDialog = new NewDeviceDialog(MainActivity.this) {
                @Override
                public void connect() {
                    // Dismissing triggers the dismiss listener set below, which calls continueTask
                    // on the shared transaction.
                    this.dismiss();
                    LogUtils.e(MainActivity.this.tag, "HiWearConfig.softWareVersion -> " + HiWearConfig.softWareVersion);
                    // An empty software version sends the user to another app by scheme instead of
                    // connecting.
                    if (TextUtils.isEmpty(HiWearConfig.softWareVersion)) {
                        OpenLinkUtils.jumpToAppByScheme(MainActivity.this);
                        return;
                    }
                    WatchHelper helper = WatchHelper.getInstance();
                    boolean isSmart = helper.isSmartWatch(watch);

                    // Smart watches are checked with the Galileo rule and others with the Jupiter
                    // rule, both keyed by device name.
                    boolean notSupport = isSmart
                            ? WatchVersionChecker.isGalileoVersionOutdated(
                            watch.getDevice().getName(), HiWearConfig.softWareVersion
                    )
                            : WatchVersionChecker.isJupiterVersionOutdated(
                            watch.getDevice().getName(),
                            HiWearConfig.softWareVersion
                    );
                    // Outdated firmware opens LinkErrorActivity with the version
                    // WatchVersionChecker requires for that device name, and nothing is saved.
                    if (notSupport) {
                        LinkErrorActivity.start(MainActivity.this,
                                isSmart,
                                WatchVersionChecker.getRequiredVersion(
                                        watch.getDevice().getName()));
                        return;
                    }
                    Watch currentWatch = getWatch();
                    // The watch is saved before the type check below, so an unsupported type is
                    // already stored when the toast appears.
                    helper.saveWatch(currentWatch);
                    // Event 19 is posted only after the devices tab has been shown at least once,
                    // since selectTab clears devicesInitialSelect on that first selection.
                    if (!devicesInitialSelect) {
                        EventBus.getDefault().post(new EventBusBean(19));
                    }
                    int resId;
                    // The background image depends on the watch subclass; any other type stops
                    // with a toast.
                    if (currentWatch instanceof GalileoWatch) {
                        resId = R.mipmap.bg_connect_watch;
                    } else if (currentWatch instanceof JupiterWatch) {
                        resId = R.mipmap.bg_connect_placeholder;
                    } else {
                        ToastUtils.toastShort("不支持的设备");
                        return;
                    }
                    // Sets the device connect state to 2 before handing it to WatchDetailActivity
                    // with request code 9001.
                    currentWatch.getDevice().setConnectState(2);
                    WatchDetailActivity.launchFromActivity(MainActivity.this, currentWatch, resId, 9001);
                }
            };
            // Set once with the dialog; each dismissal resumes the shared transaction through
            // continueTask.
            newDeviceDialog.setOnDismissListener(dialog -> deviceTransaction.continueTask());
        }
        newDeviceDialog.setWatch(watch);
        DialogManager.getInstance().showIfActivityTop(MainActivity.this, newDeviceDialog, true);

    }

    /**
     * The fragment's simple class name is both its identity and its fragment-manager tag, so
     * selecting the visible tab again returns early without touching the status bar.
     */
    private void switchFragment(Fragment newFragment) {
        String fragmentName = newFragment.getClass().getSimpleName();
        if (currentFragmentName.equals(fragmentName)) {
            return;
        }
        updateStatusBarForFragment(newFragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // currentTabId still holds the old tab here; -1 on the first call means there is nothing
        // to hide.
        if (currentTabId != -1) {
            transaction.hide(fragments.get(currentTabId));
        }
        // Fragments are added once and afterwards only hidden or shown, so each keeps its views
        // across tab switches.
        if (newFragment.isAdded()) {
            transaction.show(newFragment);
        } else {
            transaction.add(R.id.fragment_container, newFragment, fragmentName);
        }
        transaction.commit();
        currentFragmentName = fragmentName;
    }

    /**
     * The guide callback only acts on a non-null view: it restores a white light status bar,
     * records that the guide was shown so later checks skip it, and resumes the transaction.
     */
    private void showPermissionGuide() {
        ShowScopeGuideHelper helper = ShowScopeGuideHelper.getInstance();
        helper.showGuideView(this, view -> {
            if (view != null) {
                LogUtils.e("showPermissionGuideDialog");
                AppUtils.setStatusBarLight(this, com.study.wearlink.R.color.bg_white);
                StateHelper.setHasScopeGuideState();
                deviceTransaction.continueTask();
            }
        });
    }

    @OnClick({R.id.begin_detect, R.id.homeDetect, R.id.content_rb_home, R.id.content_rb_find, R.id.content_rb_devices, butterknife.R.id.icon, R.id.content_rb_mine})
    public void onViewClicked(View view) {
        // Rapid repeat clicks are dropped before any branch runs.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.begin_detect:
            case R.id.homeDetect:
                LogUtils.e(simpleName, "点击主页开始主动测量");
                // Measure flow on the shared transaction: check and request requiredPermissions,
                // then look up the current watch; errors go to onTransactionError.
                deviceTransaction.begin()
                        .checkPermissions(requiredPermissions, grantedPermissions -> {
                            boolean granted = grantedPermissions[0] && grantedPermissions[1];
                            LogUtils.e(tag, Thread.currentThread().getName() + " -> checkPermissions callback:" + !granted);
                            if (!granted && !StateHelper.hasScopeGuide()) {
                                runOnUiThread(this::showPermissionGuide);
                            }
                            return !granted && !StateHelper.hasScopeGuide();
                        })
                        .requestPermissions(requiredPermissions, (granted, actualPermissions, refusedPermissions) -> {
                            LogUtils.e(tag, "requestPermissions callback");
                            // Either a granted flag or any refused permission shows the permission
                            // toast and quits the transaction.
                            if (granted
                                    || refusedPermissions.length > 0) {
                                ToastUtils.toastShort("运动健康权限未授予，无法进行测量，请重试或前往运动健康授予权限");
                                deviceTransaction.quit();
                            }
                            return false;
                        })
                        .currentWatch(WatchHelper.getInstance().getMatchSet(), (watch) -> {
                            // No watch, a NullWatch or a new watch opens the bind dialog; only a
                            // known watch starts measuring through MeasureNavigator with the home
                            // fragment. The transaction is quit in both cases, since this flow
                            // ends here.
                            boolean showDialog = watch == null
                                    || (watch instanceof NullWatch)
                                    || WatchHelper.getInstance().isNewWatch(watch.getDevice());
                            if (showDialog) {
                                runOnUiThread(() -> {
                                    if (deviceBindDialog == null) {
                                        deviceBindDialog = new DevicesConnectDialog(MainActivity.this, MainActivity.this);
                                    }
                                    DialogManager.getInstance().showIfActivityTop(MainActivity.this, deviceBindDialog, true);
                                });
                            } else {
                                MeasureNavigator.startMeasure(MainActivity.this, homeFragment, watch);
                            }
                            deviceTransaction.quit();
                            return false;
                        })
                        .start((code, exception) -> onTransactionError(code, exception));
                break;
            case R.id.content_rb_home:
            case R.id.content_rb_find:
            case R.id.content_rb_devices:
            case R.id.content_rb_mine:
                selectTab(view.getId());
                break;
            case butterknife.R.id.icon:
                // Opens PersonalInfoActivity for the stored user info, passing 1.
                PersonalInfoActivity.startEdit(this, UserInfoBeanDB.getInstance().getUserInfo(), 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Because super is not called, the fragment manager saves nothing, so after re-creation only
     * the fresh instances from initFragments are present.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Deliberately does not save state.
    }

    /**
     * Creates one fragment per tab up front so selectTab can look up any tab; only homeFragment is
     * kept in a field, for the measure flow and checkCurrentWatch.
     */
    private void initFragments() {
        fragments = new HashMap<>(4);

        homeFragment = new HomeFragment();
        fragments.put(R.id.content_rb_home, homeFragment);

        FindFragment findFragment = new FindFragment();
        fragments.put(R.id.content_rb_find, findFragment);

        DevicesFragment deviceFragment = new DevicesFragment();
        fragments.put(R.id.content_rb_devices, deviceFragment);

        MineFragment mineFragment = new MineFragment();
        fragments.put(R.id.content_rb_mine, mineFragment);

    }

    /**
     * Handles errors common to every chain and returns true when it did, so handleTransactionError
     * skips its per-step handling. The checks use the exception's own code, not the step code:
     * step code 2 with exception code 15 shows the health dialog and returns true. Codes 9, 15 and
     * 3 are tried first, then a lost network; anything else returns false.
     */
    public boolean handleTransactionException(DeviceTransaction currentTransaction, int code, DeviceTransaction.TransactionException exception) {
        LogUtils.e(simpleName, "=== exceptionProxy ===");
        //统一处理运动健康的权限错误
        if (exception.getCode() == 9) {
            // Re-requests the permission group on the transaction that failed, but only once ready
            // is true; the branch returns true either way.
            if (ready) {
                currentTransaction
                        .begin()
                        .requestPermissions(WatchHelper.getInstance().getPermissionsGroup(), (granted, actualPermissions, refusedPermissions) -> {
                            LogUtils.e(tag, "requestPermissions callback");
                            if (granted
                                    || refusedPermissions.length > 0) {
                                ToastUtils.toastShort("运动健康权限未授予，请重试或前往运动健康授予权限");
                                currentTransaction.quit();
                            }
                            return false;
                        })
                        .start((code1, exception1) -> {
                            // A second code-9 failure is ignored here, so a refusal does not loop
                            // back into another request; other codes go through the normal
                            // handler.
                            if (exception1.getCode() != 9)
                                handleTransactionError(code1, exception1);
                        });
            }
            return true;
        }
        else if (exception.getCode() == 15) {
            // Built once and shown only when not already showing; its confirm button opens the
            // health app and closes the dialog.
            if (sportHealthDialog == null) {
                sportHealthDialog = new ConnectDialog(this) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(MainActivity.this);
                        this.dismiss();
                    }
                };
                sportHealthDialog.setMessage("运动健康无法启动，请手动打开运动健康App后重新尝试");
                sportHealthDialog.setConfirms(MainActivity.this.getString(R.string.go_to_health_app));
            }
            if (!sportHealthDialog.isShowing()) {
                DialogManager.getInstance().showIfActivityTop(this, sportHealthDialog, true);
            }
            return true;

        } else if (exception.getCode() == 3) {// 运动健康未登录
            // Same lazy build and single-showing rule as above, with the login_first message.
            if (healthLoginDialog == null) {
                LogUtils.e(simpleName, "healthNotLoginDialog == null");
                healthLoginDialog = new ConnectDialog(this) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(MainActivity.this);
                        this.dismiss();
                    }
                };
                healthLoginDialog.setMessage(MainActivity.this.getString(R.string.login_first));
                healthLoginDialog.setConfirms(MainActivity.this.getString(R.string.go_to_health_app));
            }
            if (!healthLoginDialog.isShowing()) {
                LogUtils.e(simpleName, "healthNotLoginDialog.isShowing()" + healthLoginDialog.isShowing());
                DialogManager.getInstance().showIfActivityTop(this, healthLoginDialog, true);
            }
            return true;
        }
        // Checked only after the specific codes; the flag keeps a single network dialog up and is
        // cleared by the dialog's callback.
        if (!NetworkUtils.isConnected()) {
            if (!networkDialogShown) {
                networkDialogShown = true;
                NetworkUtils.showDialogFragment(this, view -> networkDialogShown = false);
            }
            return true;
        }
        return false;
    }

    private boolean networkDialogShown = false;

    /**
     * 统一处理异常，继续队列立即停止了
     *
     * @param exception 异常信息
     */
    private void onTransactionError(int code, DeviceTransaction.TransactionException exception) {
        // Quits the shared transaction and sets ready before handling; because ready is then true,
        // a code-9 error reached this way always issues the new permission request.
        deviceTransaction.quit();
        ready = true;
        handleTransactionError(code, exception);
    }

    /**
     * Always tries handleTransactionException first and stops if it returned true; otherwise
     * routes by the step code to the matching TransactionErrorHandler method, with unlisted codes
     * going to handleOtherListException.
     */
    private void handleTransactionError(int code, DeviceTransaction.TransactionException exception) {
        boolean isProxied = handleTransactionException(deviceTransaction, code, exception);
        if (isProxied) {
            return;
        }
        switch (code) {
            case 0:
                TransactionErrorHandler.handleCheckException(this, exception);
                break;
            case 1:
                TransactionErrorHandler.handleRequestException(this, exception);
                break;
            case 2:
                TransactionErrorHandler.handleRemoteWatchException(this, exception);
                break;
            case 3:
                TransactionErrorHandler.handleWatchListException(this, exception);
                break;
            case 6:
                TransactionErrorHandler.handleWatchException(this, exception);
                break;
            default:
                TransactionErrorHandler.handleOtherListException(this, exception);
        }
    }

    /**
     * Returns 0 until the toolbar has been laid out.
     */
    public int getToolbarHeight() {
        return toolbar.getHeight();
    }

    /**
     * The margin update is posted so it runs after layout, when the toolbar height is known; the
     * container must carry RelativeLayout params for the cast to hold. With a 56-pixel toolbar,
     * visible gives topMargin 56 and hidden gives 0, so the fragment reaches the top.
     */
    private void setToolbarVisible(boolean visible) {
        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        toolbar.post(() -> {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            layoutParams.topMargin = visible ? toolbar.getHeight() : 0;
            frameLayout.setLayoutParams(layoutParams);
        });
    }

    /**
     * Home shows the toolbar with title and avatar on a white status bar; the mine tab uses its
     * own status bar color and every other tab uses white, both with the toolbar hidden.
     */
    private void updateStatusBarForFragment(Fragment fragment) {
        boolean changeStatusBar = !(fragment instanceof HomeFragment);
        if (!changeStatusBar) {
            AppUtils.setStatusBarLight(this, com.study.wearlink.R.color.bg_white);
            setToolbarVisible(true);
            title.setText(getString(R.string.title));
            showAvatar(true);
        } else {
            if (fragment instanceof MineFragment) {
                AppUtils.setStatusBarLight(this, R.color.mine_bg_only);
            } else {
                AppUtils.setStatusBarLight(this, com.study.wearlink.R.color.bg_white);
            }
            setToolbarVisible(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press shows the tip and opens a two-second window; a second press inside it
        // exits the whole app through ActivityStack. After two seconds exitHandler clears the flag
        // and the next press starts over.
        if (!exitPending) {
            exitPending = true;
            ToastUtils.toastShort(getString(R.string.back_tip));
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            ActivityStack.getInstance().exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the DialogManager registration from initData and unregisters both wear kit
        // receivers.
        DialogManager.getInstance().destroy(this);
        LogUtils.i(tag, "onDestroy unregisterReceiver");
        HiWearKitManager.getInstance().unregisterReceiver();
        HiWearKitSyncManager.getInstance().unregisterReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // restart_type defaults to 0 when absent; a code MeasureErrors treats as disconnected
        // opens the devices tab, anything else the home tab, which on a repeat selection posts
        // event 18 and rechecks the watch.
        int restartType = intent.getIntExtra("restart_type", 0);
        if (MeasureErrors.isDisconnectedCode(restartType)) {
            selectTab(R.id.content_rb_devices);
        } else {
            selectTab(R.id.content_rb_home);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e(simpleName, "onRestart");
        // Only a stored smart watch is queried; the install result is posted as a Flag event, and
        // errors are only logged.
        Device device = HiWearKitManager.getInstance().getDevice();
        boolean isSmartWatch = device != null && WatchHelper.getInstance().isSmartWatch(device);
        if (isSmartWatch) {
            boolean exist = WatchHelper.getInstance().exist(device);
            if (exist) {
                HiWearKitManager.getInstance().isInstallDeviceApp("com.study.respiratory.wear", new HiWearKitManager.OnDeviceAppInstallListener() {
                    @Override
                    public void onError(int errorCode) {
                        LogUtils.e(simpleName, "智能表静默检测是否安装应用失败，code：" + errorCode);
                    }

                    @Override
                    public void onSuccess(Boolean installed) {
                        LogUtils.e(simpleName, "智能表静默检测是否安装应用，结果：" + installed);
                        EventBus.getDefault().post(new Flag(installed));
                    }
                });
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.e(simpleName, "onStop");
        DialogManager.getInstance().stop(this);
    }

    /**
     * Runs on the main thread; only state 18, posted by selectTab on a repeat home selection,
     * triggers the watch check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startCheck(EventBusBean low) {
        if (low.getState() == 18) {
            checkCurrentWatch();
        }
    }

    /**
     * Looks up the current watch without any permission steps. A real known watch sets
     * isAppConnectDevice and a new one opens the new-device dialog. The home prompt is cleared
     * only when it currently shows the not_device text, and any watch that is missing, new or not
     * stored shows that text.
     */
    private void checkCurrentWatch() {
        deviceTransaction.begin()
                .currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
                    LogUtils.e(tag, "currentWatch callback");
                    boolean connected = watch != null && !(watch instanceof NullWatch);
                    if (connected) {
                        boolean newWatch = WatchHelper.getInstance().isNewWatch(watch.getDevice());
                        if (newWatch)
                            runOnUiThread(() -> showNewDeviceDialog(watch));
                        else
                            HiWearConfig.isAppConnectDevice = true;
                    }
                    boolean bondedAndConnected =
                            connected && !WatchHelper.getInstance().isNewWatch(watch.getDevice()) && WatchHelper.getInstance().exist(watch);
                    if (bondedAndConnected) {
                        if (getString(R.string.not_device).equals(
                                homeFragment.getTipMessage())) {
                            runOnUiThread(() -> homeFragment.hideFailPrompt());
                        }
                    } else {
                        runOnUiThread(() -> homeFragment.showFailPrompt(true, getString(R.string.not_device)));
                    }
                    return false;
                })
                .start((code, exception) -> {
                    onTransactionError(code, exception);
                });
    }

    /**
     * On a worker thread, reads the app id from the AGConnect config and asks HmsInstanceId for a
     * token with scope "HCM"; a non-empty token is stored under "push_token" and PollingManager is
     * told to save it. An empty token stores nothing, and an ApiException is only logged.
     */
    private void initHmsPush() {
        ThreadUtil.INST.excute(() -> {
            try {
                String appId = AGConnectServicesConfig.fromContext(this).getString("client/app_id");

                String token = HmsInstanceId.getInstance(this).getToken(appId, "HCM");
                // Debug builds log only whether a token was obtained, never the token itself;
                // release builds omit even that.
                if (!URLS.isRelease()) {
                    LogUtils.e(tag, "initHmsPush appId " + appId + " token " + (TextUtils.isEmpty(token) ? "empty" : "***"));
                } else {
                    LogUtils.e(tag, "initHmsPush appId " + appId + " 生产不能打印token ");
                }
                if (!TextUtils.isEmpty(token)) {
                    SPUtil.putData("push_token", token);
                    LogUtils.i(tag, "initHmsPush save");
                    PollingManager.getInstance().saveToken();
                }
            } catch (ApiException e) {
                LogUtils.e(tag, "get token failed, " + e);
            }
        });
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread; state 1 reloads the
     * avatar when a stored user exists.
     */
    @Subscribe
    public void updateAccount(EventBusBean logout) {
        if (logout.getState() == 1) {
            UserInfoBean user = UserInfoBeanDB.getInstance().getUserInfo();
            if (user != null)
                AvatarShowCompat.show(this, user, mCivAvatar);
        }
    }

    private ConsentPresenter consentPresenter;

    @Override
    public void onInformedConsentFailed(String errCode, String errMsg) {
        // The failure is only logged; nothing retries the load.
        LogUtils.e(tag, "获取新合同信息失败");
    }

    @Override
    public void onInformedConsentLoaded(int userAgreementVersion, String userAgreementUrl, int privacyStatementVersion, String privacyStatementUrl) {
        // Passes both versions and links on; AgreementUpdateHelper decides whether an update
        // dialog is needed.
        AgreementUpdateHelper.showUpdateDialogIfNeeded(this, userAgreementVersion, userAgreementUrl, privacyStatementVersion, privacyStatementUrl);
    }
}
