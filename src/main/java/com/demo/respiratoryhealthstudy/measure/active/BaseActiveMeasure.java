/*
 * Runs one active respiratory measurement on a paired watch and turns its synced data into a
 * result for the view. Each run of the one-second tick timer moves the view through a countdown.
 * Watch status codes come in through onReceiveMsg and go through closeOnError and then
 * handleErrorCode. A completion or timeout code only finishes the measure once the tick-63
 * countdown has passed, and the static LOCK makes sure at most one path finishes it per cycle.
 * Sync requests are chained through onHiWearSyncSuccess, which stores the first item of each data
 * type; the last stage saves logs and sends the built DetectionResult, and runAlgorithm runs the
 * native algorithm on a worker thread.
 */
package com.demo.respiratoryhealthstudy.measure.active;

import android.util.Log;

import respiratory.algorithm.model.bean.ArithmeticResult;
import respiratory.algorithm.model.bean.DetectionResult;
import respiratory.algorithm.model.bean.RespRateData;
import respiratory.algorithm.model.bean.RriData;
import respiratory.algorithm.model.bean.Spo2Data;
import respiratory.algorithm.model.bean.TemperatureData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.demo.respiratoryhealthstudy.measure.error.FileLogger;
import com.demo.respiratoryhealthstudy.measure.error.MeasureHolder;
import com.demo.respiratoryhealthstudy.measure.presenter.MeasurePresenter2;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.helper.ActiveDetectionDBHelper;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.watch.util.WatchPingSender;
import com.huawei.hiresearch.common.utli.number.HEXUtils;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.common.WearEngineErrorCode;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.createrespiratoryalg.jni.RespiratoryAlg;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;
import com.study.wearlink.HiWearParams;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.RriDataBean;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseActiveMeasure extends MeasurePresenter2 implements HiWearKitSyncManager.OnHiWearSyncListener, HiWearKitSyncManager.OnReceiveMsgListener, HiWearKitManager.OnReceiveMsgListener {
    /**
     * Static but assigned in every constructor, so it holds the simple class name of the most
     * recently constructed instance of any subclass.
     */
    protected static String TAG;
    /**
     * Shared by all instances; guards finished, closeRequested and countdownDone between
     * watch-message callbacks and timer ticks.
     */
    private static final Object LOCK = new Object();
    /**
     * Set once finishMeasure has run or an error close was sent; while true, later codes and ticks
     * cannot finish again until onCollectState resets it.
     */
    protected volatile boolean finished = false;
    /**
     * True from tick 63 until tick 0 of the next timer run.
     */
    protected boolean countdownDone = false;
    /**
     * Set by a completion or timeout code that arrives before tick 63, so tick 63 can finish the
     * measure later.
     */
    protected volatile boolean closeRequested = false;

    protected Observable<Long> tickTimer;
    protected long startTime = 0L;
    /**
     * Passed unchanged to every startHealthTest call; it stays 0 unless a subclass changes it.
     */
    protected long syncOffset = 0L;
    protected RespRateBean respRate;
    protected RriDataBean rriData;
    protected Spo2DataBean spo2Data;
    protected TemperatureBean temperature;
    /**
     * Set by collect state 1; it decides between onPartialResult and onWarning and picks which
     * finish hook runs.
     */
    protected volatile boolean reMeasuring = false;

    public BaseActiveMeasure() {
        TAG = getClass().getSimpleName();
        // Emits 0 to 70 with the first value at once and the rest one second apart, so tick 70
        // comes about 70 seconds after subscribing. Ticks are observed on the main thread so
        // onTimerTick can touch the view, and each subscribe starts a fresh run of this cold
        // Observable.
        tickTimer = Observable.intervalRange(0, 71, 0, 1, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        // The two registrations here are undone in onDestroy.
        HiWearKitManager.getInstance().registerReceiver(this);
        HiWearKitSyncManager.getInstance().registerSyncListener(this);
    }

    /**
     * Replaces the file's content; IO errors are only printed, so callers get no sign of failure.
     */
    private void writeFile(File file, String content) {
        FileWriter writer = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            writer = new FileWriter(file);
            writer.write(content);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != writer) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps watch status codes to view events; codes 0 and 1 share event 16, unlisted codes are
     * ignored, and completion or timeout are only logged because closeOnError does the finishing.
     */
    protected void handleErrorCode(int code) {
        switch (code) {
            case 0:
            case 1:
                view.onEvent(16, null);
                break;
            case 125003:
                view.onEvent(13, null);
                break;
            case 125006:
                view.onEvent(10, null);
                break;
            case 125007:
            case 125010: {
                String msg = code == 125010 ? "测量完成：receive complete" : "超时：receive timeout";
                FileLogger.getInstance().log(TAG, msg);
            }
            break;
            case 125008:
                view.onEvent(9, null);
                break;
            case 125011:
                view.onEvent(12, null);
                break;
            case 126001:
                view.onEvent(11, null);
                break;
            default:
                break;
        }
    }

    // 根据手表返回的状态码决定是否结束测量
    protected void closeOnError(int code) {
        synchronized (LOCK) {
            if (finished) {
                return;
            }
            LogUtils.e(TAG, "will close,value == " + code);
            // 收到完成信号或超时信号
            if (code == 125010 || code == 125007) {
                this.closeRequested = true;
                // Example: a completion code at tick 40 only sets closeRequested and tick 63
                // finishes; the same code at tick 65 finishes here at once.
                if (countdownDone) {
                    finishMeasure(reMeasuring);
                    finished = true;
                }
            }
            // 其他错误场景
            else if (isCloseRequired(code)) {
                LogUtils.e(TAG, "其他错误场景，发送关闭指令");
                // The listener only logs, so the send result does not change what happens next.
                close(new HiWearKitManager.OnSendMsgListener() {
                    @Override
                    public void onSendMsgError(int errorCode) {
                        LogUtils.e(TAG, "错误场景关闭指令发送失败");
                    }

                    @Override
                    public void onSendMsgSuccess() {
                        LogUtils.e(TAG, "错误场景关闭指令发送成功");
                    }
                });
                // Set without waiting for the send result, so ticks 63 and 70 and later codes do
                // not finish this cycle again.
                finished = true;
            }
        }
    }

    /**
     * Flushes the logger buffer to fast_log.txt, then writes each synced bean as JSON to its own
     * file. The names are appended straight to the directory path, so the files land inside it
     * only if that path ends with a separator.
     */
    protected void saveLogs() {
        String filePath = FileLogger.getInstance().getDirectoryPath();
        FileLogger.getInstance().saveToFile("fast_log.txt");
        //保存同步到的各项数据
        File rate = new File(filePath + "rate_log.txt");
        writeFile(rate, GsonUtils.getSpecialGson().toJson(respRate));

        File rri = new File(filePath + "rri_log.txt");
        writeFile(rri, GsonUtils.getSpecialGson().toJson(rriData));

        File spo2 = new File(filePath + "spo2_log.txt");
        writeFile(spo2, GsonUtils.getSpecialGson().toJson(spo2Data));

        File temp = new File(filePath + "temp_log.txt");
        writeFile(temp, GsonUtils.getSpecialGson().toJson(temperature));
    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * The error value is ignored; every send failure shows as event 6.
     */
    protected void onSendFailed(int value) {
        view.onEvent(6, null);
    }

    /**
     * Uses the beans from the latest sync; a bean that was never filled goes in as null and stays
     * null in the result.
     */
    protected void sendResult() {
        DetectionResult data = buildResult(respRate, rriData, spo2Data, temperature);
        // 延续测量
        if (reMeasuring) {
            // Only a re-measure adds the MeasureHolder.takeDevice() value as cough data and sends
            // a partial result.
            data.setCough(MeasureHolder.takeDevice());
            view.onPartialResult(data);
        } else {
            view.onWarning(data);
        }
    }

    protected void close(HiWearKitManager.OnSendMsgListener listener) {
        FileLogger.getInstance().log(TAG, "发送关闭指令");
        WatchPingSender.pingWatchStatus(listener);
    }

    @Override
    public void runAlgorithm(DetectionResult result) {

        // 后台运行
        HandlerUtils.getInstance().work(null).post(() -> {
            // 算法计算
            String msg = GsonUtils.getSpecialGson().toJson(result);
            LogUtils.e(TAG, "input -> " + msg);
            File inputData = new File(FileLogger.getInstance().getDirectoryPath() + "input.txt");
            writeFile(inputData, msg);
            long startCal = System.currentTimeMillis();
            // The native library is initialised again before every calculation.
            RespiratoryAlg.init();
            String calResult = RespiratoryAlg.CalRespAppResultActive(msg);
            long endCal = System.currentTimeMillis();
            LogUtils.e(TAG, String.format("耗时：%d,result -> %s\n", (endCal - startCal), calResult));
            ArithmeticResult arithmeticResult = GsonUtils.getSpecialGson().fromJson(calResult, ArithmeticResult.class);
            // Result code 2 is the only accepted case: the inputs go to the database and the
            // output to output.txt before the detail is shown. Otherwise the view gets the result
            // code, or 8 when the JSON parsed to null, together with the original input.
            if (arithmeticResult != null && arithmeticResult.getResultCode() == 2) {
                //存储算法输入数据
                ActiveDetectionDBHelper.saveInput(result.getRespRateData(), result.getRriData(), result.getSpo2Data(), result.getTemperatureData());
                File output = new File(FileLogger.getInstance().getDirectoryPath() + "output.txt");
                writeFile(output, GsonUtils.getSpecialGson().toJson(arithmeticResult));
                view.onDetail(arithmeticResult);
            } else {
                view.onEvent(arithmeticResult == null ? 8 : arithmeticResult.getResultCode(), result);
            }
        });
    }

    @Override
    public void onResume() {
        // Disposes the timer subscriptions held by the presenter, which stops running countdowns
        // before the view is dismissed.
        clearDisposables();
        if (isViewAttached()) {
            view.onDismiss();
        }
    }

    @Override
    public void onDestroy() {
        HiWearKitManager.getInstance().removeListener(this);
        HiWearKitSyncManager.getInstance().removeListener(this);
    }

    @Override
    public void onCollectState(int value) {
        if (!isViewAttached()) {
            return;
        }
        // State 1 starts a re-measure with the flag set. State 2 restarts a full timer run but
        // leaves reMeasuring as it was. State 3 starts the sync chain, and state 0 reports the
        // measure record. Both restarting states reset finished and closeRequested under the lock
        // first, so the new run can finish again.
        switch (value) {
            case 1:
                reMeasuring = true;
                synchronized (LOCK) {
                    finished = false;
                    closeRequested = false;
                }
                restartCollect();
                break;
            case 2:
                // 全部无效，重新发起完整测量
                FileLogger.getInstance().log(TAG, "全部无效，重新发起完整测量，准备采集生理数据");
                synchronized (LOCK) {
                    finished = false;
                    closeRequested = false;
                }
                startTimer();
                break;
            case 3:
                requestSync();
                view.onSave();
                break;
            case 0:
                FileLogger.getInstance().log(TAG, "音频数据重新采集完毕，等待咳嗽音算法返回结果");
                view.onReportReady(MeasureHolder.takeMeasureRecord());
                view.onSave();
                break;
            default:
                break;
        }
    }

    @Override
    public void requestSync() {
        startSync();
    }

    @Override
    public void startTimer() {
        if (!isViewAttached()) {
            return;
        }
        // Each call subscribes a new, independent 71-tick run whose Disposable goes to
        // addDisposable, so clearDisposables in onResume can stop it; errors are ignored.
        tickTimer.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Long value) {
                onTimerTick(value.intValue());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void startCollect() {
        // Recorded before detection starts; every sync request in the chain uses it as the start
        // of its window.
        startTime = System.currentTimeMillis();
        FileLogger.getInstance().log(TAG, "开始测量生理数据：start collect");
        LogUtils.e(TAG, "view == null ? " + (view == null));
        // Only a failed send acts, through onSendFailed.
        WatchPingSender.pingAndStartDetect(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(TAG, "startCollect onSendMsgError -> " + errorCode);
                onSendFailed(errorCode);
            }

            @Override
            public void onSendMsgSuccess() {

            }
        });

    }

    @Override
    public void startSync() {
        FileLogger.getInstance().log(TAG, "start respiratory sync");
        // Starts the chain with type 600001; each later request is made from onHiWearSyncSuccess.
        HiWearKitSyncManager.getInstance().startHealthTest(600001, startTime, syncOffset);
    }

    @Override
    public void onHiWearSyncFailed(Exception e) {
        // Only the logging differs by exception type; the view gets event 5 with the exception
        // either way.
        if (e instanceof WearEngineException) {
            WearEngineException exception = (WearEngineException) e;
            int errorCode = exception.getErrorCode();
            String errorMsg = WearEngineErrorCode.getErrorMsgFromCode(errorCode);
            LogUtils.e(TAG, String.format("onHiWearSyncFailed:[%d,%s]", errorCode, errorMsg));
        } else {
            LogUtils.e(TAG, "onHiWearSyncFailed -> " + Log.getStackTraceString(e));
        }
        view.onEvent(5, e);
    }

    @Override
    public void onHiWearSyncSuccess(int resultCode, int syncDataType, List syncDataList) {
        // Any code other than 1010 shows event 5 and ends the chain, since no next request is
        // made.
        if (resultCode == 1010) {
            LogUtils.e(TAG, "同步成功");
            // Each stage keeps the first list element, or the value from an earlier run if the
            // list is null or empty, and then requests the next type. A success for a type with no
            // case here does nothing, and case 1100001 saves the logs and sends the result.
            switch (syncDataType) {
                case 600001:
                    FileLogger.getInstance().log(TAG, "sync respiratory finish");
                    if (null != syncDataList && !syncDataList.isEmpty()) {
                        respRate = (RespRateBean) syncDataList.get(0);
                    }
                    FileLogger.getInstance().log(TAG, "respiratory == null ? " + (respRate == null));
                    FileLogger.getInstance().log(TAG, "sync rri start");
                    HiWearKitSyncManager.getInstance().startHealthTest(700001, startTime, syncOffset);
                    break;
                case 700001:
                    FileLogger.getInstance().log(TAG, "sync rri finish");
                    if (null != syncDataList && !syncDataList.isEmpty()) {
                        rriData = (RriDataBean) syncDataList.get(0);
                    }
                    FileLogger.getInstance().log(TAG, "rri == null ? " + (rriData == null));
                    FileLogger.getInstance().log(TAG, "sync spo2 start");
                    HiWearKitSyncManager.getInstance().startHealthTest(800001, startTime, syncOffset);
                    break;
                case 800001:
                    FileLogger.getInstance().log(TAG, "sync spo2 finish");
                    if (null != syncDataList && !syncDataList.isEmpty()) {
                        spo2Data = (Spo2DataBean) syncDataList.get(0);
                    }
                    FileLogger.getInstance().log(TAG, "spo2 == null ? " + (spo2Data == null));
                    FileLogger.getInstance().log(TAG, "sync tempera start");
                    HiWearKitSyncManager.getInstance().startHealthTest(900001, startTime, syncOffset);
                    break;
                case 1100001:
                    FileLogger.getInstance().log(TAG, "sync tempera finish");
                    if (null != syncDataList && !syncDataList.isEmpty()) {
                        temperature = (TemperatureBean) syncDataList.get(0);
                    }
                    FileLogger.getInstance().log(TAG, "tempera == null ? " + (temperature == null));
                    saveLogs();
                    sendResult();
                    break;
            }
        } else {
            LogUtils.e(TAG, "同步失败");
            view.onEvent(5, null);
        }
    }

    @Override
    public void onReceiveMsg(Message message) {
        // A null or empty payload is reported as event 6 and not parsed.
        if (message.getData() == null || message.getData().length <= 0) {
            LogUtils.e(TAG, "接收到空数据");
            view.onEvent(6, null);
            return;
        }
        byte[] data = message.getData();
        LogUtils.e(TAG, "接收到:" + HEXUtils.byteToHex(data) + "\n");
        LogUtils.i(TAG, "onReceiveMessage->" + HEXUtils.byteToHex(data));
        //1、拆分接收到的数据
        byte[] intData = HiWearParams.splitReceiveData(message.getData());
        if (intData == null) {
            return;
        }
        //2、只处理类型为 2 和 127 的数据
        if (intData[0] == 2
                || intData[0] == 127) {
            //3、转换为10进制int
            int value = HiWearParams.getValueByHex(intData);
                LogUtils.e(TAG, "接收的type=" + intData[0] + ";value=" + value + "\n");
                LogUtils.e(TAG, "view == null ? " + (view == null));
                // Runs the finish logic first and then the view event mapping for the same code.
                handleCode(value);

        }
    }

    @Override
    public void onReceiveMsgWithTime(long timeStamp, Message message) {

    }

    protected void handleCode(int value) {
        closeOnError(value);
        handleErrorCode(value);
    }

    /**
     * 测量结束后的处理
     *
     * @param reMeasure 是否为重新测量
     */
    public void finishMeasure(boolean reMeasure) {
        // The flag picks which success hook runs; both hooks only log here, and subclasses can
        // extend them.
        if (reMeasure) {
            onReMeasureSuccess();
        } else {
            onMeasureSuccess();
        }
    }

    /**
     * Lets a subclass choose which codes, other than completion and timeout, send a close ping and
     * end the measurement.
     */
    protected abstract boolean isCloseRequired(int value);

    /**
     * Copies each non-null synced bean into its algorithm model; a null bean leaves its part null.
     */
    protected DetectionResult buildResult(RespRateBean respRate, RriDataBean rri, Spo2DataBean spo2, TemperatureBean temperatureBean) {
        RespRateData res = null;
        RriData rriData1 = null;
        Spo2Data spo2DataV2 = null;
        TemperatureData amera = null;
        List<Integer> levelList = new ArrayList<>();
        if (respRate != null) {
            res = new RespRateData(
                    respRate.getRespRateDataLen(),
                    respRate.getConfidenceArr(),
                    respRate.getRespRateDataArr(),
                    respRate.getStartRespRateTimeStamp()
            );
        }
        if (rri != null) {
            rriData1 = new RriData(
                    rri.getRriDataLen(),
                    rri.getSqiResultArr(),
                    rri.getRriDataArr(),
                    rri.getStartRriTimeStamp()
            );
        }
        if (spo2 != null) {
            spo2DataV2 = new Spo2Data(
                    spo2.getSpo2DataLen(),
                    spo2.getSpo2SqiArr(),
                    spo2.getSpo2DataArr(),
                    spo2.getStartSpo2TimeStamp()
            );
        }
        if (temperatureBean != null) {
            amera = new TemperatureData(
                    temperatureBean.getBodyTemperature(),
                    temperatureBean.getSkinTemperature(),
                    temperatureBean.getAmbientTemperature(),
                    temperatureBean.getAmbientConfidence(),
                    temperatureBean.getStartTemperaTimeStamp()
            );
        }
        //获取一天内的所有结果数据
        long endTime = System.currentTimeMillis();
        // 60*60*24*1000 = 86,400,000 ms, so the window covers the 24 hours before now.
        long startTime = endTime - 60 * 60 * 24 * 1000L;
        // Risk levels from both tables go into levelList, but only its size reaches the result.
        // Example: 2 test results plus 3 algorithm results give 5.
        List<InitiativeTestResult> initiativeTestResults = InitiativeTestResultDB.getInstance().queryDataByTime(startTime, endTime);
        if (!initiativeTestResults.isEmpty()) {
            for (InitiativeTestResult result : initiativeTestResults) {
                levelList.add(result.getRespRiskLevel());
            }
        }

        // This query takes only the end time and works out its own one-day range.
        List<AlgorithmResult> algorithmResults = AlgorithmResultDB.getInstance().queryOneDayHistory(endTime);
        if (!algorithmResults.isEmpty()) {
            for (AlgorithmResult result : algorithmResults) {
                levelList.add(result.getRespRiskLevel());
            }
        }
        // The fifth and seventh constructor arguments are always null here.
        return new DetectionResult(spo2DataV2, rriData1, res, amera, null, levelList.size(), null);
    }

    public void onMeasureSuccess() {
        FileLogger.getInstance().log(TAG, "主动测量成功，发送关闭指令");
    }

    protected void onReMeasureSuccess() {
        FileLogger.getInstance().log(TAG, "重新主动测量成功，发送关闭指令");
    }

    /**
     * Same as startTimer but without the view-attached check.
     */
    public void restartCollect() {
        FileLogger.getInstance().log(TAG, "开始重新采集生理数据");
        tickTimer.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Long value) {
                onTimerTick(value.intValue());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Tick 0 clears countdownDone and shows retry, ticks 1 and 2 submit, and tick 3 dismisses.
     * Every 12 seconds from 15 to 51 the view gets upload and share. Tick 63 ends the countdown
     * and tick 70 forces a finish, and any other tick only calls onDataUploaded.
     */
    protected void onTimerTick(int value) {
        switch (value) {
            case 0:
                synchronized (LOCK) {
                    countdownDone = false;
                }
                view.onRetry();
                break;
            case 1:
            case 2:
                view.onSubmit();
                break;
            case 3:
                view.onDismiss();
                break;
            case 15:
            case 27:
            case 39:
            case 51:
                view.onDataUploaded();
                view.onShare();
                break;
            // Finishes here only if a completion or timeout code came before the countdown ended.
            // Example: code at tick 40, finish at tick 63.
            case 63:
                synchronized (LOCK) {
                    countdownDone = true;
                }
                view.onSave();
                synchronized (LOCK) {
                    if (!finished && closeRequested) {
                        FileLogger.getInstance().log(TAG, "60s倒计时结束前已经收到关闭指令，延迟到60s时发送关闭指令");
                        finishMeasure(reMeasuring);
                        finished = true;
                    }
                }
                break;
            // Tick 70 is the last emission, so it finishes any cycle still open whatever the watch
            // has sent.
            case 70:
                synchronized (LOCK) {
                    if (!finished) {
                        FileLogger.getInstance().log(TAG, "超时：App timeout");
                        finishMeasure(reMeasuring);
                        finished = true;
                    }
                }
                break;
            default:
                view.onDataUploaded();
                break;
        }
    }
}
