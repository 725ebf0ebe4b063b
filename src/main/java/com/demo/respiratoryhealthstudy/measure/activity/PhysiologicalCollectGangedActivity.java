/*
 * Runs the measurement screen for a paired device: it reads measurement parameters from the
 * launching intent, hands the measurement to a presenter that a subclass creates, and updates the
 * screen from the presenter's callbacks. The screen moves through phases: onCountdown ticks the
 * prepare counter, onFinish starts the 60-second detection view, onErrorCode ticks the remaining
 * seconds, onNextStage moves through the stage tips and knowledge tips, and onWaiting switches to
 * a waiting view. A successful onResult saves the result, uploads it and opens the result screen
 * once the remaining seconds have passed. Failure codes map to error screens. A disconnect
 * receiver, registered in initData and unregistered in onDestroy, cancels the measurement and
 * opens the error screen.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.Intent;
import android.view.View;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.base.SystemBarUtils;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityPhysiologicalDataDetectionBinding;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.measure.error.MeasureErrorState;
import com.demo.respiratoryhealthstudy.measure.error.MeasureErrors;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.presenter.VoiceMeasurePresenter;
import com.demo.respiratoryhealthstudy.measure.presenter.VoiceMeasureView;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.demo.respiratoryhealthstudy.model.ActiveOriginalData;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchService;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.respiratory.R;
import com.study.wearlink.model.result.ActiveResultBean;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 生理数据采集
 *
 */
public abstract class PhysiologicalCollectGangedActivity<P extends VoiceMeasurePresenter> extends ToolbarDataBindingActivity<ActivityPhysiologicalDataDetectionBinding> implements VoiceMeasureView {

    //流程提示
    private Stack<String> tipStack;

    /**
     * Set in initData. initView, showError, onStatus and the cancel paths use it without a null
     * check, so initData must run before any of them.
     */
    protected P presenter;

    //检测剩余秒数，用于延时展示结果
    protected long countdownSeconds = 0;

    /**
     * Tips are drawn without replacement: seven are added, one is shown at once and each
     * onNextStage removes another.
     */
    private List<String> knowledgeList;
    /**
     * Created on the first draw in getNextKnowledge.
     */
    private java.security.SecureRandom random;

    /**
     * Unboxed from the launching intent in initData. Every error screen receives it, and result
     * building reads the device name, version and smart-device flag from it.
     */
    private MeasureData measureParams;

    /**
     * Only the disconnect callback acts; connect and connect-fail events are ignored on this
     * screen.
     */
    private DeviceStateReceiver deviceStateReceiver = new DeviceStateReceiver() {
        @Override
        public void onDeviceDisconnect(Device device) {
            LogUtils.e(simpleName, "DeviceStateReceiver.disconnect");
            // The cleanup is posted to the work handler. It cancels without the user flag, like
            // the error paths, and opens the error screen with launch rather than launchGanged.
            HandlerUtils.getInstance().work(null).post(() -> {
                // The receiver is registered in initData before createPresenter runs, so a
                // disconnect can arrive while presenter is still null.
                if (presenter != null) {
                    presenter.cancel(false);
                }
                MeasureErrorState.markDisconnected();
                MeasureErrorActivity.launch(PhysiologicalCollectGangedActivity.this, MeasureErrors.deviceDisconnected(), measureParams);
                PhysiologicalCollectGangedActivity.this.finish();
            });
        }

        @Override
        public void onDeviceConnect(Device device) {}

        @Override
        public void onDeviceConnectFail(Device device) {}
    };

    /**
     * Returns a random remaining tip and removes it, so no tip repeats on one screen. Example:
     * with seven tips and a draw of 2, knowledge_4 is returned and six remain.
     */
    private String getNextKnowledge() {
        if (random == null) {
            random = new SecureRandom();
        }
        // nextInt needs a positive bound, so knowledgeList must hold at least one entry here.
        // With seven entries the drawn index is 0 to 6.
        int nextInt = random.nextInt(knowledgeList.size());
        LogUtils.e(simpleName, "getNextKnowledge index = " + nextInt);
        String knowledge = knowledgeList.get(nextInt);
        knowledgeList.remove(nextInt);
        return knowledge;
    }

    /**
     * Only loads the animation. Playback starts in onFinish, after the prepare countdown.
     */
    private void startAnimation() {
        binding.animationView.setImageAssetsFolder("images/3/");
        binding.animationView.setAnimation("active.json");
    }

    /**
     * Prepare-phase tick. reset shows 3 before the first tick arrives.
     */
    @Override
    public void onCountdown(int second) {
        LogUtils.e(simpleName, "prepareCountdownSecond : " + second);
        binding.countdownText.setText("" + second);
    }

    //重置倒计时数据
    private void reset() {
        // Remain and unit texts are blanked so only the bare number shows while preparing.
        // onFinish later fills them with the detection labels.
        binding.remainText.setText("");
        binding.countdownText.setText("3");
        binding.unitText.setText("");
    }

    /**
     * Copies the algorithm fields, adds the user's health code, the app version and the device
     * details from measureParams, and derives the unique id from the same timestamp. Because it
     * reads measureParams, initData must have run. It stays protected so subclasses can change how
     * the record is built.
     */
    protected InitiativeTestResult buildInitiativeTestResult(ActiveResultBean resultBean) {
        InitiativeTestResult result = new InitiativeTestResult();
        result.setRespRiskLevel(resultBean.getRespRiskLevel());
        result.setRespRate(resultBean.getRespRate());
        result.setShowRespRiskLevel(resultBean.getShowRespRiskLevel());
        result.setTemperature(resultBean.getTemperature());
        result.setAdviceNumber(resultBean.getAdviceNumber());
        result.setHealthCode(UserInfoManager.getInstance().getHealthCode());
        result.setTimestamp(resultBean.getTimestamp());
        result.setDataUniqueId(result.buildDataId(resultBean.getTimestamp()));
        result.setAppVersion(AppUtils.getAppVersionSubstring(App.getInstance()));
        result.setDeviceName(measureParams.getDeviceName());
        result.setDeviceVersion(measureParams.getDeviceVersion());
        result.setIsSmartWatches(measureParams.isSmartDevice());
        // The record is stored before it is returned, so the uploads in onResult send a record
        // that is already in the database.
        DBUtil.getInstance().save(DBManager.getmDaoSession().getInitiativeTestResultDao(), result);
        return result;
    }

    /**
     * Values are read before posting so the delayed task only builds the intent. The algorithm
     * service stops right away; only the switch to the result screen waits.
     */
    protected void showResultAfterDelay(InitiativeTestResult result) {
        int showRespRiskLevel = result.getShowRespRiskLevel();
        float temperature = result.getTemperature();
        float respRate = result.getRespRate();
        BreatheAlgService.stop(this);
        // Example: if onErrorCode last reported 12, the result opens after 12000 ms. After
        // onWaiting, countdownSeconds is 0 and it opens at once.
        long delayTime = countdownSeconds * 1000;
        LogUtils.e(simpleName, "showResult after " + delayTime + " ms");
        HandlerUtils.getInstance().ui(null).postDelayed(() -> {
            Intent intent = new Intent();
            intent.setClass(this, AlgResultActivity.class);
            intent.putExtra("key_detection_time", result.getTimestamp());
            intent.putExtra("key_level", showRespRiskLevel);
            intent.putExtra("key_temperature", temperature);
            intent.putExtra("key_resp_rate", respRate);
            intent.putExtra("origin_place", measureParams.isSmartDevice() ? 2 : 3);
            intent.putExtra("key_is_smart_device", measureParams.isSmartDevice());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            // This screen finishes after starting the result screen, so it does not stay behind
            // the result.
            PhysiologicalCollectGangedActivity.this.finish();
        }, delayTime);
    }

    /**
     * The order matters: save locally, send the record to Parse, put it into the shared active map
     * under key 5, upload the map, then show the result.
     */
    @Override
    public void onResult(ActiveResultBean resultBean) {
        LogUtils.e(simpleName, "arithmeticFinish");
        InitiativeTestResult result = buildInitiativeTestResult(resultBean);
        LogUtils.e(simpleName, "save result finish");
        //入库后直接上传
        UploadParseService.uploadToParse(0, result);
        //上传至HiResearch平台
        ActiveOriginalData.getInstance().setActiveMap(5, result);
        UploadHiResearchService.uploadToHiResearch(ActiveOriginalData.getInstance().getActiveMapData());
        // Clearing after the upload means a later measurement starts from an empty shared map
        // instead of resending this entry.
        ActiveOriginalData.getInstance().clearActiveMapData();
        showResultAfterDelay(result);
    }

    /**
     * Filled once in initData; showError reads it without a null check.
     */
    protected Map<Integer, Runnable> failureHandlers;

    /**
     * Keys are the status codes passed to showError. Key 8 is the fallback for any code
     * without its own entry. Code 10 uses launch and every other code uses launchGanged.
     */
    private void initFailureHandlers() {
        failureHandlers = new HashMap<>();
        failureHandlers.put(0, () -> {
            LogUtils.e(simpleName, "fail : CODE_JNI_ERROR");
            MeasureErrorActivity.launchGanged(this, MeasureErrors.bothDataInvalid(), measureParams);
        });
        failureHandlers.put(1, () -> {
            LogUtils.e(simpleName, "fail : CODE_ALG_ERROR");
            MeasureErrorActivity.launchGanged(this, MeasureErrors.bothDataInvalidAlt(), measureParams);
        });
        failureHandlers.put(3, () -> {
            LogUtils.e(simpleName, "fail : CODE_BREATHE_ERROR");
            MeasureErrorActivity.launchGanged(this, MeasureErrors.soundCaptureFailedNoTarget(), measureParams);
        });
        failureHandlers.put(4, () -> {
            LogUtils.e(simpleName, "fail : CODE_PHYSIOLOGICAL_ERROR");
            MeasureErrorActivity.launchGanged(this, MeasureErrors.physiologicalFailedNoValue(), measureParams);
        });
        failureHandlers.put(6, () -> {
            LogUtils.e(simpleName, "fail : CODE_CONNECT_ERROR");
            MeasureErrorActivity.launchGanged(this, MeasureErrors.deviceDisconnected(), measureParams);
        });
        failureHandlers.put(9, () -> {
            LogUtils.e(simpleName, "fail : CODE_USER_CANCEL");
            MeasureErrorActivity.launchGanged(this, MeasureErrors.cancelled(), measureParams);
        });
        failureHandlers.put(13, () -> {
            LogUtils.e(simpleName, "fail : CODE_NOT_WEAR");
            MeasureErrorActivity.launchGanged(this, MeasureErrors.notWearingDeviceNoTarget(), measureParams);
        });
        failureHandlers.put(11, () -> {
            LogUtils.e(simpleName, "fail : CODE_USER_HAND_MOVE");
            MeasureErrorActivity.launchGanged(this, MeasureErrors.handMovementFailedNoTarget(), measureParams);
        });
        failureHandlers.put(12, () -> {
            LogUtils.e(simpleName, "fail : CODE_ERROR_WAY_OF_WEARING");
            MeasureErrorActivity.launchGanged(this, MeasureErrors.wearPostureErrorSimple(), measureParams);
        });
        failureHandlers.put(10, () -> {
            LogUtils.e(simpleName, "fail : CODE_DETECTION_CONFLICT");
            MeasureErrorActivity.launch(this, MeasureErrors.unableToMeasureSimple(), measureParams);
        });
        failureHandlers.put(16, () -> {
            LogUtils.e(simpleName, "fail : CODE_DEVICE_NO_VALUE");
            MeasureErrorActivity.launchGanged(this, MeasureErrors.physiologicalDataFailed(), measureParams);
        });
        failureHandlers.put(8, () -> {
            LogUtils.e(simpleName, "fail : CODE_UNKNOWN");
            MeasureErrorActivity.launchGanged(this, MeasureErrors.bothDataInvalidAlt(), measureParams);
        });

        failureHandlers.put(18, () -> {
            LogUtils.e(simpleName, "fail : CODE_OPEN_ERROR");
            MeasureErrorActivity.launchGanged(this, MeasureErrors.deviceOpenFailed(), measureParams);
        });
    }

    /**
     * Runs the handler that opens the matching error screen, then cancels without the user flag
     * and closes this screen. Example: status 7 has no entry, so the code-8 handler opens
     * bothDataInvalidAlt with launchGanged.
     */
    @Override
    public void showError(int status, boolean hasRate) {
        LogUtils.e(simpleName, "collectFail:code=" + status);
        Runnable handler = failureHandlers.get(status);
        //未登记的错误码按 CODE_UNKNOWN 处理
        if (null == handler) {
            handler = failureHandlers.get(8);
        }
        handler.run();
        presenter.cancel(false);
        finish();
    }

    /**
     * Counterpart of the loading shown by onNavigationClick and onBackPressed. The screen closes
     * only when the presenter reports true; otherwise it stays open.
     */
    @Override
    public void onCancelFinished(boolean isFinished) {
        if (isFinished) {
            dismissLoading();
            finish();
        }
    }

    /**
     * Codes 0, 1, 3 and 4 are handled here after the countdown delay. Every other code goes
     * through the failureHandlers table in showError.
     */
    @Override
    public void onStatus(int status) {
        // Uses the same delay as the result path: the error screen opens only after the remaining
        // detection seconds pass.
        long delayTime = countdownSeconds * 1000;
        LogUtils.e(simpleName, "showResult after " + delayTime + " ms");
        HandlerUtils.getInstance().ui(null).postDelayed(() -> {
            if (status == 0) {
                LogUtils.e(simpleName, "fail : CODE_JNI_ERROR");
                MeasureErrorActivity.launchGanged(this, MeasureErrors.bothDataInvalid(), measureParams);
            } else if (status == 1) {
                LogUtils.e(simpleName, "fail : CODE_ALG_ERROR");
                MeasureErrorActivity.launchGanged(this, MeasureErrors.bothDataInvalidAlt(), measureParams);
            } else if (status == 3) {
                LogUtils.e(simpleName, "fail : CODE_BREATHE_ERROR");
                MeasureErrorActivity.launchGanged(this, MeasureErrors.soundCaptureFailedNoTarget(), measureParams);
            } else if (status == 4) {
                LogUtils.e(simpleName, "fail : CODE_PHYSIOLOGICAL_ERROR");
                MeasureErrorActivity.launchGanged(this, MeasureErrors.physiologicalFailedNoValue(), measureParams);
            } else {
                showError(status, false);
            }

            presenter.cancel(false);
            finish();
        }, delayTime);
    }

    @Override
    public void onWaiting() {
        LogUtils.e(simpleName, "detectionCountDownFinish");
        binding.countdownLayout.setVisibility(View.INVISIBLE);
        binding.waitingLayout.setVisibility(View.VISIBLE);
        binding.tipText.setText(R.string.physiological_data_detection_tip6);
        // Detection is over, so zeroing the counter makes a later onResult or onStatus act without
        // delay.
        countdownSeconds = 0;
    }

    /**
     * Each call pops the next stage tip in the order tip3, tip4, tip5, tip6. A fifth call finds
     * the stack empty and throws EmptyStackException. Each call also draws a new knowledge tip,
     * leaving six draws in all.
     */
    @Override
    public void onNextStage() {
        binding.tipText.setText(tipStack.pop());
        String nextKnowledge = getNextKnowledge();
        binding.knowledgeText.setText("【呼吸健康小知识】" + nextKnowledge);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.measure_guide_tip_2);
    }

    /**
     * Ends the prepare phase: the prepare layout is removed, the animation loaded by
     * startAnimation starts, and the counter shows 60 seconds until onErrorCode replaces it.
     */
    @Override
    public void onFinish() {
        LogUtils.e(simpleName, "prepareCountdownFinish");
        binding.prepareLayout.setVisibility(View.GONE);
        binding.animationView.setVisibility(View.VISIBLE);
        binding.tipText.setText(getString(R.string.physiological_data_detection_tip2));
        binding.remainText.setText("剩余");
        binding.countdownText.setText("60");
        binding.unitText.setText("秒");
        binding.animationView.playAnimation();
    }

    /**
     * The receiver goes live first. measureParams and the presenter are set next, and the failure
     * table is filled last, before any status callback can use it.
     */
    @Override
    public void initData(Intent intent) {
        deviceStateReceiver.setEnabled(true);
        DeviceHelper.getInstance().registerReceiver(deviceStateReceiver);
        measureParams = MeasureData.unboxing(intent);
        presenter = createPresenter();
        presenter.attachView(this);
        initTipStack();
        initKnowledgeTips();
        initFailureHandlers();
    }

    /**
     * Called once per initData; the result is attached to this view right away.
     */
    protected abstract P createPresenter();

    /**
     * The screen stays on for the measurement; onDestroy clears the flag.
     */
    @Override
    public void initView() {
        SystemBarUtils.setKeepScreenOn(this, true);
        reset();
        startAnimation();
        presenter.release();
    }

    /**
     * Detection-phase tick. Besides showing the value, it stores it as countdownSeconds, which
     * sets how long the result and error screens wait.
     */
    @Override
    public void onErrorCode(int second) {
        LogUtils.e(simpleName, "detectionCountDownSecond : " + second);
        binding.countdownText.setText("" + second);
        countdownSeconds = second;
    }

    /**
     * Toolbar navigation and the back key both show loading and cancel with the user flag. The
     * screen closes only when onCancelFinished(true) arrives.
     */
    @Override
    protected void onNavigationClick() {
        LogUtils.e(simpleName, "onBackClick");
        showLoading();
        presenter.cancel(true);
    }

    /**
     * super.onBackPressed is not called, so back never closes the screen directly.
     */
    @Override
    public void onBackPressed() {
        LogUtils.e(simpleName, "onBackPressed");
        showLoading();
        presenter.cancel(true);
    }

    /**
     * Seven tips are loaded and one is shown at once, which leaves six for onNextStage.
     */
    private void initKnowledgeTips() {
        knowledgeList = new ArrayList<>();
        knowledgeList.add(getString(R.string.knowledge_1));
        knowledgeList.add(getString(R.string.knowledge_3));
        knowledgeList.add(getString(R.string.knowledge_4));
        knowledgeList.add(getString(R.string.knowledge_5));
        knowledgeList.add(getString(R.string.knowledge_6));
        knowledgeList.add(getString(R.string.knowledge_7));
        knowledgeList.add(getString(R.string.knowledge_8));
        String nextKnowledge = getNextKnowledge();
        binding.knowledgeText.setText("【呼吸健康小知识】" + nextKnowledge);
    }

    /**
     * Undoes the setup from initData and initView: clears the screen-on flag, then disables and
     * unregisters the disconnect receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SystemBarUtils.setKeepScreenOn(this, false);
        deviceStateReceiver.setEnabled(false);
        DeviceHelper.getInstance().unregisterReceiver(deviceStateReceiver);
        presenter.startMeasure();
        LogUtils.e(simpleName, "destroy");
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected boolean useCustomLayout() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_physiological_data_detection;
    }

    /**
     * Pushed in reverse so pops give tip3 first and tip6 last. tip6 is also the text onWaiting
     * sets.
     */
    private void initTipStack() {
        tipStack = new Stack<>();
        tipStack.push(getString(R.string.physiological_data_detection_tip6));
        tipStack.push(getString(R.string.physiological_data_detection_tip5));
        tipStack.push(getString(R.string.physiological_data_detection_tip4));
        tipStack.push(getString(R.string.physiological_data_detection_tip3));
    }
}
