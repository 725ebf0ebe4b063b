/*
 * Drives the home screen: the latest risk card, today's hourly respiratory-rate chart, sync status
 * prompts and pull-to-refresh syncs with a paired watch. A refresh looks up the current watch
 * through a TaskStreamDeviceTransaction and checks its version. It then asks DataSyncManager for
 * one data type at a time, and each onHiWearSyncSuccess callback saves the batch, advances
 * syncStep and requests the next type until finishSync ends the refresh. Stored results come back
 * through LatestResultPresenterImpl callbacks, which chain queries and WorkManager jobs before the
 * cards update. Watch messages, device events and EventBus events can start, stop or annotate a
 * refresh.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.alibaba.fastjson.JSON;
import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.contract2.LatestResultView;
import com.demo.respiratoryhealthstudy.bridge.UserInfoManager;
import com.demo.respiratoryhealthstudy.devices.dialog.BottomTipDialog;
import com.demo.respiratoryhealthstudy.manager.DataSyncManager;
import com.demo.respiratoryhealthstudy.measure.error.MeasureNavigator;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.account.model.Flag;
import com.demo.respiratoryhealthstudy.account.model.SingletonHolder;
import com.demo.respiratoryhealthstudy.mvp.presenter.LatestResultPresenterImpl;
import com.demo.respiratoryhealthstudy.watch.util.TransactionErrorHandler;
import com.demo.respiratoryhealthstudy.watch.util.WatchVersionChecker;
import com.demo.respiratoryhealthstudy.home.activity.DetailActivity;
import com.demo.respiratoryhealthstudy.home.activity.FailureCauseActivity;
import com.demo.respiratoryhealthstudy.home.activity.RespIntroActivity;
import com.demo.respiratoryhealthstudy.home.activity.RiskIntroductionActivity;
import com.demo.respiratoryhealthstudy.home.activity.UserNoticeActivity;
import com.demo.respiratoryhealthstudy.home.view.BarChartView;
import com.demo.respiratoryhealthstudy.home.view.MyLineView;
import com.demo.respiratoryhealthstudy.home.view.MyRefreshLottieHeader;
import com.demo.respiratoryhealthstudy.home.view.ResultReasonDialog;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.main.service.AlgorithmWorker;
import com.demo.respiratoryhealthstudy.main.service.SleepDataWorker;
import com.demo.respiratoryhealthstudy.measure.activity.BreatheDetectionActivity;
import com.demo.respiratoryhealthstudy.measure.activity.MeasureGuideActivity;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.NullWatch;
import com.demo.respiratoryhealthstudy.model.UploadData;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchService;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.DialogManager;
import com.demo.respiratoryhealthstudy.utils.FileUtils;
import com.demo.respiratoryhealthstudy.utils.MathUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.SaveDBUtils;
import com.demo.respiratoryhealthstudy.utils.ShowScopeGuideHelper;
import com.demo.respiratoryhealthstudy.utils.SilentOpenWatchUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.WearEngineUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.demo.respiratoryhealthstudy.utils.device.TaskStreamDeviceTransaction;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.common.utli.number.HEXUtils;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;
import com.misanix.common.utils.TimeUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;
import com.study.wearlink.HiWearParams;
import com.study.wearlink.model.result.ActiveResultBean;
import com.study.wearlink.model.result.AlgFeatureBean;
import com.study.wearlink.model.result.AlgorithmResultBean;
import com.study.wearlink.model.sync.TemperatureBean;
import com.obrora.extra.dialog.DialogFactory2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements HiWearKitSyncManager.OnHiWearSyncListener, LatestResultView, HiWearKitManager.OnSendMsgListener, HiWearKitManager.OnReceiveMsgListener {
    /**
     * ButterKnife injects these views from R.layout.fragment_home. They are null until binding, so
     * sync and message callbacks check homeRefresh, failPrompt or tipMessage for null before
     * touching them.
     */
    @BindView(R.id.barChart)
    BarChartView barChartView;
    @BindView(R.id.home_card)
    ConstraintLayout homeCard;
    @BindView(R.id.see_description)
    TextView seeDescription;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.testTime)
    TextView testTime;
    @BindView(R.id.diseases_img)
    ImageView diseasesImg;
    @BindView(R.id.diseasesState)
    TextView diseasesState;
    @BindView(R.id.time_range)
    TextView timeRange;
    @BindView(R.id.rate_head)
    LinearLayout rateHead;
    @BindView(R.id.ave_resp)
    TextView aveResp;
    @BindView(R.id.range_resp)
    TextView rangeResp;
    @BindView(R.id.breathe_num)
    TextView breatheNum;
    @BindView(R.id.bottom_resp)
    LinearLayout bottomResp;
    @BindView(R.id.advice_text)
    TextView adviceText;
    @BindView(R.id.adviceCard)
    LinearLayout adviceCard;
    @BindView(R.id.advice_title)
    TextView adviceTitle;
    @BindView(R.id.advice_time)
    TextView adviceTime;
    @BindView(R.id.line_view)
    MyLineView myLineView;
    @BindView(R.id.refresh)
    SmartRefreshLayout homeRefresh;
    @BindView(R.id.line1)
    View line;
    @BindView(R.id.temperature_time)
    TextView temperatureTime;
    @BindView(R.id.temperature_degrees)
    TextView temperatureDegrees;
    @BindView(R.id.tips_linearlayout)
    LinearLayout tips_linearlayout;
    @BindView(R.id.fail_prompt)
    LinearLayout failPrompt;
    @BindView(R.id.tv_message)
    TextView tipMessage;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_guide_icon)
    ImageView ivGuide;

    /**
     * Built on first use by showInstallTipDialog and reused after that, so its dismiss listener is
     * attached only once.
     */
    private BottomTipDialog tipDialog;


    /**
     * Created in restoreState. Each show... callback below answers a query made through this
     * presenter, either here or in the sync flow.
     */
    private LatestResultPresenterImpl presenter;

    private MyRefreshLottieHeader refreshHeader;

    /**
     * Hourly items of today's result. The bar chart's slide index is used directly as an index
     * into this list, so the list must be replaced together with the chart data, as
     * showTodayRespRate does.
     */
    private List<ItemResp> itemRespList;

    /**
     * Supplies the sleep start and end times that the slide listener adds hour offsets to. It is
     * null when today has no result.
     */
    private RespRateResult respRateResult;

    private DeviceStateReceiver deviceStateReceiver;

    /**
     * Set by judgeSmartDevice before a sync. It chooses the progress step size, whether the sync
     * ends after sleep data or goes on to steps 6 to 8, and whether stopSyncAndRefresh cancels
     * file syncing.
     */
    public boolean isSmartWatch;//是否为智能表

    /**
     * Static, so one value is shared by every instance. startRefresh sets it true, and each path
     * that ends a refresh sets it false.
     */
    public static boolean refreshing;

    /**
     * Holds the latest active-measurement result between showLatestInitiative and
     * showTodayAlgorithm. It is cleared after use, so a later algorithm-only answer is not paired
     * with an old record.
     */
    private InitiativeTestResult initiativeResult;

    /**
     * Number of the data type being synced. It is 0 at refresh start, 1 to 5 for both watch kinds,
     * and 6 to 8 only for the smart watch. onProgress turns it into header progress.
     */
    private int syncStep;//当前同步阶段

    /**
     * Set when the first data type of a sync arrives. Every raw file saved later in the same sync
     * is stamped with it, so they share one timestamp.
     */
    private long syncStartTime;//当前开始同步时间

    /**
     * Assigned at the end of initView. The refresh listener reads the field only when a refresh
     * fires, so assigning it after setOnRefreshListener is still early enough.
     */
    private TaskStreamDeviceTransaction taskTransaction;

    /**
     * Built once in initView, then shown or dismissed from watch messages. Both paths check
     * isAdded, so the same DialogFragment is never shown twice.
     */
    private DialogFragment privacyDialog;

    /**
     * Set true when the watch reports a finished active measurement. While it is set, a
     * pull-to-refresh ends at once with a prompt, and the 2000001 branch ends the sync after
     * active results. finishSync and stopSyncAndRefresh clear it.
     */
    private boolean singleMeasure;//用于控制主动测量，单次同步

    /**
     * Tracks onStart and onStop, so privacy-dialog transactions on the fragment manager are
     * skipped while the screen is stopped.
     */
    private boolean inBackground;

    /**
     * Set when a type-2 or type-127 message carries value 300001. playRefreshProgress stops its
     * timed steps once it is true.
     */
    private boolean mcuSyncDone;

    /**
     * Counts heartbeat messages since the last startRefresh. Only the first one in a refresh
     * starts the progress animation.
     */
    private int heartbeatCount;

    /**
     * The permission check reads results[0] and results[1], so the order and count of this array
     * must match that callback.
     */
    private Permission[] permissions = {Permission.DEVICE_MANAGER, Permission.NOTIFY};

    /**
     * Time of the last successful sync toast, 0 until one is shown. State 21 events compare
     * against it to decide whether to refresh automatically.
     */
    private long lastToastTime = 0L;

    /**
     * Bound to the looper of the thread that constructs the fragment. It is used to delay the
     * version and user-info messages after activation.
     */
    private final Handler handler = new Handler(Looper.myLooper());

    /**
     * Ends any running refresh and shows the install prompt. Cancel, the commit button and
     * dismissal each call showDeviceNotInstallTip, so the clickable not-installed tip stays on
     * screen however the dialog closes. DialogManager shows the dialog only if the activity is on
     * top.
     */
    private void showInstallTipDialog() {
        if (null == homeRefresh) {
            return;
        }
        homeRefresh.finishRefresh();
        refreshing = false;
        if (null == tipDialog) {
            tipDialog = new BottomTipDialog(activity, getString(R.string.dialog_title_kit_permission), getString(R.string.dialog_install_tip), "前往安装", false) {
                @Override
                public void onCancel() {
                    LogUtils.e(simpleName, "cancelClick");
                    super.onCancel();
                    showDeviceNotInstallTip();
                }

                @Override
                public void commit() {
                    // The deep link carries the last three characters of the connected device's
                    // name. For a device name ending in "X7Q", the query ends with SubMAC=X7Q.
                    String deviceName = HiWearKitManager.getInstance().getDevice().getName();
                    String last3Number = deviceName.substring(deviceName.length() - 3);
                    StringBuilder sb = new StringBuilder("huaweischeme://healthapp/devicemanagement");
                    sb.append("?DeviceType=025&SubMAC=");
                    sb.append(last3Number);
                    LogUtils.e(simpleName, "path = " + sb.toString());
                    Uri uri = Uri.parse(sb.toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    showDeviceNotInstallTip();
                    dismiss();
                }
            };
            tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showDeviceNotInstallTip();
                }
            });
        }
        DialogManager.getInstance().showIfActivityTop(activity, tipDialog, true);
    }

    /**
     * 根据风险等级获取描述文本，"active" 表示需要显示可点击的高风险描述
     */
    private String getRiskText(boolean state, int typeCode) {
        // Maps a risk level to card text. Level 1 gives the no-abnormality text. Level 3 gives the
        // high-risk text, or for an active measurement the marker "active", which updateRiskView
        // swaps for a clickable span. Level 0 and any other level give an empty string.
        String text = "";
        switch (typeCode) {
            case 0:
                break;
            case 1:
                text = getString(R.string.library_active_no_abnormal);
                break;
            case 3:
                text = state ? "active" : getString(R.string.library_active_high_level);
                break;
        }
        return text;
    }

    @Override
    public void bindViews(View view) {
        // Registers with the device receiver and both watch managers. onDestroy undoes each of
        // these registrations.
        registerDeviceReceiver();
        HiWearKitManager.getInstance().registerReceiver(this);
        HiWearKitSyncManager.getInstance().registerSyncListener(this);
        // Index -1 clears the labels. Any other index shows that hour's rate range and its time
        // span.
        barChartView.setSlideListener(index -> {
            if (index == -1) {
                breatheNum.setText(getString(R.string.rate_no_data));
                timeRange.setText("---");
            } else {
                if (null != itemRespList.get(index)) {
                    String respRateValue = MathUtils.respRateRound(itemRespList.get(index).getMinValue(), itemRespList.get(index).getMaxValue());
                    setValueSpan(breatheNum, respRateValue, respRateValue.length());
                    timeRange.setText("---");
                    String startTimeResult = null;
                    if (index == 0) {
                        // Each bar covers one hour from sleep start. The first bar starts at the
                        // exact sleep-start minute, later bars at the top of their hour. With
                        // sleep start 22:40, index 0 starts at 22:40 and index 2 at 00:00.
                        startTimeResult = TimeUtils.formatTime(respRateResult.getSleepStartTime() + index * 3600 * 1000, "HH:mm");
                    } else {
                        startTimeResult = TimeUtils.formatTime(respRateResult.getSleepStartTime() + index * 3600 * 1000, "HH") + ":00";
                    }
                    String endTimeResult = null;
                    // A bar ends at the next full hour, except the last bar, which ends at the
                    // sleep end time. The hour is not zero-padded: with sleep start 22:40, index 0
                    // ends at 23:00, and an hour of 08 gives 9:00.
                    int endTime = Integer.parseInt(TimeUtils.formatTime(respRateResult.getSleepStartTime() + 3600 * 1000 * index, "HH"));
                    if (endTime == 24) {
                        endTime = 0;
                    }
                    if (index == itemRespList.size() - 1) {
                        endTimeResult = TimeUtils.formatTime(respRateResult.getSleepEndTime(), "HH:mm");
                    } else {
                        endTimeResult = (endTime + 1) + ":00";
                    }
                    // An hour of 23 gives the end label 24:00, which is rewritten as 00:00. A bar
                    // from 23:00 therefore reads 23:00 - 00:00.
                    startTimeResult = "24:00".equals(startTimeResult) ? "00:00" : startTimeResult;
                    endTimeResult = "24:00".equals(endTimeResult) ? "00:00" : endTimeResult;
                    timeRange.setText(startTimeResult + " - " + endTimeResult);
                }
            }
        });
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // This registration pairs with the unregister in onDestroy. The @Subscribe methods below
        // receive events only between the two calls.
        EventBus.getDefault().register(this);
        presenter = new LatestResultPresenterImpl();
        addPresenter(presenter);
        UserSessionInfo userSessionInfo = UserInfoManager.getInstance().getUserSessionInfo();
        // Stores the parsed join time so that showLatestAlgorithm can start from it when no
        // algorithm result exists yet.
        if (userSessionInfo != null && userSessionInfo.getJoinTime() != null)
            SPUtil.putData("join_study_time", TimeUtils.parseTime(userSessionInfo.getJoinTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        homeRefresh.setEnableLoadMore(false);
        refreshHeader = new MyRefreshLottieHeader(activity);
        homeRefresh.setRefreshHeader(refreshHeader);
        // Built here for the privacy case in onReceiveMsgWithTime. Its button callback is empty.
        privacyDialog = DialogFactory2.showTextDialog(activity, "注意", getString(R.string.kit_permission_description), (view1) -> {
        });
        // Each refresh first resets progress and prompts. During a single-measure sync it then
        // stops at once. Otherwise it looks up the current watch and syncs only a known watch that
        // is not new.
        homeRefresh.setOnRefreshListener(refreshlayout -> {
            LogUtils.i(simpleName, "执行刷新操作");
            startRefresh();
            if (singleMeasure) {
                LogUtils.i(simpleName, "正在进行单次测量同步");
                homeRefresh.finishRefresh();
                refreshing = false;
                showFailPrompt(false, getString(R.string.tip1));
            } else {
                taskTransaction.begin().currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
                    LogUtils.i(simpleName, "fragment是否被加到activity：" + isAdded());
                    // The lookup answers through a callback, and by then the fragment may have
                    // been detached. In that case nothing is touched.
                    if (!(isAdded())) {
                        return false;
                    }
                    LogUtils.i(simpleName, "currentWatch callback");
                    // A watch qualifies only if it is not null or NullWatch, is not flagged as
                    // new, and exists in WatchHelper. Anything else ends the refresh with the
                    // clickable no-device prompt, which leads to the devices tab.
                    boolean state = ((null != watch && !(watch instanceof NullWatch)) && !WatchHelper.getInstance().isNewWatch(watch.getDevice()));
                    if (state && WatchHelper.getInstance().exist(watch)) {
                        judgeSmartDevice(watch);
                    } else {
                        activity.runOnUiThread(() -> {
                            if (null != homeRefresh) {
                                homeRefresh.finishRefresh();
                            }
                            refreshing = false;
                            showFailPrompt(true, getString(R.string.not_device));
                        });
                    }
                    // The transaction is quit after each lookup, whatever the outcome. Lookup
                    // errors go to handleTransactionError instead.
                    taskTransaction.quit();
                    return false;
                }).start((errorCode, ex) -> handleTransactionError(errorCode, ex));
            }
        });
        //初始化DeviceTransaction服务端，用于校验权限，查询设备等功能
        taskTransaction = (TaskStreamDeviceTransaction) DeviceHelper.getInstance().getDeviceTransaction();
        taskTransaction.setTag(HomeFragment.class.getSimpleName() + "_DeviceTransaction");
        HiWearKitManager.getInstance().sendActiveForApp();
    }

    private void judgeSmartDevice(Watch watch) {
        LogUtils.i(simpleName, "执行judgeSmartDevice方法");
        // The version rule differs for each watch kind. An outdated watch ends the refresh with a
        // non-clickable prompt, and no sync starts. Otherwise syncStep becomes 1 and
        // DataSyncManager starts with respiratory data, whose batch arrives in
        // onHiWearSyncSuccess.
        isSmartWatch = WatchHelper.getInstance().isSmartWatch(watch);
        boolean outOfDate = isSmartWatch ? WatchVersionChecker.isGalileoVersionOutdated(watch.getDevice().getName(), HiWearConfig.softWareVersion)
                : WatchVersionChecker.isJupiterVersionOutdated(watch.getDevice().getName(), HiWearConfig.softWareVersion);
        if (outOfDate) {
            homeRefresh.finishRefresh();
            refreshing = false;
            showFailPrompt(false, getString(R.string.tip2));
            LogUtils.i(simpleName, "穿戴设备版本过低");
        } else {
            if (isSmartWatch) {
                LogUtils.i(simpleName, "连接的是智能表");
                hideFailPrompt();
                syncStep = 1;
                LogUtils.i(simpleName, "开始同步呼吸率");
                DataSyncManager.getInstance().startSyncIfSupported();
            } else {
                // For the sport watch, the step change and the sync start are posted to the UI
                // thread.
                activity.runOnUiThread(() -> {
                    syncStep = 1;
                    LogUtils.i(simpleName, "运动表，开始同步呼吸率");
                    DataSyncManager.getInstance().startSyncIfSupported();
                });
            }
        }
    }

    private void uploadCloudData() {
        LogUtils.i(simpleName, "goCloud");
        // Both upload maps are handled the same way: a non-empty map is uploaded and then cleared,
        // so the next call sends only data gathered since. An empty map is skipped.
        if (!UploadData.getInstance().getPMapData().isEmpty()) {
            LogUtils.i(simpleName, "上Parse的数据size:" + UploadData.getInstance().getPMapData().size());
            UploadParseService.uploadToParse(UploadData.getInstance().getPMapData());
            UploadData.getInstance().clearPMapData();
        }
        if (!UploadData.getInstance().getMapData().isEmpty()) {
            LogUtils.i(simpleName, "上HiResearch的数据size:" + UploadData.getInstance().getMapData().size());
            UploadHiResearchService.uploadToHiResearch(UploadData.getInstance().getMapData());
            UploadData.getInstance().clearHiMapData();
        }
    }


    /**
     * @param timestamp 查询的开始时间戳
     */
    private void startAlgorithmWork(long timestamp) {
        // Runs AlgorithmWorker from the given time. The observer is tied to the activity's
        // lifecycle and reacts to any finished state, including failure or cancellation. It then
        // queries the latest active result again, which restarts the showLatestInitiative chain.
        Data param = new Data.Builder().putLong("startQueryTime", timestamp).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AlgorithmWorker.class).setInputData(param).build();
        LogUtils.i(simpleName, "执行呼吸算法处理任务");
        WorkManager.getInstance(activity).enqueue(request);
        WorkManager.getInstance(activity).getWorkInfoByIdLiveData(request.getId()).observe((LifecycleOwner) activity, (status) -> {
            if (null != status) {
                if (status.getState().isFinished()) {
                    presenter.queryLatestInitiative();
                }
            }
        });
    }

    /**
     * @param timestamp 算法结果开始时间：s
     */
    private void startSleepDataWork(int timestamp) {
        // Same pattern as startAlgorithmWork, but for SleepDataWorker and with a start in seconds.
        // When the work finishes, today's respiratory rate is queried, which ends in
        // showTodayRespRate.
        Data param = new Data.Builder().putInt("startTime", timestamp).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SleepDataWorker.class).setInputData(param).build();
        LogUtils.i(simpleName, "执行呼吸率结果处理任务");
        WorkManager.getInstance(activity).enqueue(request);
        WorkManager.getInstance(activity).getWorkInfoByIdLiveData(request.getId()).observe((LifecycleOwner) activity, (status) -> {
            if (null != status) {
                if (status.getState().isFinished()) {
                    presenter.queryTodayRespRate();
                }
            }
        });
    }

    private void setRateHeadExpanded(boolean value) {
        // Expanded at 96 dp, the header shows the range, the selected-bar value and the time span.
        // Collapsed at 45 dp, it hides them for the no-data case.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rateHead.getLayoutParams();
        if (value) {
            timeRange.setVisibility(View.VISIBLE);
            breatheNum.setVisibility(View.VISIBLE);
            bottomResp.setVisibility(View.VISIBLE);
            params.height = DensityUtils.dip2Px(96);
        } else {
            timeRange.setVisibility(View.GONE);
            breatheNum.setVisibility(View.GONE);
            bottomResp.setVisibility(View.GONE);
            params.height = DensityUtils.dip2Px(45);
        }
        rateHead.setLayoutParams(params);
    }

    private void showLowVersionDialog() {
        // The fragment tag acts as a guard: if a dialog with this tag is already attached, no
        // second one is shown.
        Fragment itemDialog = activity.getFragmentManager().findFragmentByTag("not_install_huawei_health");
        LogUtils.e(simpleName, "GeneralDialogFactory == null ? " + (itemDialog == null));
        if (null == itemDialog) {
            DialogFactory2.showSimpleDialog(activity, R.string.note, R.string.low_version_health, (view) -> {
                Uri uri = Uri.parse("market://details?id=com.huawei.health");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Starting the market intent throws ActivityNotFoundException when no app handles
                // it. The exception is caught, so the click only logs.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }).show(activity.getFragmentManager(), "not_install_huawei_health");
        }
    }


    /**
     * The time, divider and description are shown or hidden together. Level 0 hides them because
     * there is no result to date.
     */
    private void setTestTimeVisible(boolean isVisible) {
        if (isVisible) {
            testTime.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
        } else {
            testTime.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
        }
    }

    /**
     * Ends a running refresh, quits the transaction and gives MainActivity the first chance at the
     * error. Only if MainActivity declines is the code routed: 0 to the check handler, 1 to
     * request, 2 to watch, 3 to watch list, and anything else to the generic handler.
     */
    private void handleTransactionError(int code, DeviceTransaction.TransactionException e) {
        LogUtils.i(simpleName, "transactionException:" + e.getCode());
        if (null == homeRefresh) {
            return;
        }
        if (homeRefresh.isRefreshing()) {
        	homeRefresh.finishRefresh();
            refreshing = false;
        }
        taskTransaction.quit();
        boolean handled = ((MainActivity) activity).handleTransactionException(taskTransaction, code, e);
        if (handled) {
            return;
        }
        switch (code) {
            case 0:
                TransactionErrorHandler.handleCheckException(activity, e);
                break;
            case 1:
                TransactionErrorHandler.handleRequestException(activity, e);
                break;
            case 2:
                TransactionErrorHandler.handleWatchException(activity, e);
                break;
            case 3:
                TransactionErrorHandler.handleWatchListException(activity, e);
                break;
            default:
                TransactionErrorHandler.handleOtherListException(activity, e);
        }
    }

    private void showConnectDialog() {
        // Confirming switches MainActivity to the devices tab. Dismissal removes the dialog from
        // DialogManager.
        ConnectDialog dialog = new ConnectDialog(activity) {
            @Override
            public void commit() {
                ((MainActivity) activity).selectTab(R.id.content_rb_devices);
                dismiss();
            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogManager.getInstance().remove(activity, dialog);
            }
        });
        DialogManager.getInstance().showIfActivityTop(activity, dialog, true);
    }

    /**
     * @param restart 是否重启搜索设备
     */
    private void autoRefresh(boolean restart) {
        // No new refresh starts while homeRefresh.isRefreshing() returns true. With restart false the refresh
        // starts without checking for a watch. With restart true it starts only after a known,
        // connected watch is found.
        if (homeRefresh.isRefreshing()) {
            return;
        }
        if (!restart) {
            // The list is scrolled to the top before autoRefresh so the refresh header is in view.
            scrollView.scrollTo(0, 0);
            homeRefresh.autoRefresh();
        } else {
            taskTransaction.begin().currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
                if (!(isAdded())) {
                    return false;
                }
                boolean state = ((null != watch && !(watch instanceof NullWatch) && !WatchHelper.getInstance().isNewWatch(watch.getDevice())));
                if (state && WatchHelper.getInstance().exist(watch)) {
                    LogUtils.i(simpleName, "有设备相连，开始自动刷新");
                    // The refresh is posted to the UI thread, where it rechecks both views,
                    // because they may have been unbound by the time the lookup answers.
                    activity.runOnUiThread(() -> {
                        if (scrollView == null || homeRefresh == null) {
                            return;
                        }
                        scrollView.scrollTo(0, 0);
                        homeRefresh.autoRefresh();
                    });
                } else {
                    LogUtils.i(simpleName, "无设备相连，不执行自动刷新");
                    activity.runOnUiThread(() -> showFailPrompt(true, getString(R.string.not_device)));
                }
                taskTransaction.quit();
                return false;
            }).start((code, e) -> handleTransactionError(code, e));
        }
    }

    private void startRefresh() {
        // Resets the per-refresh state: step 0, heartbeat count 0, progress 0. It also hides any
        // fail prompt left from an earlier attempt.
        syncStep = 0;
        heartbeatCount = 0;//心跳次数重新计数
        refreshing = true;
        refreshHeader.setRefreshProgress(0);
        hideFailPrompt();
    }

    private void setActiveSpan(TextView tv) {
        // Joins the high-risk text with the see-reason label.
        SpannableString spanString = new SpannableString(
                getString(R.string.library_active_high_level) + getString(R.string.see_result_reason));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new ResultReasonDialog(activity).show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.font_blue));
            }
        };
        // The span covers the last 8 characters, so it matches the see-reason label only while
        // that string is 8 characters long. Clicks open ResultReasonDialog.
        spanString.setSpan(clickableSpan, spanString.length() - 8, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanString);
        // LinkMovementMethod is what lets the ClickableSpan receive taps in a plain TextView.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 用于修改自定义的字体样式
     *
     * @param textView 需要自定义的TextView
     * @param content  字符内容
     * @param length   需要设置字体颜色及大小的长度
     */
    private void setValueSpan(TextView textView, String content, int length) {
        // The unit suffix is appended after the content, and only the first length characters get
        // the 24 dp size and black colour. For content "14" with length 2, only "14" is enlarged,
        // while the unit keeps the view's own style.
        Spannable spannable = new SpannableString(content + "次/分钟");
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2Px(24));
        spannable.setSpan(absoluteSizeSpan, 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(activity.getColor(R.color.black_text)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    private void showInitiativeResult(InitiativeTestResult initiativeTestResult) {
        // Hides the start-test tip and writes the measurement time. For level 101 it goes into the
        // advice card, otherwise into the result card. The card is then updated as an active
        // result.
        tips_linearlayout.setVisibility(View.GONE);
        if (initiativeTestResult.getShowRespRiskLevel() == 101) {
            String time = getString(R.string.recent_test) +
                    TimeUtils.formatTime(initiativeTestResult.getTimestamp(), "yyyy/MM/dd HH:mm");
            adviceTime.setText(time);
        } else {
            String time = getString(R.string.recent_test) +
                    TimeUtils.formatTime(initiativeTestResult.getTimestamp(), "yyyy/MM/dd HH:mm");
            testTime.setText(time);
        }
        updateRiskView(initiativeTestResult.getShowRespRiskLevel(), true);
    }

    private void showAlgorithmResult(AlgorithmResult algorithmResult) {
        tips_linearlayout.setVisibility(View.GONE);
        // An algorithm result shows its start-to-end span instead of a single time. isActive false
        // selects the non-active advice and risk texts.
        String start = TimeUtils.formatTime(algorithmResult.getStartTimestamp(), "yyyy/MM/dd HH:mm");
        String end = TimeUtils.formatTime(algorithmResult.getEndTimestamp(), "yyyy/MM/dd HH:mm");
        if (algorithmResult.getShowRespRiskLevel() == 101) {
            adviceTime.setText(start + " - " + end);
        } else {
            testTime.setText(start + " - " + end);
        }
        updateRiskView(algorithmResult.getShowRespRiskLevel(), false);
    }

    private void showLatestResult(InitiativeTestResult remindData, AlgorithmResult algorithmResult) {
        // When both results exist, the later one is shown. A measurement at 08:00 against an
        // algorithm period ending 09:00 shows the algorithm result, while a measurement at 10:00
        // shows the measurement. Equal times favour the measurement. With neither result, level 0
        // and the start-test tip are shown.
        if (remindData != null && algorithmResult == null) {
            //只有主动测量数据
            showInitiativeResult(remindData);
        } else if (remindData == null && algorithmResult != null) {
            //只有算法结果
            showAlgorithmResult(algorithmResult);
        } else if (remindData != null && algorithmResult != null) {
            //主动测量早于算法结果结束时间时显示算法结果
            if (remindData.getTimestamp() < algorithmResult.getEndTimestamp()) {
                showAlgorithmResult(algorithmResult);
            } else {
                showInitiativeResult(remindData);
            }
        } else {
            updateRiskView(0, false);
            tips_linearlayout.setVisibility(View.VISIBLE);
        }
    }



    private void updateRiskView(int showRespRiskLevel, boolean isActive) {
        // Level 101 swaps the result card for the advice card. Any other level shows the result
        // card. Levels 0, 1 and 3 each set the image, label, colour and background, and other
        // levels leave those as they were.
        if (showRespRiskLevel == 101) {
            adviceCard.setVisibility(View.VISIBLE);
            homeCard.setVisibility(View.GONE);
            adviceText.setText(getString(isActive ? R.string.advice_text : R.string.advice_text_cy));
            adviceTitle.setText(getString(R.string.advice_again));
        } else {
            adviceCard.setVisibility(View.GONE);
            homeCard.setVisibility(View.VISIBLE);
            String text = getRiskText(isActive, showRespRiskLevel);
            // The "active" marker from getRiskText is replaced by the clickable high-risk text.
            if ("active".equals(text)) {
                setActiveSpan(description);
            } else {
                description.setText(text);
            }
            switch (showRespRiskLevel) {
                case 0:
                    //没有评估结果
                    setTestTimeVisible(false);
                    diseasesImg.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.no_abnormality));
                    diseasesState.setText(getString(R.string.no_data));
                    diseasesState.setTextColor(ContextCompat.getColor(activity, R.color.home_card_blue));
                    homeCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_no_data));
                    break;
                case 1:
                    //无异常
                    setTestTimeVisible(true);
                    diseasesImg.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.no_abnormality));
                    diseasesState.setText(getString(R.string.abnormal));
                    diseasesState.setTextColor(ContextCompat.getColor(activity, R.color.home_card_green));
                    homeCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_no_abnormality));
                    break;
                case 3:
                    //高风险
                    setTestTimeVisible(true);
                    diseasesImg.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.high_risk));
                    diseasesState.setText(getString(R.string.high_risk_home));
                    diseasesState.setTextColor(ContextCompat.getColor(activity, R.color.home_card_red));
                    homeCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_high_risk));
                    break;
            }
        }
    }

    /**
     * @param isSuccessful 同步结果
     *                     停止刷新动画
     */
    private void finishSync(boolean isSuccessful) {
        // finishSync can arrive after the views are unbound. The toast appears only while
        // homeRefresh.isRefreshing() returns true, and the upload waits 2000 ms.
        if (null == homeRefresh) {
            return;
        }
        // Clearing singleMeasure here means the next pull-to-refresh runs a full sync again.
        singleMeasure = false;
        if (homeRefresh.isRefreshing()) {
            showSyncToast(isSuccessful);
        }
        homeRefresh.finishRefresh();
        resetRefreshProgress();
        LogUtils.i(simpleName, "结束同步...");
        // The no-argument Handler posts to the current thread's looper, so the upload runs there
        // 2000 ms after the sync ends.
        new Handler().postDelayed(() -> uploadCloudData(), 2000);
    }

    private void showSyncToast(Boolean isSuccess) {
        // Builds a custom toast placed just below MainActivity's toolbar. Only a successful toast
        // updates lastToastTime, so a failed sync does not delay the next foreground auto-refresh.
        Toast toast = new Toast(activity);
        View toastView = LayoutInflater.from(activity).inflate(R.layout.toast_layout, null);
        TextView msg = toastView.findViewById(R.id.toast_text);
        ImageView img = toastView.findViewById(R.id.toast_img);
        msg.setText(getString(isSuccess ? R.string.async_success : R.string.async_fail));
        img.setImageDrawable(activity.getDrawable(isSuccess ? R.drawable.toast_left : R.drawable.toast_fail_left));
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, ((MainActivity) activity).getToolbarHeight());
        toast.show();
        if (isSuccess) {
            lastToastTime = System.currentTimeMillis();
        }
    }

    /**
     * 显示手表侧未安装应用的提示
     */
    private void showDeviceNotInstallTip() {
        // Clickable, so tapping the prompt opens the device-management deep link through
        // onClickView.
        showFailPrompt(true, getString(R.string.device_not_install_tip));
    }


    /**
     * Everything here happens only while homeRefresh.isRefreshing() returns true. The sport watch also
     * cancels its file sync.
     */
    private void stopSyncAndRefresh(boolean isShowMsg) {
        // Called on disconnect with a message and before a sport-watch measurement without one.
        // singleMeasure is cleared in every case. Whatever was collected before the stop is
        // uploaded at once, not after a delay as in finishSync.
        singleMeasure = false;
        if (homeRefresh.isRefreshing()) {
            homeRefresh.finishRefresh();
            resetRefreshProgress();
            uploadCloudData();
            if (!isSmartWatch) {
                HiWearKitSyncManager.getInstance().cancelSyncFiles(true);
            }
            if (isShowMsg) {
                showFailPrompt(true, getString(R.string.not_device));
            }
        }
    }


    private void registerDeviceReceiver() {
        // A connect event starts a refresh without another watch lookup. A disconnect stops a
        // running sync and shows the no-device prompt. Connect failures are only logged.
        deviceStateReceiver = new DeviceStateReceiver() {
            @Override
            public void onDeviceConnectFail(Device device) {
                LogUtils.i(simpleName, "setDeviceStateReceiver connectFail");
            }

            @Override
            public void onDeviceConnect(Device device) {
                LogUtils.i(simpleName, "设备连接成功");
                //当设备第一次连接或重新连接时刷新首页数据
                autoRefresh(false);
            }

            @Override
            public void onDeviceDisconnect(Device device) {
                LogUtils.i(simpleName, "设备连接断开");
                stopSyncAndRefresh(true);
            }
        };
        DeviceHelper.getInstance().registerReceiver(deviceStateReceiver);
        deviceStateReceiver.setEnabled(true);
    }

    private void playRefreshProgress() {
        mcuSyncDone = false;//每次同步心跳都初始化
        final int[] i = {0};
        // Steps header progress from 0 to 10, one step per second, until 10 is set or mcuSyncDone
        // turns true. The counter sits in a one-element array so the Runnable can change it.
        // Without the done signal the eleven values take about 10 seconds, and onProgress drives
        // the range above 10.
        refreshHeader.post(new Runnable() {
            @Override
            public void run() {
                if (null == refreshHeader) {
                    return;
                }
                if (i[0] <= 10 && !mcuSyncDone) {
                    LogUtils.i(simpleName, "进度演戏中..." + i[0]);
                    refreshHeader.setRefreshProgress(i[0]);
                    i[0]++;
                    refreshHeader.postDelayed(this, 1000);
                } else {
                    LogUtils.i(simpleName, "进度演戏完毕，finishMcu:" + mcuSyncDone);
                    refreshHeader.removeCallbacks(this);
                }
            }
        });
    }

    private void resetRefreshProgress() {
        refreshing = false;
        // refreshing is cleared at once, but the header progress returns to 0 only after 200 ms.
        refreshHeader.postDelayed(() -> refreshHeader.setRefreshProgress(0), 200);
    }

    @OnClick({R.id.see_detail, R.id.home_card, R.id.tip, R.id.help, R.id.new_test, R.id.resp_help, R.id.see_description
            , R.id.tips_linearlayout, R.id.rate_head, R.id.fail_prompt, R.id.advice_tip
            , R.id.advice_help, R.id.advice_new_test, R.id.adviceCard})
    public void onClickView(View view) {
        // Repeated quick taps on the same view are filtered out before any action.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.adviceCard:
            case R.id.see_detail:
            case R.id.home_card:
            case R.id.rate_head:
                //切换至详情页面
                ActivityUtils.switchTo(activity, DetailActivity.class);
                break;
            case R.id.advice_help:
            case R.id.help:
                ActivityUtils.switchTo(activity, RiskIntroductionActivity.class);
                break;
            case R.id.new_test:
            case R.id.tips_linearlayout:
            case R.id.advice_new_test:
                //查询与手表连接的设备，开始主动测量
                taskTransaction.begin()
                        .checkPermissions(permissions, results -> {
                            // Both permissions must be granted. When either is missing and the
                            // scope guide has not been shown yet, the guide is shown and the
                            // callback returns true. showScopeGuide later calls continueTask on
                            // this transaction.
                            boolean requestPermission = !(results[0] && results[1]);
                            LogUtils.e(simpleName, Thread.currentThread().getName() + " -> checkPermissions callback:" + requestPermission);
                            if (requestPermission && !StateHelper.hasScopeGuide()) {
                                activity.runOnUiThread(() -> {
                                    showScopeGuide();
                                });
                            }
                            return (requestPermission && !StateHelper.hasScopeGuide());
                        })
                        .requestPermissions(permissions, (isInit, deniedPermissions, permissionGroup) -> {
                            LogUtils.e(simpleName, "requestPermissions callback");
                            // isInit true, or any denied permission group, ends the flow with a
                            // toast and quits the transaction. The callback returns false in every
                            // case.
                            if (isInit || permissionGroup.length > 0) {
                                ToastUtils.toastShort("运动健康权限未授予，无法进行测量，请重试或前往运动健康授予权限");
                                taskTransaction.quit();
                            }
                            return false;
                        })
                        .currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
                            // Unlike refresh, this path needs only a real watch that is not new;
                            // it does not check WatchHelper.exist. Without such a watch, the
                            // connect dialog is shown.
                            boolean state = ((null != watch && !(watch instanceof NullWatch)) && !WatchHelper.getInstance().isNewWatch(watch.getDevice()));
                            if (state) {
                                startMeasure(watch);
                            } else {
                                activity.runOnUiThread(() -> showConnectDialog());
                            }
                            taskTransaction.quit();
                            return false;
                        }).start((code, e) -> handleTransactionError(code, e));
                break;
            case R.id.advice_tip:
            case R.id.tip:
                ActivityUtils.switchTo(activity, UserNoticeActivity.class);
                break;
            case R.id.resp_help:
                ActivityUtils.switchTo(activity, RespIntroActivity.class);
                break;
            case R.id.see_description:
                // The toggle state is read from the label text itself. The look-more label expands
                // the text to unlimited lines; any other label collapses it to 3.
                if (getString(R.string.look_more).equals(seeDescription.getText())) {
                    description.setMaxLines(Integer.MAX_VALUE);
                    seeDescription.setText(getString(R.string.tucked));
                } else {
                    description.setMaxLines(3);
                    seeDescription.setText(getString(R.string.look_more));
                }
                break;
            case R.id.fail_prompt:
                // The action depends on the prompt's current text, so the message passed to
                // showFailPrompt also serves as state. No-device opens the devices tab,
                // not-installed opens the device-management deep link, and sync-fail opens
                // FailureCauseActivity. Other messages do nothing.
                String prompt = tipMessage.getText().toString();
                if (getString(R.string.not_device).equals(prompt)) {
                    ((MainActivity) activity).selectTab(R.id.content_rb_devices);
                    break;
                }
                if (getString(R.string.device_not_install_tip).equals(prompt)) {
                    String deviceName = HiWearKitManager.getInstance().getDevice().getName();
                    String last3Number = deviceName.substring(deviceName.length() - 3);
                    StringBuilder sb = new StringBuilder("huaweischeme://healthapp/devicemanagement");
                    sb.append("?DeviceType=025&SubMAC=");
                    sb.append(last3Number);
                    LogUtils.e(simpleName, "path = " + sb.toString());
                    Uri uri = Uri.parse(sb.toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    break;
                }
                if (getString(R.string.async_fail_tip).equals(prompt)) {
                    ActivityUtils.switchTo(activity, FailureCauseActivity.class);
                    break;
                }
                break;
        }
    }

    private void startMeasure(Watch watch) {
        // Smart watches hand off to MeasureNavigator. For other watches, a running sync is first
        // stopped without a prompt, and the measurement screen is launched with a MeasureData
        // packed into the intent.
        if (WatchHelper.getInstance().isSmartWatch(watch)) {
            MeasureNavigator.startSmartWatchMeasure(activity, watch);
        } else {
            if (homeRefresh.isRefreshing()) {
                stopSyncAndRefresh(false);
            }
            String deviceName = watch.getDevice().getName();
            MeasureData measureData = new MeasureData(false, deviceName, HiWearConfig.softWareVersion);
            measureData.setStartMeasureTime(System.currentTimeMillis());
            // The first measurement opens the guide screen, later ones go straight to detection.
            // The first-measure flag is set only after both reads, so this launch sees one
            // consistent value.
            Intent intent = new Intent(activity, StateHelper.isFirstMeasure() ? MeasureGuideActivity.class : BreatheDetectionActivity.class);
            MeasureData.boxing(intent, measureData);
            if (StateHelper.isFirstMeasure()) {
                StateHelper.setFirstMeasureState();
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void showLatestInitiative(InitiativeTestResult remindData) {
        // First step of the result chain: keep the active result, then ask for today's algorithm
        // result, whose answer arrives in showTodayAlgorithm.
        LogUtils.i(simpleName, "queryRiskLevelSuccess:" + JSON.toJSONString(remindData));
        initiativeResult = remindData;
        presenter.queryTodayAlgorithm();
    }


    @Override
    public void showLatestInitiativeError(String result) {
        LogUtils.e(simpleName, "查询风险等级失败：" + result);
    }

    @Override
    public void showLatestAlgorithm(AlgorithmResult remindData) {
        //收到上一时间点的算法数据
        long start;
        // Without a stored algorithm result, the work starts from the join time saved in
        // restoreState, or 0 if none was saved. Otherwise it starts at the last result's end plus
        // 1, so that result is not processed again: an end of 5000 gives 5001.
        if (null == remindData) {
            start = SPUtil.getData("join_study_time", 0L);
        } else {
            start = remindData.getEndTimestamp() + 1L;
        }
        LogUtils.i(simpleName, "开始查询的时间：" + TimeUtils.formatMyTime(start));
        startAlgorithmWork(start);
    }

    @Override
    public void showLatestAlgorithmError(String result) {
        LogUtils.e(simpleName, "查询失败：" + result);
    }

    @Override
    public void showTodayAlgorithm(AlgorithmResult remindData) {
        LogUtils.i(simpleName, "queryRemindSuccess：" + JSON.toJSONString(remindData));
        //显示主动测量结果和算法结果
        showLatestResult(initiativeResult, remindData);
        initiativeResult = null;
    }

    /**
     * rcv算法结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void algResult(List<AlgorithmResult> algorithmResults) {
        LogUtils.i(simpleName, "收到algResult:" + JSON.toJSONString(algorithmResults));
        // Takes the first result's start, converts milliseconds to whole seconds for
        // SleepDataWorker, and starts the work unless the value is 0. For example, 5500 ms gives 5
        // s.
        int startTimestamp = (int) (algorithmResults.get(0).getStartTimestamp() / 1000);
        LogUtils.i(simpleName, "运动表收到的周期结果的开始时间：" + startTimestamp + "s->" + TimeUtils.formatMyTime(startTimestamp * 1000L));
        if (startTimestamp != 0) {
            //开始处理呼吸率结果
            startSleepDataWork(startTimestamp);
        }
    }

    @Override
    public void showTodayAlgorithmError(String result) {
        LogUtils.e(simpleName, "查询remind失败：" + result);
    }

    @Override
    public void showTodayRespRate(RespRateResult respRateResult) {
        LogUtils.i(simpleName, "今天的呼吸率结果：" + JSON.toJSONString(respRateResult));
        // Keeps the result for the slide listener and refreshes the chart, average and range. A
        // null result resets the chart and labels and collapses the header.
        this.respRateResult = respRateResult;
        if (null != respRateResult) {
            itemRespList = respRateResult.getItemRespList();
            barChartView.setSleepData(itemRespList, false, this.respRateResult.getSleepStartTime(), this.respRateResult.getSleepEndTime());
            String avg = MathUtils.respAve(respRateResult.getAveResp());
            setValueSpan(aveResp, avg, avg.length());
            String range = MathUtils.respRateRound(respRateResult.getMinResp(), respRateResult.getMaxResp());
            setValueSpan(rangeResp, range, range.length());
            setRateHeadExpanded(true);
        } else {
            barChartView.setSleepData(null, false, 0, 0);
            aveResp.setText(getString(R.string.ave_resp_home));
            rangeResp.setText(getString(R.string.ave_resp_home));
            breatheNum.setText(getString(R.string.rate_no_data));
            timeRange.setText("---");
            setRateHeadExpanded(false);
        }
    }

    @Override
    public void showTodayRespRateError(String result) {
        LogUtils.e(simpleName, "getTodayData：查询失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadData(SingletonHolder event) {
        //重新查询连接的设备以刷新数据
        autoRefresh(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lowHealth(EventBusBean event) {
        // State 20 acts only while homeRefresh.isRefreshing() returns true.
        if (homeRefresh.isRefreshing() && event.getState() == 20) {
            LogUtils.i(simpleName, "运动健康版本过低");
            homeRefresh.finishRefresh();
            refreshing = false;
            showLowVersionDialog();
        } else if (event.getState() == 21) {
            LogUtils.i(simpleName, "进入前台");
            // State 21 refreshes only when more than 3,600,000 ms, one hour, have passed since the
            // last successful sync toast. While lastToastTime is still 0, the first such event
            // always qualifies. State 22 hides the prompt and refreshes without a watch lookup.
            if ((System.currentTimeMillis() - lastToastTime) > 1000 * 60 * 60) {
                LogUtils.i(simpleName, "进入前台，执行自动刷新：" + lastToastTime);
                autoRefresh(true);
            }
        } else if (event.getState() == 22) {
            LogUtils.i(simpleName, "新表连接成功");
            hideFailPrompt();
            autoRefresh(false);
        }
    }

    /**
     * Unregisters what restoreState and bindViews registered on EventBus, DeviceHelper and the
     * watch managers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HiWearKitManager.getInstance().removeListener(this);
        HiWearKitSyncManager.getInstance().removeListener(this);
        if (null != deviceStateReceiver) {
            DeviceHelper.getInstance().unregisterReceiver(deviceStateReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(simpleName, "home onDestroyView");
    }

    @Override
    public void onHiWearSyncSuccess(int i, int fileType, List list) {
        LogUtils.i(simpleName, "同步的数据code:" + i + ",fileType:" + fileType);
        // Under code 1010, each file type is saved to the database, written raw as JSON on a
        // worker thread, and followed by a request for the next type. The order is respiratory,
        // RRI, SpO2, temperature and sleep, then for smart watches active results, cycle results
        // and features. Code 1012 saves the arriving batch and ends the sync as failed. Code 1013
        // shows the sync-fail prompt and fails it. Other codes are only logged.
        if (i == 1010) {
            switch (fileType) {
                case 600001:
                    // syncStartTime is set here because respiratory data is always the first type
                    // requested.
                    syncStartTime = System.currentTimeMillis();
                    LogUtils.i(simpleName, "同步的呼吸率数据size：" + list.size());
                    if (list.size() > 0) {
                        SaveDBUtils.saveRespRateDataDB(list, isSmartWatch);
                        // The list is serialised on the calling thread, so the worker task only
                        // writes a finished string.
                        String jsonStr = JSON.toJSONString(list);
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileOriginData((jsonStr), "RESPIRATORY", syncStartTime));
                    }
                    LogUtils.i(simpleName, "开始同步rri");
                    syncStep = 2;
                    DataSyncManager.getInstance().syncRri();
                    break;
                case 700001:
                    LogUtils.i(simpleName, "同步的rri数据size：" + list.size());
                    if (list.size() > 0) {
                        SaveDBUtils.saveRriDataBeanDB(list, isSmartWatch);
                        String jsonStr = JSON.toJSONString(list);
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileOriginData((jsonStr), "RRI", syncStartTime));
                    }
                    LogUtils.i(simpleName, "开始同步血氧");
                    syncStep = 3;
                    DataSyncManager.getInstance().syncSpo2();
                    break;
                case 800001:
                    LogUtils.i(simpleName, "同步的血氧数据size：" + list.size());
                    if (list.size() > 0) {
                        SaveDBUtils.saveSpo2DataDB(list, isSmartWatch);
                        String jsonStr = JSON.toJSONString(list);
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileOriginData((jsonStr), "SPO2", syncStartTime));
                    }
                    LogUtils.i(simpleName, "开始同步体温");
                    syncStep = 4;
                    DataSyncManager.getInstance().syncTemp();
                    break;
                case 1100001:
                    LogUtils.i(simpleName, "同步的体温数据size：" + list.size());
                    if (list.size() > 0) {
                        List<TemperatureBean> data = new ArrayList<>();
                        for (Object temp : list) {
                            TemperatureBean bean = (TemperatureBean) temp;
                            // Entries with a body temperature of 0 are kept out of the database,
                            // but the raw file below still receives the full list.
                            if(bean.getBodyTemperature() != 0){
                                data.add((TemperatureBean) temp);
                            }
                        }
                        SaveDBUtils.saveTempBeanDB(data, isSmartWatch);
                        String jsonStr = JSON.toJSONString(list);
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileOriginData((jsonStr), "TEMPERA", syncStartTime));
                    }
                    LogUtils.i(simpleName, "开始同步睡眠数据");
                    syncStep = 5;
                    DataSyncManager.getInstance().syncSleep();
                    break;
                case 1200001:
                    LogUtils.i(simpleName, "同步的睡眠数据：" + JSON.toJSONString(list));
                    if (list.size() > 0) {
                        SaveDBUtils.saveSleepData(list);
                        String jsonStr = JSON.toJSONString(list);
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileOriginData((jsonStr), "SLEEP", syncStartTime));
                    }
                    // For the sport watch the sync ends here. queryLatestAlgorithm leads through
                    // showLatestAlgorithm to AlgorithmWorker, and the sync finishes as successful.
                    if (isSmartWatch) {
                        LogUtils.i(simpleName, "开始同步主动测量数据");
                        syncStep = 6;
                        DataSyncManager.getInstance().syncInitiativeResult();
                    } else {
                        presenter.queryLatestAlgorithm();
                        finishSync(true);
                    }
                    break;
                case 2000001:
                    LogUtils.i(simpleName, "智能表主动测量结果：" + JSON.toJSONString(list));
                    if (list.size() > 0) {
                        SaveDBUtils.saveResultFromSmartMeter(list);
                        String jsonStr = JSON.toJSONString(list);
                        // The file is grouped by the day of the first result. During a
                        // single-measure sync the current time stamps the file, because this sync
                        // never set syncStartTime.
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileAlg((jsonStr), TimeUtils.formatTime(((ActiveResultBean) list.get(0)).getTimestamp(), "yyyy-MM-dd")
                                , "activeOutputData", singleMeasure ? System.currentTimeMillis() : syncStartTime));
                    }
                    LogUtils.i(simpleName, "是否主动测量单次同步:" + singleMeasure);
                    if (singleMeasure) {
                        //单次同步情况下，主动测量完毕后，同步一次风险等级，修改等级
                        presenter.queryLatestInitiative();
                        finishSync(true);
                    } else {
                        LogUtils.i(simpleName, "开始同步周期结果表");
                        syncStep = 7;
                        DataSyncManager.getInstance().syncAlgorithmResult();
                    }
                    break;
                case 2100001:
                    LogUtils.i(simpleName, "智能表周期结果数据：" + JSON.toJSONString(list));
                    if (list.size() > 0) {
                        SaveDBUtils.saveCycleResults(list);
                        // Cycle results start sleep processing from the first result's start in
                        // seconds. An empty batch instead re-reads today's stored respiratory
                        // rate, so the chart still refreshes.
                        int timestamp = (int) (((AlgorithmResultBean) list.get(0)).getStartTime() / 1000);
                        LogUtils.i(simpleName, "收到的周期结果的开始时间：" + timestamp + "s->" + TimeUtils.formatMyTime(timestamp * 1000L));
                        if (timestamp != 0) {
                            //开始处理呼吸率结果
                            startSleepDataWork(timestamp);
                        }
                        String jsonStr = JSON.toJSONString(list);
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileAlg((jsonStr), TimeUtils.formatTime(((AlgorithmResultBean) list.get(0)).getEndTime(), "yyyy-MM-dd")
                                , "outputData", syncStartTime));
                    } else {
                        presenter.queryTodayRespRate();
                    }
                    LogUtils.i(simpleName, "开始同步周期特征值");
                    syncStep = 8;
                    DataSyncManager.getInstance().syncAlgorithmFeature();
                    break;
                case 2200001:
                    LogUtils.i(simpleName, "智能表周期特征size：" + list.size());
                    if (list.size() > 0) {
                        SaveDBUtils.saveFeathers(list);
                        String jsonStr = JSON.toJSONString(list);
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileAlg((jsonStr), TimeUtils.formatTime(((AlgFeatureBean) list.get(0)).getStartTimeStamp(), "yyyy-MM-dd")
                                , "featureOutputData", syncStartTime));
                    }
                    // Last step for the smart watch: re-read results from the database and end the
                    // sync as successful.
                    presenter.queryLatestInitiative();
                    finishSync(true);
                    break;
            }
        } else if (i == 1012) {
            LogUtils.i(simpleName, "保存部分数据");
            switch (fileType) {
                case 600001:
                    if (list.size() > 0) {
                        SaveDBUtils.saveRespRateDataDB(list, isSmartWatch);
                    }
                    break;
                case 700001:
                    if (list.size() > 0) {
                        SaveDBUtils.saveRriDataBeanDB(list, isSmartWatch);
                    }
                    break;
                case 800001:
                    if (list.size() > 0) {
                        SaveDBUtils.saveSpo2DataDB(list, isSmartWatch);
                    }
                    break;
                case 1100001:
                    if (list.size() > 0) {
                        SaveDBUtils.saveTempBeanDB(list, isSmartWatch);
                    }
                    break;
                case 1200001:
                    if (list.size() > 0) {
                        SaveDBUtils.saveSleepData(list);
                    }
                    break;
                case 2000001:
                    if (list.size() > 0) {
                        SaveDBUtils.saveResultFromSmartMeter(list);
                    }
                    break;
                case 2100001:
                    if (list.size() > 0) {
                        SaveDBUtils.saveCycleResults(list);
                    }
                    break;
                case 2200001:
                    if (list.size() > 0) {
                        SaveDBUtils.saveFeathers(list);
                    }
                    break;
            }
            // Whatever type arrived, a 1012 batch ends the sync as failed after its data is saved.
            finishSync(false);
        } else if (i == 1013) {
            LogUtils.i(simpleName, "发送指令失败");
            showFailPrompt(true, getString(R.string.async_fail_tip));
            finishSync(false);
        }
    }

    @Override
    public void onHiWearSyncFailed(Exception e) {
        LogUtils.i(simpleName, "onHiWearSyncFailed 同步失败：" + Log.getStackTraceString(e));
        // A WearEngineException with error code 200 opens the install dialog, which ends the
        // refresh itself. Any other failure ends the sync as failed.
        if ((e instanceof WearEngineException) && ((WearEngineException) e).getErrorCode() == 200) {
            LogUtils.i(simpleName, "手表侧未安装App");
            showInstallTipDialog();
        } else {
            finishSync(false);
        }
    }

    @Override
    public void onProgress(int progress) {
        LogUtils.i(simpleName, "同步进度：" + progress + ",synCode:" + syncStep);
        //运动表同步5类数据，智能表同步8类数据
        float radio = isSmartWatch ? 11.25f : 20f;
        if (refreshHeader != null) {
            refreshHeader.setRefreshProgress(10 + (syncStep * radio));
        }
    }

    @Override
    public void onSendMsgError(int i) {
        LogUtils.i(simpleName, "onSendMsgError 建立连接失败，错误码：" + i);
    }

    @Override
    public void onSendMsgSuccess() {
        LogUtils.i(simpleName, "onSendMsgSuccess 建立连接成功...");
    }

    @Override
    public void onReceiveMsgWithTime(long l, Message msg) {
        LogUtils.i(simpleName, "onReceiveMsgWithTime：" + Arrays.toString(msg.getData()));
        // The payload is split by HiWearParams, and the first byte of the result selects the
        // branch. Types 2 and 127 carry a value that picks a reaction, -117 counts heartbeats, and
        // -97 is only logged. A null split result is ignored.
        if (null != msg.getData() && msg.getData().length > 0) {
            byte[] data = msg.getData();
            LogUtils.e(simpleName, "接收到:" + HEXUtils.byteToHex(data) + "\n");
            LogUtils.i(simpleName, "onReceiveMessage->" + HEXUtils.byteToHex(data));
            byte[] splitData = HiWearParams.splitReceiveData(msg.getData());
            if (splitData != null) {
                if (splitData[0] == 2 || splitData[0] == 127) {
                    int value = HiWearParams.getValueByHex(splitData);
                    LogUtils.e(simpleName, "接收的type=" + splitData[0] + ";value=" + value + "\n");
                    if (value == 226002) {
                        LogUtils.i(simpleName, "未同意隐私协议");
                        // The privacy prompt reacts only while homeRefresh.isRefreshing() returns true. The
                        // dialog is shown only in the foreground and only when it is not already
                        // added, because showing the same DialogFragment twice throws.
                        if (homeRefresh != null && homeRefresh.isRefreshing()) {
                        	homeRefresh.finishRefresh();
                            resetRefreshProgress();
                            if (!inBackground && !privacyDialog.isAdded()) {
                                privacyDialog.show(activity.getFragmentManager(), "privacy");
                            }
                            showFailPrompt(false, getString(R.string.private_tip));
                        }
                    } else if (value == 226005) {
                        LogUtils.i(simpleName, "收到主动测量完成指令");
                        // Requesting only active results and setting singleMeasure makes the
                        // 2000001 branch end the sync after that one type.
                        DataSyncManager.getInstance().syncInitiativeResult();
                        singleMeasure = true;
                    } else if (value == 336001) {
                        LogUtils.i(simpleName, "激活成功");
                        //发送版本号
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WearEngineUtils.sendAppVersionToDevice();
                                LogUtils.i(simpleName, "发送版本号");
                            }
                        }, 1000);
                        //发送修改用户信息的指令
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WearEngineUtils.sendUserInfoToWatch();
                            }
                        }, 2000);
                        // Only the privacy and not-installed prompts are hidden here; any other
                        // prompt stays.
                        if (null != tipMessage && ((getString(R.string.private_tip)).contentEquals(tipMessage.getText())
                                || getString(R.string.device_not_install_tip).contentEquals(tipMessage.getText()))) {
                            hideFailPrompt();
                        }
                        if (!inBackground && null != privacyDialog && privacyDialog.isAdded()) {
                            privacyDialog.dismiss();
                        }
                        //添加连接后自动全开
                        Device device = HiWearKitManager.getInstance().getDevice();
                        if (device != null) {
                            boolean exist = WatchHelper.getInstance().exist(device);
                            if (exist) {
                                Watch watch = WatchHelper.getInstance().getWatch(device.getUuid());
                                if (watch != null) {
                                    // The watch's capacity is opened only when the stored watch
                                    // exists and its isCapacityOpen flag is already true.
                                    boolean capacityOpen = watch.isCapacityOpen();//判断是否已经被全开过
                                    if (capacityOpen) {
                                        SilentOpenWatchUtil.openCapacity();
                                    }
                                }
                            }
                        }

                    } else if (value == 300001) {
                        LogUtils.i(simpleName, "手表MCU同步完成");
                        mcuSyncDone = true;
                    } else if (value == 300002) {
                        LogUtils.i(simpleName, "正在同步其他文件");
                        // A running refresh is ended and the retry toast is shown, but only while
                        // the fragment is still attached.
                        if (homeRefresh != null && homeRefresh.isRefreshing()) {
                        	homeRefresh.finishRefresh();
                            resetRefreshProgress();
                        }
                        if (isAdded()) {
                            ToastUtils.toast(activity, "正在同步其他文件，请稍后重试");
                        }
                    }
                } else if (splitData[0] == -117) {
                    heartbeatCount++;
                    LogUtils.i(simpleName, "心跳次数：" + heartbeatCount);
                    // Only the first heartbeat in a refresh starts the animation. Later ones only
                    // count, so the timer is never started twice in one refresh.
                    if ((homeRefresh != null) && homeRefresh.isRefreshing() && heartbeatCount == 1) {
                        playRefreshProgress();
                    }
                } else if (splitData[0] == -97) {
                    int value = HiWearParams.getValueByHex(splitData);
                    LogUtils.i(simpleName, "设备应用版本号：" + value);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        inBackground = false;
        //直接查询库数据
        presenter.queryLatestInitiative();
        presenter.queryTodayRespRate();
    }

    @Override
    public void onStop() {
        super.onStop();
        inBackground = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNotInstallMessage(Flag event) {
        // A true value hides the prompt only if it is the not-installed tip. A false value shows
        // that tip.
        if (event.getValue()) {
            if (getString(R.string.device_not_install_tip).contentEquals(tipMessage.getText()))
                hideFailPrompt();
        } else {
            showDeviceNotInstallTip();
        }
    }

    public String getTipMessage() {
        // Exposes the current prompt text, which onClickView also uses as the prompt's state.
        return tipMessage.getText().toString();
    }

    private void showScopeGuide() {
        ShowScopeGuideHelper.getInstance().showGuideView(activity, (changed) -> {
            // A non-null callback value records that the guide was shown, so the permission check
            // does not show it again, and resumes the paused transaction.
            if (null != changed) {
                LogUtils.e("showPermissionGuideDialog");
                AppUtils.setStatusBarLight(activity, R.color.bg_white);
                StateHelper.setHasScopeGuideState();
                taskTransaction.continueTask();

            }
        });
    }

    public void showFailPrompt(boolean isClick, String msg) {
        // Does nothing when the fragment is detached or unbound. isClick sets whether the prompt
        // accepts taps and whether the arrow icon shows; INVISIBLE keeps the icon's layout space.
        if (isAdded() && failPrompt != null) {
            failPrompt.setVisibility(View.VISIBLE);
            tipMessage.setText(msg);
            failPrompt.setClickable(isClick);
            ivGuide.setVisibility(isClick ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void hideFailPrompt() {
        // Returns without change when failPrompt is unbound or already hidden.
        if (null != failPrompt) {
            if (failPrompt.getVisibility() == View.VISIBLE) {
                failPrompt.setVisibility(View.GONE);
            }
        }
    }

    public void resetRefresh(){
        // Public entry that ends the refresh animation; through resetRefreshProgress it also
        // clears refreshing and resets header progress.
        homeRefresh.finishRefresh();
        resetRefreshProgress();
    }
}
