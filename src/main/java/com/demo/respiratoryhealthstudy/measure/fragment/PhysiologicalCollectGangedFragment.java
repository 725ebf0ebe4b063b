/*
 * Runs the wearable-linked data collection screen through VoiceMeasureView callbacks, which the
 * presenter gets this fragment for via attachView. It goes from the prepare countdown (onFinish)
 * to detection with rotating tips and knowledge lines (onNextStage, onCountdown), then the
 * analysing state (onWaiting), and finally onResult. There it builds an InitiativeTestResult from
 * the algorithm output plus deviceInfo, saves and uploads it, and after resultDelaySeconds opens
 * the result screen and finishes the host. Errors and cancels are passed to the hosting
 * CollectGangedActivity. initView must run before any callback, since it fills tipStack and
 * knowledgeList and attaches the view.
 */
package com.demo.respiratoryhealthstudy.measure.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.base.BaseDataBindingFragment;
import com.demo.respiratoryhealthstudy.databinding.ActivityPhysiologicalDataDetectionBinding;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.measure.active.WearMeasurePresenter;
import com.demo.respiratoryhealthstudy.measure.activity.AlgResultActivity;
import com.demo.respiratoryhealthstudy.measure.activity.CollectGangedActivity;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.presenter.VoiceMeasurePresenter;
import com.demo.respiratoryhealthstudy.measure.presenter.VoiceMeasureView;
import com.demo.respiratoryhealthstudy.model.ActiveOriginalData;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchService;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.respiratory.R;
import com.study.wearlink.model.result.ActiveResultBean;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 数据采集-智能设备
 */
public class PhysiologicalCollectGangedFragment
        extends BaseDataBindingFragment<ActivityPhysiologicalDataDetectionBinding> implements VoiceMeasureView {

    /**
     * Popped in onNextStage; pushed tip6 first, so pops give tip3, tip4, tip5, then tip6. A fifth pop
     * throws EmptyStackException.
     */
    private Stack<String> tipStack;
    /**
     * Knowledge lines not yet shown; pickRandomKnowledge removes each one it returns, so no line
     * repeats. Seven are loaded and one is taken at once in initView, leaving six for onNextStage.
     */
    private List<String> knowledgeList;
    /**
     * Created lazily on the first pick.
     */
    private SecureRandom rand;
    /**
     * Set in newInstance and, if still null, in restoreState; exposed through getPresenter.
     */
    protected VoiceMeasurePresenter presenter;
    /**
     * Assigned only in restoreState; buildResult and navigateToResult dereference it, so
     * restoreState must have run first.
     */
    private MeasureData deviceInfo;
    /**
     * 跳转结果页前的延迟秒数
     */
    protected int resultDelaySeconds = 0;

    public static PhysiologicalCollectGangedFragment newInstance(MeasureData deviceInfo) {
        PhysiologicalCollectGangedFragment fragment = new PhysiologicalCollectGangedFragment();
        Bundle args = new Bundle();
        // The device info travels in arguments, so a fragment that the system re-creates gets it
        // back in restoreState.
        args.putSerializable("key_active_measure_data", deviceInfo);
        fragment.setArguments(args);
        // The presenter lives only in the field, not in the arguments; restoreState builds a new
        // one when the field is null.
        fragment.presenter = new WearMeasurePresenter();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_physiological_data_detection;
    }

    /**
     * Draws a uniform index over the remaining lines and removes that entry. With size 7 an index
     * in 0..6 is drawn, leaving 6. Once the list is empty nextInt(0) throws
     * IllegalArgumentException, so there are at most seven picks per initKnowledgeList.
     */
    private String pickRandomKnowledge() {
        if (rand == null) {
            rand = new SecureRandom();
        }
        int index = rand.nextInt(knowledgeList.size());
        LogUtils.e(simpleName, "getNextKnowledge index = " +index);
        String knowledge = knowledgeList.get(index);
        knowledgeList.remove(index);
        return knowledge;
    }

    private void setupAnimation() {
        binding.lottieView.setImageAssetsFolder("images/3/");
        binding.lottieView.setAnimation("active.json");
    }

    @Override
    public void bindViews(View view) {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Reads the same key that newInstance writes into the arguments.
        deviceInfo = (MeasureData) savedInstanceState.getSerializable("key_active_measure_data");
        if (presenter == null) {
            presenter = new WearMeasurePresenter();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        presenter.startMeasure();
        super.onDestroyView();
    }

    /**
     * Shows one line straight away, so the knowledge view is filled before the first stage change.
     */
    private void initKnowledgeList() {
        knowledgeList = new ArrayList<>();
        knowledgeList.add(getString(R.string.knowledge_1));
        knowledgeList.add(getString(R.string.knowledge_3));
        knowledgeList.add(getString(R.string.knowledge_4));
        knowledgeList.add(getString(R.string.knowledge_5));
        knowledgeList.add(getString(R.string.knowledge_6));
        knowledgeList.add(getString(R.string.knowledge_7));
        knowledgeList.add(getString(R.string.knowledge_8));
        String knowledge = pickRandomKnowledge();
        binding.tvKnowledge.setText("【呼吸健康小知识】" + knowledge);
    }

    /**
     * Sets the count row to a bare "3" with empty prefix and unit; onCountdown and onFinish
     * overwrite it later.
     */
    private void resetViews() {
        binding.tvCountPrefix.setText("");
        binding.tvCount.setText("3");
        binding.tvCountUnit.setText("");
    }

    /**
     * Pushed in reverse, so pops in onNextStage come out tip3 first and tip6 last.
     */
    private void initTipStack() {
        tipStack = new Stack<>();
        tipStack.push(getString(R.string.physiological_data_detection_tip6));
        tipStack.push(getString(R.string.physiological_data_detection_tip5));
        tipStack.push(getString(R.string.physiological_data_detection_tip4));
        tipStack.push(getString(R.string.physiological_data_detection_tip3));
    }

    @Override
    public void onCountdown(int countdown) {
        // Only the number changes; the prefix and unit keep whatever resetViews or onFinish set.
        binding.tvCount.setText(countdown + "");
    }

    @Override
    public void onResult(ActiveResultBean o) {
        LogUtils.e(simpleName, "arithmeticFinish");
        // The local save happens inside buildResult, before both uploads and before navigation.
        InitiativeTestResult result = buildResult(o);
        LogUtils.e(simpleName, "save result finish");
        LogUtils.e(simpleName, result.toString());
        //上传结果至parse
        UploadParseService.uploadToParse(0, result);
        //上传科研数据
        ActiveOriginalData.getInstance().setActiveMap(5, result);
        UploadHiResearchService.uploadToHiResearch(ActiveOriginalData.getInstance().getActiveMapData());
        // Clearing after the upload keeps this measurement's entries out of the next upload.
        ActiveOriginalData.getInstance().clearActiveMapData();
        navigateToResult(result);
    }

    @Override
    public void showError(int status, boolean isSmart) {
        getCollectActivity().onCollectFail(status, isSmart);
    }

    @Override
    public void onCancelFinished(boolean isError) {
        getCollectActivity().finishWhenReady(isError);
    }

    @Override
    public void onStatus(int status) {
        // Uses the same delay as navigateToResult. With resultDelaySeconds 5 the failure is
        // reported after 5000 ms; with 0 it is posted without delay.
        long delay = resultDelaySeconds * 1000L;
        LogUtils.e(simpleName, "showResult after " + delay + " ms");
        // Casts activity directly, so the host must be a CollectGangedActivity.
        HandlerUtils.getInstance().ui(null).postDelayed(() -> {
            ((CollectGangedActivity) activity).onCollectFail(status, false);
        }, delay);
    }

    protected CollectGangedActivity getCollectActivity() {
        return (CollectGangedActivity) activity;
    }

    @Override
    public void onNextStage() {
        // Each stage changes both the tip and the knowledge line, and each call shrinks both
        // containers by one.
        binding.tvTip.setText(tipStack.pop());
        String knowledge = pickRandomKnowledge();
        binding.tvKnowledge.setText("【呼吸健康小知识】" + knowledge);
    }

    @Override
    public void onWaiting() {
        LogUtils.e(simpleName, "detectionCountDownFinish");
        binding.detectingLayout.setVisibility(View.INVISIBLE);
        binding.analysingLayout.setVisibility(View.VISIBLE);
        // Sets tip6 directly rather than popping tipStack, so the stack is left as it was.
        binding.tvTip.setText(R.string.physiological_data_detection_tip6);
        // Resets the delay, so an error code stored earlier by onErrorCode does not delay the
        // result page or a later onStatus.
        resultDelaySeconds = 0;
    }

    public VoiceMeasurePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onFinish() {
        LogUtils.e(simpleName, "prepareCountdownFinish");
        // Switches from the prepare layout to the animated detection view, showing 60 seconds
        // remaining; onCountdown then updates only the number.
        binding.prepareLayout.setVisibility(View.GONE);
        binding.lottieView.setVisibility(View.VISIBLE);
        binding.tvTip.setText(getString(R.string.physiological_data_detection_tip2));
        binding.tvCountPrefix.setText("剩余");
        binding.tvCount.setText("60");
        binding.tvCountUnit.setText("秒");
        binding.lottieView.playAnimation();
    }

    /**
     * Copies the algorithm output field by field and adds the health code, the app version and the
     * device fields from deviceInfo. It then saves the record through the DAO before returning it.
     * The data id is derived from the algorithm timestamp through buildDataId.
     */
    protected InitiativeTestResult buildResult(ActiveResultBean alg) {
        InitiativeTestResult result = new InitiativeTestResult();
        result.setRespRiskLevel(alg.getRespRiskLevel());
        result.setRespRate(alg.getRespRate());
        result.setShowRespRiskLevel(alg.getShowRespRiskLevel());
        result.setTemperature(alg.getTemperature());
        result.setAdviceNumber(alg.getAdviceNumber());
        result.setHealthCode(UserInfoManager.getInstance().getHealthCode());
        result.setTimestamp(alg.getTimestamp());
        result.setDataUniqueId(result.buildDataId(alg.getTimestamp()));
        result.setAppVersion(AppUtils.getAppVersionSubstring(App.getInstance()));
        result.setDeviceName(deviceInfo.getDeviceName());
        result.setDeviceVersion(deviceInfo.getDeviceVersion());
        result.setIsSmartWatches(deviceInfo.isSmartDevice());
        result.setFusionInfectProb(alg.getFusionInfectProb());
        result.setFusionURTIProb(alg.getFusionURTIProb());
        result.setFusionPenuProb(alg.getFusionPenuProb());
        result.setFusionDecisionThreshold(alg.getFusionDecisionThreshold());
        //保存本次检测结果
        DBUtil.getInstance().save(DBManager.getmDaoSession().getInitiativeTestResultDao(), result);
        return result;
    }

    protected void navigateToResult(InitiativeTestResult result) {
        CollectGangedActivity collectActivity = (CollectGangedActivity) activity;
        int showLevel = result.getShowRespRiskLevel();
        float temperature = result.getTemperature();
        float respRate = result.getRespRate();
        //延迟跳转至结果页
        long delay = resultDelaySeconds * 1000L;
        LogUtils.e(simpleName, "showResult after " + delay + " ms");
        HandlerUtils.getInstance().ui(null).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(activity, AlgResultActivity.class);
                intent.putExtra("key_detection_time", result.getTimestamp());
                intent.putExtra("key_level", showLevel);
                intent.putExtra("key_temperature", temperature);
                intent.putExtra("key_resp_rate", respRate);
                // origin_place is 2 for a smart device and 3 otherwise; AlgResultActivity also
                // receives the smart-device flag itself.
                intent.putExtra("origin_place", deviceInfo.isSmartDevice() ? 2 : 3);
                intent.putExtra("key_is_smart_device", deviceInfo.isSmartDevice());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                collectActivity.startActivity(intent);
                // Finishing after starting the result page takes the measurement screen off the
                // back stack.
                collectActivity.finish();
            }
        }, delay);
    }

    @Override
    public void initView(View v) {
        // The tip stack and knowledge list must exist before any presenter callback, because
        // onNextStage pops and picks from them. initKnowledgeList also writes to binding, so the
        // views must already be bound.
        initTipStack();
        initKnowledgeList();
        resetViews();
        setupAnimation();
        presenter.attachView(this);
        presenter.release();
    }

    @Override
    public void onErrorCode(int errorCode) {
        // The code is shown in the count view and kept as the delay in seconds before navigation
        // or failure reporting, until onWaiting resets it. For example, onErrorCode(4) shows "4"
        // and makes the next delay 4000 ms.
        binding.tvCount.setText(errorCode + "");
        resultDelaySeconds = errorCode;
    }
}
