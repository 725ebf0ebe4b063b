/*
 * Runs one active respiratory measurement screen. It picks a presenter from the intent's
 * MeasureData, binds BreatheAlgService, and once bound starts either a timer or a collect step,
 * chosen by the restart_type extra and by whether a smart device is used. The presenter then
 * drives the screen through ResultView callbacks. These step a countdown, rotate tips and
 * knowledge text, and hand back DetectionResult objects after the cough result parsed from the
 * binder's JSON has been merged in. Failures arrive through onEvent and are mapped to an error
 * kind, stored in MeasureHolder where needed and shown by MeasureErrorActivity before this screen
 * finishes. A successful ArithmeticResult is saved, uploaded and shown in AlgResultActivity, while
 * a device disconnect before any result arrives aborts to the error screen.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import respiratory.algorithm.model.bean.ArithmeticResult;
import respiratory.algorithm.model.bean.CoughResult;
import respiratory.algorithm.model.bean.DetectionResult;
import com.tlv.core.TlvEncoder;

import com.breathstudy.createpneucoughalg.bean.AlgResult;
import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.base.SimplePresenterDBToolbarActivity;
import com.demo.respiratoryhealthstudy.base.SystemBarUtils;
import com.demo.respiratoryhealthstudy.databinding.ActivityPhysiologicalDataDetectionBinding;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.measure.active.RespiratorySyncPresenter;
import com.demo.respiratoryhealthstudy.measure.active.SportMeasurePresenter;
import com.demo.respiratoryhealthstudy.measure.error.MeasureErrors;
import com.demo.respiratoryhealthstudy.measure.error.MeasureHolder;
import com.demo.respiratoryhealthstudy.measure.fragment.SmartDeviceConnectFragment;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.model.MeasureDataBuilder;
import com.demo.respiratoryhealthstudy.measure.presenter.MeasurePresenter2;
import com.demo.respiratoryhealthstudy.measure.presenter.ResultView;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.demo.respiratoryhealthstudy.model.ActiveOriginalData;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchService;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.watch.util.WatchPingSender;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.respiratory.R;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Implements ResultView so the presenter can call back into it; several callbacks post their work
 * to HandlerUtils' worker handler and read the shared binder field from there.
 */
public class PhysiologicalDataDetectionActivity extends SimplePresenterDBToolbarActivity<MeasurePresenter2, ActivityPhysiologicalDataDetectionBinding> implements ResultView {

    /**
     * Connection to BreatheAlgService created in initData and kept so that onDetail and onDestroy
     * can unbind it.
     */
    private ServiceConnection conn;

    /**
     * Filled from MeasureData in createPresenter; it also decides which presenter subclass exists,
     * so the smart-only cast in onSmartConnected relies on it.
     */
    private boolean smartDevice = false;

    /**
     * Enabled in initData and disabled as soon as onReportReady, onWarning or onPartialResult
     * arrives, so only a disconnect during measurement aborts the screen.
     */
    private DeviceStateReceiver deviceStateReceiver = new DeviceStateReceiver() {
        @Override
        public void onDeviceConnect(Device device) {

        }

        @Override
        public void onDeviceDisconnect(Device device) {
            LogUtils.e(simpleName, "DeviceStateReceiver.disconnect");
            // Teardown runs on the worker handler: the presenter is released and held measure data
            // cleared before the disconnected error page is launched and this screen finishes.
            HandlerUtils.getInstance().work(null).post(() -> {
                if (null != presenter) presenter.release();
                MeasureHolder.clear();
                MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.deviceDisconnected(), measureParams);
                finish();
            });

        }

        @Override
        public void onDeviceConnectFail(Device device) {

        }
    };

    /**
     * 连接设备的fragment
     */
    private SmartDeviceConnectFragment deviceFragment;

    /**
     * 重试类型
     */
    private int restartType;
    /**
     * 测试参数
     */
    private MeasureData measureParams;

    /**
     * the tips shown one after another while collecting
     */
    private Stack<String> tipStack;

    /**
     * use to get the knowledge tip
     */
    private List<String> knowledgeList;

    /**
     * Create random object to calculate the next index of knowledge
     */
    private SecureRandom random;

    /**
     * Expects createPresenter to have already filled measureParams and smartDevice, since both are
     * read here; binding the service is the setup step that starts the measurement.
     */
    @Override
    public void initData(Intent intent) {
        //设置屏幕常亮
        SystemBarUtils.setKeepScreenOn(this, true);

        // Pushed in reverse, so pops in onShare yield tip3, then tip4, tip5 and tip6; a fifth pop
        // would throw EmptyStackException.
        tipStack = new Stack<>();
        tipStack.push(getString(R.string.physiological_data_detection_tip6));
        tipStack.push(getString(R.string.physiological_data_detection_tip5));
        tipStack.push(getString(R.string.physiological_data_detection_tip4));
        tipStack.push(getString(R.string.physiological_data_detection_tip3));
        resetCountdown();
        setupAnimation();
        setupKnowledgeTip();

        //是否是智能设备上操作
        deviceName = measureParams.getDeviceName();
        // The connect fragment is only shown for a smart device whose name is not empty.
        if (smartDevice && !TextUtils.isEmpty(deviceName)) {
            showConnectFragment();
        }
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Only the service's own binder type is accepted; any other binder leaves the
                // measurement unstarted.
                if (service instanceof BreatheAlgService.AlgBinder) {
                    binder = (BreatheAlgService.AlgBinder) service;
                    LogUtils.e(simpleName, "Service Result Thread : " + Thread.currentThread().getName());

                    // Read once the service is bound; a missing extra defaults to 2.
                    restartType = intent.getIntExtra("restart_type", 2);
                    LogUtils.e(simpleName, "init data flag -> " + restartType);

                    if (smartDevice) {
                        onSmartConnected();
                    } else {
                        onNormalConnected();
                    }
                }
            }

            private void onNormalConnected() {
                // Example: restart_type 1 calls onCollectState(1), while an absent extra gives 2
                // and calls startTimer instead.
                if (restartType != 2) {
                    presenter.onCollectState(restartType);
                } else {
                    presenter.startTimer();
                }
            }

            private void onSmartConnected() {
                ((RespiratorySyncPresenter) presenter).setSkipActivate(restartType == 0);
                presenter.startCollect();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        // BIND_AUTO_CREATE creates the service if needed; all further measurement work waits for
        // onServiceConnected.
        Intent bindIntent = new Intent(this, BreatheAlgService.class);
        bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);

        // Registered here and unregistered in onDestroy; the receiver stays enabled until a result
        // callback disables it.
        DeviceHelper.getInstance().registerReceiver(deviceStateReceiver);
        deviceStateReceiver.setEnabled(true);
    }

    /**
     * 连接设备的名称
     */
    private String deviceName;

    /**
     * Starts at 3 for the preparation countdown and is set to 60 by onDismiss for collection;
     * onSubmit and onDataUploaded decrement it.
     */
    private int countdownSecond = 3;

    /**
     * Null until the service connects; the result callbacks and isCoughSuccess read the algorithm
     * status and JSON result from it.
     */
    private BreatheAlgService.AlgBinder binder;

    private String dataDir = App.getInstance().getExternalFilesDir(null).getAbsolutePath();
    private String inputPath = dataDir + "/demo/active/input/";

    /**
     * 展示连接手环的 fragment
     */
    private void showConnectFragment() {
        // Adds the fragment into R.id.connectFragment; hideConnectFragment later hides it rather
        // than removing it.
        deviceFragment = SmartDeviceConnectFragment.newInstance(deviceName);
        getSupportFragmentManager().beginTransaction().add(R.id.connectFragment, deviceFragment).commit();
    }

    /**
     * 隐藏fragment
     */
    private void hideConnectFragment() {
        // The fragment exists only if showConnectFragment ran, that is on a smart device with a
        // device name.
        if (null != deviceFragment) {
            getSupportFragmentManager().beginTransaction().hide(deviceFragment).commit();
        }
    }

    private void setupAnimation() {
        // The image assets folder is set before loading active.json so the animation can resolve
        // its images.
        binding.lottieView.setImageAssetsFolder("images/3/");
        binding.lottieView.setAnimation("active.json");
    }

    private void setupKnowledgeTip() {
        // Built fresh for each screen so that nextKnowledge can remove picked entries and avoid
        // repeats.
        knowledgeList = new ArrayList<>();
        knowledgeList.add(getString(R.string.knowledge_1));
        knowledgeList.add(getString(R.string.knowledge_2));
        knowledgeList.add(getString(R.string.knowledge_3));
        knowledgeList.add(getString(R.string.knowledge_4));
        knowledgeList.add(getString(R.string.knowledge_5));
        knowledgeList.add(getString(R.string.knowledge_6));
        knowledgeList.add(getString(R.string.knowledge_7));
        knowledgeList.add(getString(R.string.knowledge_8));
        String knowledge = nextKnowledge();
        binding.tvKnowledge.setText("【呼吸健康小知识】" + knowledge);
    }

    /**
     * get the next knowledge tip
     *
     * @return next one
     */
    private String nextKnowledge() {
        // Created lazily on the first pick and reused afterwards.
        if (null == random) {
            random = new SecureRandom();
        }
        // nextInt(size) returns 0..size-1 and throws if size is 0, so the list needs at
        // least one entry. With eight entries, the first pick plus four onShare picks leave
        // three.
        int index = random.nextInt(knowledgeList.size());
        LogUtils.e(simpleName, "getNextKnowledge index = " + index);
        String result = knowledgeList.get(index);
        // Removing the pick keeps one screen from showing the same tip twice.
        knowledgeList.remove(index);
        return result;
    }

    private void resetCountdown() {
        // Shows the preparation countdown as a bare number from 3, with empty prefix and suffix,
        // until onDismiss switches to the labelled remaining-seconds form.
        countdownSecond = 3;
        binding.tvCountdownPrefix.setText("");
        binding.tvCountdown.setText("3");
        binding.tvCountdownSuffix.setText("");
    }

    @Override
    public void onSubmit() {
        LogUtils.e(simpleName, "prepareCountdownSecond : " + countdownSecond);
        // Only the decrement is synchronized; the text is set from the field afterwards. Example:
        // starting from 3, three calls show 2, 1 and 0.
        synchronized (this) {
            --countdownSecond;
        }
        binding.tvCountdown.setText(countdownSecond + "");
    }

    /**
     * Routes a failure by payload type: a DetectionResult goes through handleFailWithResult, null
     * through handleFailCode, and anything else straight to the generic invalid-data error; in
     * every case the presenter is then released and the screen finished.
     */
    @Override
    public void onEvent(int code, Object data) {
        LogUtils.e(simpleName, "fail : code -> " + code);
        if (data instanceof DetectionResult) {
            handleFailWithResult(code, (DetectionResult) data);
        } else if (null == data) {
            handleFailCode(code);
        } else {
            MeasureHolder.clear();
            MeasureErrorActivity.launch(this, MeasureErrors.bothDataInvalidAlt(), measureParams);
        }
        presenter.release();
        finish();
    }

    /**
     * Codes 0, 1, 3 and 4 notify the watch, clear held data and keep only the part of the result
     * each error page needs; other codes reuse the null-payload mapping.
     */
    private void handleFailWithResult(int code, DetectionResult data) {
        switch (code) {
            case 0://算法错误
                LogUtils.e(simpleName, "fail : CODE_JNI_ERROR");
                sendErrorToWatch(code);
                MeasureHolder.clear();
                MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.bothDataInvalid(), measureParams);
                break;
            case 1://算法错误
                LogUtils.e(simpleName, "fail : CODE_ALG_ERROR");
                sendErrorToWatch(code);
                MeasureHolder.clear();
                MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.bothDataInvalidAlt(), measureParams);
                break;
            case 3://声音采集失败
                LogUtils.e(simpleName, "fail : CODE_BREATHE_ERROR");
                sendErrorToWatch(code);
                //添加存放在本地的处理
                MeasureHolder.clear();
                // Code 3 keeps the whole DetectionResult as the record, while code 4 keeps only
                // its cough result.
                MeasureHolder.setMeasureRecord(data);
                MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.soundCaptureFailed(), measureParams);
                break;
            case 4://体征获取失败
                LogUtils.e(simpleName, "fail : CODE_PHYSIOLOGICAL_ERROR");
                sendErrorToWatch(code);
                MeasureHolder.clear();
                MeasureHolder.setDevice(data.getCough());
                MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.physiologicalFailedWearError(), measureParams);
                break;
            default:
                handleFailCode(code);
                break;
        }
    }

    /**
     * Runs on the worker handler, where several branches call isCoughSuccess, which reads the
     * binder and may parse its JSON. Only the default branch clears MeasureHolder; the others keep
     * what it holds, and isCoughSuccess may add a cough result.
     */
    private void handleFailCode(int code) {
        HandlerUtils.getInstance().work(null).post(() -> {
            switch (code) {
                case 5://同步失败
                    LogUtils.e(simpleName, "fail : CODE_SYNC_ERROR");
                    // Code 5 example: with a valid cough the physiological wear error is shown;
                    // otherwise both data sets are reported invalid.
                    if (isCoughSuccess()) {
                        MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.physiologicalFailedWearError(), measureParams);
                    } else {
                        MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.bothDataInvalidAlt(), measureParams);
                    }
                    break;
                case 6://连接失败
                    LogUtils.e(simpleName, "fail : CODE_CONNECT_ERROR");
                    MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.deviceDisconnected(), measureParams);
                    break;
                case 9://终止
                    LogUtils.e(simpleName, "fail : CODE_USER_CANCEL");
                    MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.cancelled(), measureParams);
                    break;
                case 11://手部移动
                    LogUtils.e(simpleName, "fail : CODE_USER_HAND_MOVE");
                    MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.handMovementFailed(isCoughSuccess()), measureParams);
                    break;
                case 12://佩戴姿势错误
                    LogUtils.e(simpleName, "fail : CODE_ERROR_WAY_OF_WEARING");
                    MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.wearPostureError(isCoughSuccess()), measureParams);
                    break;
                case 13://不在合理的佩戴距离内
                    LogUtils.e(simpleName, "fail : CODE_NOT_WEAR");
                    MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.notWearingDevice(isCoughSuccess()), measureParams);
                    break;
                case 16://手环无返回数据
                    LogUtils.e(simpleName, "fail : CODE_DEVICE_NO_VALUE");
                    if (isCoughSuccess()) {
                        MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.physiologicalDataFailed(), measureParams);
                    } else {
                        MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.bothDataInvalidWearing(), measureParams);
                    }
                    break;
                case 14://设备上未安装APP
                    LogUtils.e(simpleName, "fail : CODE_SMART_DEVICE_NOT_INSTALL_APP");
                    MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.deviceAppNotInstalled(), measureParams);
                    break;
                case 15://设备上APP的隐私政策未同意
                    LogUtils.e(simpleName, "fail : CODE_SMART_DEVICE_NOT_SIGN_AGREEMENT");
                    MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.watchPrivacyNotAgreed(), measureParams);
                    break;
                case 10://冲突失败
                    LogUtils.e(simpleName, "fail : CODE_DETECTION_CONFLICT");
                    MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.unableToMeasure(isCoughSuccess()), measureParams);
                    break;
                default:
                    MeasureHolder.clear();
                    MeasureErrorActivity.launch(PhysiologicalDataDetectionActivity.this, MeasureErrors.bothDataInvalidAlt(), measureParams);
                    break;
            }
        });
    }

    /**
     * 探头数据有效
     *
     * @return 是否成功
     */
    private boolean isCoughSuccess() {
        // Restart type 1 counts as cough success without asking the binder, but then needs a cough
        // already in MeasureHolder. Otherwise binder status 2 triggers parsing of the service's
        // JSON, and only code 0 counts. Each true result leaves a cough in MeasureHolder for the
        // error page.
        LogUtils.e(simpleName, "flag == " + restartType);
        boolean coughSuccess = restartType == 1 || (binder.getStatus() == 2);
        if (coughSuccess && restartType == 1) {
            // Taken and immediately set back, so the holder still contains it for the next screen.
            CoughResult cough = MeasureHolder.takeDevice();
            LogUtils.e(simpleName, "isCoughSuccess.TYPE_NEW_PHYSIOLOGICAL -> cough == null ? " + (null == cough));
            MeasureHolder.setDevice(cough);
            return null != cough;
        } else if (coughSuccess) {
            String result = binder.getResult();
            AlgResult algResult = GsonUtils.getSpecialGson().fromJson(result, AlgResult.class);
            // Example: status 2 with JSON code 0 stores the converted result and returns true; any
            // other code returns false and stores nothing.
            if (algResult.getCode() == 0) {
                MeasureHolder.setDevice(convertToCoughResult(algResult));
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    //将错误码发送给手表
    private void sendErrorToWatch(int code) {
        // Sends a TLV message tagged 143 whose first field is the error code, followed by a zero
        // long, a zero int and two zero floats; no listener is passed, so delivery is not tracked.
        WatchPingSender.pingWithBytes(HiWearParams.getTlvSendData(143, TlvEncoder.ofInt(code), TlvEncoder.ofLong(0),
                TlvEncoder.ofInt(0), TlvEncoder.ofFloat(Float.floatToIntBits(0)), TlvEncoder.ofFloat(Float.floatToIntBits(0))), null);
    }

    /***
     * 将返回结果转换为CoughResult
     * @param algResult JSON结果
     */
    private CoughResult convertToCoughResult(AlgResult algResult) {
        // Copies fields from the AlgResult output, mostly from its detail part, with sample count
        // and peak indexes taken from the output itself; every caller converts only after checking
        // that the JSON code is 0.
        MeasureDataBuilder dataBuilder = new MeasureDataBuilder();
        dataBuilder.withIntervalSeconds(algResult.getOutput().getDetail().getIntervalSeconds());
        dataBuilder.withSampleCount(algResult.getOutput().getSampleCount());
        dataBuilder.withBreathCount(algResult.getOutput().getDetail().getBreathCount());
        dataBuilder.withRatio(algResult.getOutput().getDetail().getRatio());
        dataBuilder.withDurationSeconds(algResult.getOutput().getDetail().getDurationSeconds());
        dataBuilder.withPeakIndexes(algResult.getOutput().getPeakIndexes());
        dataBuilder.withPeakAmplitudes(algResult.getOutput().getDetail().getPeakAmplitudes());
        dataBuilder.withAmplitudeDiffs(algResult.getOutput().getDetail().getAmplitudeDiffs());
        dataBuilder.withValleyAmplitudes(algResult.getOutput().getDetail().getValleyAmplitudes());
        dataBuilder.withValleyIndexes(algResult.getOutput().getDetail().getValleyIndexes());
        dataBuilder.withFallTimes(algResult.getOutput().getDetail().getFallTimes());
        dataBuilder.withRiseTimes(algResult.getOutput().getDetail().getRiseTimes());
        dataBuilder.withSampleRate(algResult.getOutput().getDetail().getSampleRate());
        return dataBuilder.build();
    }

    /**
     * Collection has finished, so the presenter moves on to syncing.
     */
    @Override
    public void showWaiting() {
        LogUtils.e(simpleName, "collectFinish");
        presenter.startSync();
    }

    /**
     * On a smart device the fragment transaction and presenter steps run on the UI thread and
     * repeat the restart_type choice made in onNormalConnected; otherwise collection starts
     * directly.
     */
    @Override
    public void onRetry() {
        LogUtils.e(simpleName, "arithmeticStart");
        if (smartDevice) {
            runOnUiThread(() -> {
                //隐藏FragmentView
                hideConnectFragment();

                if (restartType != 2) {
                    presenter.onCollectState(restartType);
                } else {
                    presenter.startTimer();
                }
            });
        } else {
            presenter.startCollect();
        }
    }

    @Override
    public void onReMeasureSuccess() {
        presenter.requestSync();
    }

    /**
     * Disables disconnect handling first, so a device drop while the report is processed no longer
     * aborts the screen. Parsing runs on the worker handler; a nonzero JSON code becomes
     * onEvent(3, data), which stores the record and shows the sound-capture error.
     */
    @Override
    public void onReportReady(DetectionResult data) {
        deviceStateReceiver.setEnabled(false);
        HandlerUtils.getInstance().work(null).post(() -> {
            String result = binder.getResult();
            LogUtils.e(simpleName, "result : " + result);
            AlgResult algResult = GsonUtils.getSpecialGson().fromJson(result, AlgResult.class);

            if (algResult.getCode() == 0) {
                CoughResult cough = convertToCoughResult(algResult);
                cough.setSourceRecord(data.getRecord().getSourceRecord());
                data.setCough(cough);

                presenter.handleResult(data);
                MeasureHolder.setDevice(cough);
            } else {
                onEvent(3, data);
            }
        });
    }

    /**
     * Decrements the same countdown as onSubmit; again only the decrement itself is synchronized.
     */
    @Override
    public void onDataUploaded() {
        synchronized (this) {
            --countdownSecond;
        }
        binding.tvCountdown.setText(countdownSecond + "");
    }

    /**
     * Swaps the collect view for the sync view, and INVISIBLE keeps the collect layout's space.
     * For restart_type 0 tip6 is shown at once instead of waiting for onShare to pop it.
     */
    @Override
    public void onSave() {
        binding.collectLayout.setVisibility(View.INVISIBLE);
        binding.syncLayout.setVisibility(View.VISIBLE);
        //倒计时进行时
        if (restartType == 0) {
            binding.tvTip.setText(R.string.physiological_data_detection_tip6);
        }
    }

    /**
     * Each call advances both texts, taking the next tip from the stack and a fresh random
     * knowledge entry, within the limits noted at tipStack and nextKnowledge.
     */
    @Override
    public void onShare() {
        binding.tvTip.setText(tipStack.pop());
        String knowledge = nextKnowledge();
        binding.tvKnowledge.setText("【呼吸健康小知识】" + knowledge);
    }

    /**
     * Reads MeasureData from the launching intent and creates the presenter only once;
     * measureParams and smartDevice are filled here, and initData and later callbacks rely on
     * them.
     */
    @Override
    protected MeasurePresenter2 createPresenter() {
        if (null == presenter) {
            measureParams = MeasureData.unboxing(getIntent());
            smartDevice = measureParams.isSmartDevice();
            if (smartDevice) {
                presenter = new RespiratorySyncPresenter();
            } else {
                presenter = new SportMeasurePresenter();
            }
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_physiological_data_detection;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Ends the preparation countdown: it switches to the 60-second collection countdown with its
     * prefix and suffix labels, shows the animation view in place of the prepare view and starts
     * playing it.
     */
    @Override
    public void onDismiss() {
        LogUtils.e(simpleName, "prepareCountdownFinish");
        synchronized (this) {
            countdownSecond = 60;
        }
        binding.prepareView.setVisibility(View.GONE);
        binding.lottieView.setVisibility(View.VISIBLE);
        binding.tvTip.setText(getString(R.string.physiological_data_detection_tip2));
        binding.tvCountdownPrefix.setText("剩余");
        binding.tvCountdown.setText(countdownSecond + "");
        binding.tvCountdownSuffix.setText("秒");
        //开始动画
        binding.lottieView.playAnimation();
    }

    @Override
    public void initView() {

    }

    /**
     * Final success step: builds and saves the result and uploads it. It stores the result under
     * key 5 in ActiveOriginalData before uploading and clearing that map, then releases the
     * service and opens AlgResultActivity.
     */
    @Override
    public void onDetail(ArithmeticResult result) {
        LogUtils.e(simpleName, "arithmeticFinish");
        InitiativeTestResult resultEntity = buildResult(result);
        LogUtils.e(simpleName, "save result finish");

        UploadParseService.uploadToParse(0, resultEntity);
        ActiveOriginalData.getInstance().setActiveMap(5, resultEntity);
        UploadHiResearchService.uploadToHiResearch(ActiveOriginalData.getInstance().getActiveMapData());
        ActiveOriginalData.getInstance().clearActiveMapData();
        int testRespRiskLevel = resultEntity.getShowRespRiskLevel();
        float testTemperature = resultEntity.getTemperature();
        // testHumidity holds the respiratory rate and is sent as key_resp_rate.
        float testHumidity = resultEntity.getRespRate();

        // Unbinds before stopping the service; onDestroy unbinds again only while
        // BreatheAlgService.isRunning() reports true.
        if (null != conn) unbindService(conn);
        BreatheAlgService.stop(this);

        Intent intent = new Intent(this, AlgResultActivity.class);
        intent.putExtra("key_detection_time", resultEntity.getTimestamp());
        intent.putExtra("key_level", testRespRiskLevel);
        intent.putExtra("key_temperature", testTemperature);
        intent.putExtra("key_resp_rate", testHumidity);
        intent.putExtra("key_is_smart_device", smartDevice);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private InitiativeTestResult buildResult(ArithmeticResult result) {
        // One timestamp feeds both the unique data id and the stored timestamp so they agree; the
        // entity is saved to the database before it is returned.
        long currentTimeMillis = System.currentTimeMillis();
        InitiativeTestResult dataEntity = new InitiativeTestResult();
        dataEntity.setRespRiskLevel(result.getData().getRespRiskLevel());
        dataEntity.setDataUniqueId(dataEntity.buildDataId(currentTimeMillis));
        dataEntity.setRespRate(result.getData().getRespRate());
        dataEntity.setShowRespRiskLevel(result.getData().getShowRespRiskLevel());
        dataEntity.setTemperature(result.getData().getTemperature());
        dataEntity.setAdviceNumber(result.getData().getAdviceNumber());
        dataEntity.setHealthCode(UserInfoManager.getInstance().getHealthCode());
        dataEntity.setTimestamp(currentTimeMillis);
        dataEntity.setAppVersion(AppUtils.getAppVersionSubstring(App.getInstance()));
        dataEntity.setDeviceName(measureParams.getDeviceName());
        dataEntity.setDeviceVersion(measureParams.getDeviceVersion());
        dataEntity.setIsSmartWatches(measureParams.isSmartDevice());

        DBUtil.getInstance().save(DBManager.getmDaoSession().getInitiativeTestResultDao(), dataEntity);
        return dataEntity;
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected boolean useCustomLayout() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.measure_guide_tip_2);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * After the default navigation handling, pings the watch status; the listener only logs
     * whether sending succeeded.
     */
    @Override
    protected void onNavigationClick() {
        super.onNavigationClick();
        WatchPingSender.pingWatchStatus(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(simpleName, "用户点击bar上返回键发送关闭指令成功");
            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(simpleName, "用户点击bar上返回键发送关闭指令失败");
            }
        });
    }

    /**
     * Sends the same watch ping as onNavigationClick, this time when the system back button is
     * used.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        WatchPingSender.pingWatchStatus(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(simpleName, "用户点击back发送关闭指令成功");
            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(simpleName, "用户点击bar发送关闭指令失败");
            }
        });
    }

    /**
     * Uses the result's own cough if present; otherwise derives it from the binder JSON as
     * onReportReady does. On a failed parse a smart device first gets error -1 and then, through
     * onEvent(3, ...), error 3 as well.
     */
    @Override
    public void onWarning(DetectionResult result) {
        deviceStateReceiver.setEnabled(false);
        LogUtils.e(simpleName, "onWearSyncSuccess");
        HandlerUtils.getInstance().work(null).post(() -> {
            CoughResult cough = null;
            LogUtils.e(simpleName, "after onWearSyncSuccess");
            if (null == result.getCough()) {
                String s = binder.getResult();
                AlgResult algResult = GsonUtils.getSpecialGson().fromJson(s, AlgResult.class);
                if (algResult != null && algResult.getCode() == 0) {
                    cough = convertToCoughResult(algResult);
                    cough.setSourceRecord(result.getRecord().getSourceRecord());
                    result.setCough(cough);
                } else {
                    if (smartDevice) sendErrorToWatch(-1);
                    onEvent(3, result);
                    // Returning here skips storing a cough and handing the result to the
                    // presenter.
                    return;
                }
            } else {
                cough = result.getCough();
            }
            MeasureHolder.setDevice(cough);
            presenter.handleResult(result);
        });

    }

    /**
     * Unlike onReportReady and onWarning, trusts the cough already in the result, so it runs on
     * the calling thread with no JSON parsing.
     */
    @Override
    public void onPartialResult(DetectionResult result) {
        deviceStateReceiver.setEnabled(false);
        MeasureHolder.setDevice(result.getCough());
        presenter.handleResult(result);
    }

    /**
     * Undoes the setup from initData: receiver, service binding, presenter, animation and the
     * keep-screen-on flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceHelper.getInstance().unregisterReceiver(deviceStateReceiver);

        if (null != conn && BreatheAlgService.isRunning()) {
            unbindService(conn);
        }
        if (null != presenter) {
            presenter.onDestroy();
        }
        // A running animation is cancelled before the view animation is cleared.
        if (binding.lottieView.isAnimating()) {
            binding.lottieView.cancelAnimation();
        }
        binding.lottieView.clearAnimation();
        //取消设置屏幕常亮
        SystemBarUtils.setKeepScreenOn(this, false);
    }
}
