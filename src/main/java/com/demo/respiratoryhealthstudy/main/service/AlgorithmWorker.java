/*
 * A background WorkManager job that reads stored respiratory-rate, RRI, SpO2, temperature and
 * sleep records from a given start time onward. It cuts them into day windows and runs the native
 * respiratory algorithm once for each window that holds sensor data. doWork converts the database
 * beans to algorithm inputs and calls processByDay. processByDay pairs each window with six or
 * seven days of stored feature rows and hands both to runAlgorithm. Only a response with status 2
 * reaches saveResult, which stores the result and merges the returned features into a per-day
 * feature table, dropping the oldest row once seven are stored. The results and features fields
 * collect what one run saved, and doWork then hands them to EventBus and UploadData.
 */
package com.demo.respiratoryhealthstudy.main.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.respiratory.algorithm.bean.AlgorithmResponse;
import com.respiratory.algorithm.bean.AlgorithmResultData;
import com.respiratory.algorithm.bean.FeatureBundle;
import com.respiratory.algorithm.bean.PieSliceData;
import com.respiratory.algorithm.bean.RespRateFeatureArr;
import respiratory.algorithm.model.bean.RespRateData;
import com.respiratory.algorithm.bean.RriFeatureArr;
import respiratory.algorithm.model.bean.RriData;
import com.respiratory.algorithm.bean.SleepInput;
import com.respiratory.algorithm.bean.Spo2FeatureArr;
import respiratory.algorithm.model.bean.Spo2Data;
import com.respiratory.algorithm.bean.TempFeatureArr;
import respiratory.algorithm.model.bean.TemperatureData;

import com.demo.respiratoryhealthstudy.model.UploadData;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.FileUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.createrespiratoryalg.jni.RespiratoryAlg;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 算法后台层
 *
 */
public class AlgorithmWorker extends Worker {

    /**
     * Kept so saveResult can read the app version for each stored result.
     */
    private Context context;

    public AlgorithmWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    private final String tag = AlgorithmWorker.class.getSimpleName();
    /**
     * Null until doWork creates it. saveResult appends every stored result here, so runAlgorithm
     * can reach a status-2 save only after doWork has set this list.
     */
    private List<AlgorithmResult> results;
    /**
     * Feature rows saved during this run. doWork creates it alongside results, and saveResult
     * fills it.
     */
    private List<AlgorithmFeature> features;

    /**
     * @desc 按天处理和划分数据
     */
    private void processByDay(List<RespRateData> respRateInputs, List<RriData> rriInputs, List<TemperatureData> tempInputInputs, List<Spo2Data> spo2Inputs, List<SleepInput> sleepInputs) {
        // times[0] is the earliest and times[1] the latest start stamp over the four sensor lists;
        // sleep records do not widen this range.
        long[] times = getTimeRange(respRateInputs, rriInputs, tempInputInputs, spo2Inputs);

        // The first window comes from the day of the earliest stamp. subStart and subEnd then
        // slide forward by exactly one day per pass, so the window length never changes.
        long[] eightOfOneDay = TimeUtils.getEightOfOneDay(times[0]);
        long subStart = eightOfOneDay[0];
        long subEnd = eightOfOneDay[1];
        long zeroTime = 0;

        // Passes continue while a window starts before the latest stamp. For example, if the
        // latest stamp is 2.5 days after the first subStart, windows start at offsets 0, 1 and 2
        // days, giving three passes.
        while (subStart < times[1]) {//这里以天为单位进解析
            // zeroTime is the start of the day that holds the window's end. Feature rows are keyed
            // by the same value, since saveResult stores each row under the day start of the
            // result's end time.
            zeroTime = TimeUtils.getDailyStartTime(subEnd);//0点对应的毫秒值
            List<AlgorithmFeature> currentDayData = AlgorithmFeatureDB.getInstance().getDataByTime(zeroTime);//查询当前天数据，决定历史数据往前推6天或7天

            List<AlgorithmFeature> queryHistory = null;
            // When this day already has a stored row, the history reaches back 6 days instead of
            // 7. 6 * 24 * 3600 * 1000L is 518,400,000 ms, and the L on the last factor makes the
            // product a long.
            if (currentDayData != null && currentDayData.size() > 0) {//当天有特征数据，往前推6天
                LogUtils.i(tag, "这天已有数据,历史数据往后推6天");
                queryHistory = AlgorithmFeatureDB.getInstance().queryHistoryData(zeroTime - (6 * 24 * 3600 * 1000L), zeroTime);
            } else {//当天无数据，往前推7天
                LogUtils.i(tag, "这天无数据，历史记录往后推7天");
                queryHistory = AlgorithmFeatureDB.getInstance().queryHistoryData(zeroTime - (7 * 24 * 3600 * 1000L), zeroTime);
            }
            LogUtils.i(tag, "历史特征数据：" + JSON.toJSONString(queryHistory));
            FeatureBundle featureBundle = null;
            // With no history rows, featureBundle stays null and goes into PieSliceData as null.
            // Each feature kind is concatenated in the order the rows come back, and its length is
            // the summed size: rows holding 3 and 2 RRI arrays give an RRI length of 5.
            if (queryHistory.size() > 0) {
                List<RriFeatureArr> rriFeatureArrs = new ArrayList<>();
                List<Spo2FeatureArr> spo2FeatureArrs = new ArrayList<>();
                List<RespRateFeatureArr> respRateFeatureArrs = new ArrayList<>();
                List<TempFeatureArr> tempFeatureArrs = new ArrayList<>();

                for (AlgorithmFeature algorithmFeature : queryHistory) {
                    if (algorithmFeature.getRriFeatureArr() != null && algorithmFeature.getRriFeatureArr().size() > 0) {
                        rriFeatureArrs.addAll(algorithmFeature.getRriFeatureArr());
                    }

                    if (algorithmFeature.getSpo2FeatureArr() != null && algorithmFeature.getSpo2FeatureArr().size() > 0) {
                        spo2FeatureArrs.addAll(algorithmFeature.getSpo2FeatureArr());
                    }

                    if (algorithmFeature.getRespRateFeatureArr() != null && algorithmFeature.getRespRateFeatureArr().size() > 0) {
                        respRateFeatureArrs.addAll(algorithmFeature.getRespRateFeatureArr());
                    }

                    if (algorithmFeature.getTempFeatureArr() != null && algorithmFeature.getTempFeatureArr().size() > 0) {
                        tempFeatureArrs.addAll(algorithmFeature.getTempFeatureArr());
                    }
                }
                featureBundle = new FeatureBundle(rriFeatureArrs.size(), spo2FeatureArrs.size(), respRateFeatureArrs.size(), tempFeatureArrs.size(), rriFeatureArrs, spo2FeatureArrs, respRateFeatureArrs, tempFeatureArrs);
            }

            LogUtils.i(tag, "分天过程开始和结束时间：" + TimeUtils.formatMyTime(subStart) + "->" + TimeUtils.formatMyTime(subEnd));
            //上面将历史数据处理好了，下面对当天数据进行处理
            List<RespRateData> respRateInputList = new ArrayList<>();
            // Each sensor list keeps only records whose start stamp lies in [subStart, subEnd],
            // with both ends inclusive.
            for (RespRateData respRateInput : respRateInputs) {
                if (respRateInput.getStartTimeStamp() >= subStart && respRateInput.getStartTimeStamp() <= subEnd) {
                    respRateInputList.add(respRateInput);
                }
            }
            List<RriData> rriInputList = new ArrayList<>();
            for (RriData rriInput : rriInputs) {
                if (rriInput.getStartTimeStamp() >= subStart && rriInput.getStartTimeStamp() <= subEnd) {
                    rriInputList.add(rriInput);
                }
            }
            List<TemperatureData> tempInputList = new ArrayList<>();
            for (TemperatureData tempInput : tempInputInputs) {
                if (tempInput.getStartTimeStamp() >= subStart && tempInput.getStartTimeStamp() <= subEnd) {
                    tempInputList.add(tempInput);
                }
            }
            List<Spo2Data> spo2InputList = new ArrayList<>();
            for (Spo2Data spo2Input : spo2Inputs) {
                if (spo2Input.getStartTimeStamp() >= subStart && spo2Input.getStartTimeStamp() <= subEnd) {
                    spo2InputList.add(spo2Input);
                }
            }
            List<SleepInput> sleepInputList = new ArrayList<>();
            for (SleepInput sleepInput : sleepInputs) {
                // Sleep times are held in seconds, so they are scaled back to milliseconds here. A
                // record is kept only if both its start and its end fall inside the window, so a
                // sleep that crosses subStart or subEnd is left out of this window.
                if (sleepInput.getEndTime() * 1000L >= subStart && sleepInput.getEndTime() * 1000L <= subEnd && sleepInput.getStartTime() * 1000L >= subStart && sleepInput.getStartTime() * 1000L <= subEnd) {
                    sleepInputList.add(sleepInput);
                }
            }

            List<Integer> respRiskLevels = new ArrayList<>();

            // The start of the last kept sleep record anchors a one-day lookup of stored results.
            // Only the count of their risk levels goes into PieSliceData, not the levels
            // themselves; with no sleep records the count is 0.
            if (sleepInputList.size() > 0) {
                long startTime = sleepInputList.get(sleepInputList.size() - 1).getStartTime() * 1000L;
                List<AlgorithmResult> algorithmResults = AlgorithmResultDB.getInstance().queryOneDayHistory(startTime);
                LogUtils.i(tag, "24小时内测量数据:" + JSON.toJSONString(algorithmResults));
                for (AlgorithmResult algorithmResult : algorithmResults) {
                    respRiskLevels.add(algorithmResult.getRespRiskLevel());
                }
            }

            // Each list is passed with its size as a separate length argument. The history bundle
            // may be null, and the final argument is null.
            PieSliceData pieSliceData = new PieSliceData(spo2InputList.size(), rriInputList.size(), respRateInputList.size(), tempInputList.size(), sleepInputList.size(), spo2InputList, rriInputList, respRateInputList, tempInputList, sleepInputList, featureBundle, respRiskLevels.size(), null);

            // The range is computed again on this day's filtered lists only to test for data. An
            // earliest stamp of 0 means all four lists are empty, so the algorithm is skipped for
            // that day even when it has sleep records or history.
            long[] times1 = getTimeRange(respRateInputList, rriInputList, tempInputList, spo2InputList);
            long specificFirstTime = times1[0];
            if (specificFirstTime != 0) {
                LogUtils.i(tag, "当天数据的最早的时间：" + TimeUtils.formatTime(specificFirstTime));
                runAlgorithm(pieSliceData);
            }
            // 24 * 3600 * 1000L is 86,400,000 ms, exactly one day.
            subStart += 24 * 3600 * 1000L;
            subEnd += 24 * 3600 * 1000L;
        }
    }

    /**
     * Returns {earliest, latest} start time across the four lists. Each list is newest first, as
     * the DB helpers return it, so its first element is its latest and its last element its
     * earliest: result1 collects the latest and result2 the earliest. 0 means "not set yet", and
     * if all lists are empty the result is {0, 0}.
     */
    private long[] getTimeRange(List<RespRateData> respRateInputs, List<RriData> rriInputs, List<TemperatureData> tempInputInputs, List<Spo2Data> spo2Inputs) {
        long result1 = 0;
        long result2 = 0;
        if (respRateInputs.size() > 0) {
            result1 = respRateInputs.get(0).getStartTimeStamp();
            result2 = respRateInputs.get(respRateInputs.size() - 1).getStartTimeStamp();
        }
        if (spo2Inputs.size() > 0) {
            // The 0/0 test seeds both values from the first non-empty list, and the comparisons
            // that follow against that same list change nothing. Later lists can only raise
            // result1 or lower result2.
            if (result1 == 0 && result2 == 0) {
                result1 = spo2Inputs.get(0).getStartTimeStamp();
                result2 = spo2Inputs.get(spo2Inputs.size() - 1).getStartTimeStamp();
            }
            if (result1 < spo2Inputs.get(0).getStartTimeStamp()) {
                result1 = spo2Inputs.get(0).getStartTimeStamp();
            }
            if (result2 > spo2Inputs.get(spo2Inputs.size() - 1).getStartTimeStamp()) {
                result2 = spo2Inputs.get(spo2Inputs.size() - 1).getStartTimeStamp();
            }
        }
        if (rriInputs.size() > 0) {
            if (result1 == 0 && result2 == 0) {
                result1 = rriInputs.get(0).getStartTimeStamp();
                result2 = rriInputs.get(rriInputs.size() - 1).getStartTimeStamp();
            }
            if (result1 < rriInputs.get(0).getStartTimeStamp()) {
                result1 = rriInputs.get(0).getStartTimeStamp();
            }
            if (result2 > rriInputs.get(rriInputs.size() - 1).getStartTimeStamp()) {
                result2 = rriInputs.get(rriInputs.size() - 1).getStartTimeStamp();
            }
        }
        if (tempInputInputs.size() > 0) {
            if (result1 == 0 && result2 == 0) {
                result1 = tempInputInputs.get(0).getStartTimeStamp();
                result2 = tempInputInputs.get(tempInputInputs.size() - 1).getStartTimeStamp();
            }
            if (result1 < tempInputInputs.get(0).getStartTimeStamp()) {
                result1 = tempInputInputs.get(0).getStartTimeStamp();
            }
            if (result2 > tempInputInputs.get(tempInputInputs.size() - 1).getStartTimeStamp()) {
                result2 = tempInputInputs.get(tempInputInputs.size() - 1).getStartTimeStamp();
            }
        }
        long[] times = {result2, result1};
        return times;
    }

    /**
     * @desc 算法结果数据保存
     */
    private void saveResult(AlgorithmResultData algorithmResultData) {
        // Every result that reaches here is stored and added to results, even when the algorithm
        // returned no features. The feature merge below runs only when at least one feature length
        // is non-zero.
        AlgorithmResult result = new AlgorithmResult();
        result.setStartTimestamp(algorithmResultData.getStartTimestamp());
        result.setEndTimestamp(algorithmResultData.getEndTimestamp());
        result.setJudgeThresh(algorithmResultData.getJudgeThresh());
        //公有属性start---------------------------
        result.setId(UserInfoManager.getInstance().getHealthCode());
        // The unique id joins the health code and the end stamp, so two results for the same user
        // with the same end time get the same id.
        result.setDataUniqueId(result.getId() + "_" + result.getEndTimestamp());
        result.setAppVersion(AppUtils.getAppVersionSubstring(context));
        result.setDeviceName(HiWearKitManager.getInstance().getDevice().getName());
        result.setDeviceVersion(HiWearConfig.softWareVersion);
        //公有属性end---------------------------

        result.setAdviceNumber(algorithmResultData.getAdviceNumber());
        result.setRespRiskLevel(algorithmResultData.getRespRiskLevel());
        result.setShowRespRiskLevel(algorithmResultData.getShowRespRiskLevel());

        LogUtils.i(tag, "保存的算法结果是：" + JSON.toJSONString(result));

        AlgorithmResultDB.getInstance().save(result);
        // This list is what doWork posts and uploads after processByDay returns.
        results.add(result);

        FeatureBundle features1 = algorithmResultData.getFeatureBundle();

        if (features1.getRespRateFeatureLen() == 0 && features1.getRriFeatureLen() == 0 && features1.getSpo2FeatureLen() == 0 && features1.getTempFeatureLen() == 0) {//算法认为无有效数据，不继续保存
            return;
        } else {
            AlgorithmFeature algorithmFeature = new AlgorithmFeature();

            // The rows read here drive both the same-day merge check and the seven-row trim below.
            List<AlgorithmFeature> features2 = AlgorithmFeatureDB.getInstance().queryAllData(false);
            LogUtils.i(tag, "查询特征表中的所有数据：" + JSON.toJSONString(features2));
            // An empty table skips both the merge and the trim and goes to the else branch, which
            // writes the new row directly.
            if (features2.size() > 0) {
                LogUtils.i(tag, "当天有数据，执行数据合并，当天零点:" + TimeUtils.formatMyTime(TimeUtils.getDailyStartTime(algorithmResultData.getEndTimestamp())));
                // Rows are oldest first. Only the last, the latest day, is compared with this day's
                // start. On a match, the stored arrays come first and the new arrays follow them.
                if (features2.get(features2.size() - 1).getStartTimeStamp() == TimeUtils.getDailyStartTime(algorithmResultData.getEndTimestamp())) {//认为需要合并

                    // The stored lists come first and the new ones follow. For example, 2 stored
                    // SpO2 arrays and 3 new ones give 5. Only the lists are stored here, not their
                    // lengths.
                    List<RespRateFeatureArr> respRateFeatureArrs = new ArrayList<>();
                    if (features2.get(features2.size() - 1).getRespRateFeatureArr() != null && features2.get(features2.size() - 1).getRespRateFeatureArr().size() > 0) {
                        respRateFeatureArrs.addAll(features2.get(features2.size() - 1).getRespRateFeatureArr());
                    }
                    if (features1.getRespRateFeatureArr() != null && features1.getRespRateFeatureArr().size() > 0) {
                        respRateFeatureArrs.addAll(features1.getRespRateFeatureArr());
                    }

                    List<RriFeatureArr> rriFeatureArrs = new ArrayList<>();
                    if (features2.get(features2.size() - 1).getRriFeatureArr() != null && features2.get(features2.size() - 1).getRriFeatureArr().size() > 0) {
                        rriFeatureArrs.addAll(features2.get(features2.size() - 1).getRriFeatureArr());
                    }
                    if (features1.getRriFeatureArr() != null && features1.getRriFeatureArr().size() > 0) {
                        rriFeatureArrs.addAll(features1.getRriFeatureArr());
                    }

                    List<Spo2FeatureArr> spo2FeatureArrs = new ArrayList<>();
                    if (features2.get(features2.size() - 1).getSpo2FeatureArr() != null && features2.get(features2.size() - 1).getSpo2FeatureArr().size() > 0) {
                        spo2FeatureArrs.addAll(features2.get(features2.size() - 1).getSpo2FeatureArr());
                    }
                    if (features1.getSpo2FeatureArr() != null && features1.getSpo2FeatureArr().size() > 0) {
                        spo2FeatureArrs.addAll(features1.getSpo2FeatureArr());
                    }

                    List<TempFeatureArr> tempFeatureArrs = new ArrayList<>();
                    if (features2.get(features2.size() - 1).getTempFeatureArr() != null && features2.get(features2.size() - 1).getTempFeatureArr().size() > 0) {
                        tempFeatureArrs.addAll(features2.get(features2.size() - 1).getTempFeatureArr());
                    }
                    if (features1.getTempFeatureArr() != null && features1.getTempFeatureArr().size() > 0) {
                        tempFeatureArrs.addAll(features1.getTempFeatureArr());
                    }

                    algorithmFeature.setRespRateFeatureArr(respRateFeatureArrs);
                    algorithmFeature.setRriFeatureArr(rriFeatureArrs);
                    algorithmFeature.setSpo2FeatureArr(spo2FeatureArrs);
                    algorithmFeature.setTempFeatureArr(tempFeatureArrs);

                    algorithmFeature.setId(UserInfoManager.getInstance().getHealthCode());
                    algorithmFeature.setStartTimeStamp(TimeUtils.getDailyStartTime(algorithmResultData.getEndTimestamp()));
                    // lastUpdateTime is reset to the current time on every save, merged or not.
                    algorithmFeature.setLastUpdateTime(System.currentTimeMillis());
                } else {
                    LogUtils.i(tag, "当天没有数据，不需要合并");
                    algorithmFeature.setRespRateFeatureArr(features1.getRespRateFeatureArr());
                    algorithmFeature.setRriFeatureArr(features1.getRriFeatureArr());
                    algorithmFeature.setSpo2FeatureArr(features1.getSpo2FeatureArr());
                    algorithmFeature.setTempFeatureArr(features1.getTempFeatureArr());
                    algorithmFeature.setId(UserInfoManager.getInstance().getHealthCode());
                    algorithmFeature.setStartTimeStamp(TimeUtils.getDailyStartTime(algorithmResultData.getEndTimestamp()));
                    algorithmFeature.setLastUpdateTime(System.currentTimeMillis());
                }

                // Keeps the table to seven days. Once it holds seven or more rows, the first (the
                // oldest day) is dropped and the rest are rewritten, all before the new row is saved.
                if (features2.size() >= 7) {//数据达到7条，删除第一条后重新保存
                    LogUtils.i(tag, "历史特征size等于7，删除第一条数据：" + JSON.toJSONString(features2.get(0)));
                    // For example, 7 stored rows become 6 after this rewrite, and saving the new
                    // row brings the table back to 7.
                    features2.remove(0);
                    AlgorithmFeatureDB.getInstance().deleteAll();
                    AlgorithmFeatureDB.getInstance().saveList(features2);
                }
                // The id is built from the day start, so a merged row gets the same id as the
                // stored same-day row it extends.
                algorithmFeature.setDataUniqueId(algorithmFeature.getId() + "_" + algorithmFeature.getStartTimeStamp());
                LogUtils.i(tag, "当天有数据，存入的数据是：" + JSON.toJSONString(algorithmFeature));
                AlgorithmFeatureDB.getInstance().save(algorithmFeature);
                // Rows added here are what doWork uploads as features.
                this.features.add(algorithmFeature);

            } else {
                LogUtils.i(tag, "特征数据库中完全没有数据");
                // This is the first feature row in the table, so the bundle's lists are stored
                // unchanged.
                algorithmFeature.setRespRateFeatureArr(features1.getRespRateFeatureArr());
                algorithmFeature.setRriFeatureArr(features1.getRriFeatureArr());
                algorithmFeature.setSpo2FeatureArr(features1.getSpo2FeatureArr());
                algorithmFeature.setTempFeatureArr(features1.getTempFeatureArr());
                algorithmFeature.setId(UserInfoManager.getInstance().getHealthCode());
                algorithmFeature.setStartTimeStamp(TimeUtils.getDailyStartTime(algorithmResultData.getEndTimestamp()));
                algorithmFeature.setLastUpdateTime(System.currentTimeMillis());
                algorithmFeature.setDataUniqueId(algorithmFeature.getId() + "_" + algorithmFeature.getStartTimeStamp());
                LogUtils.i(tag, "当前特征数据库为空，新加入的数据是：" + JSON.toJSONString(algorithmFeature));
                AlgorithmFeatureDB.getInstance().save(algorithmFeature);
                this.features.add(algorithmFeature);
            }
        }
    }

    /**
     * @desc 算法解析
     */
    public void runAlgorithm(PieSliceData pieSliceData) {
        // The PieSliceData is serialized with the special Gson into the JSON that the native
        // RespiratoryAlg call takes. The returned JSON is parsed back with the same Gson into an
        // AlgorithmResponse.
        String json = RespiratoryAlg.CalRespAppResultInsense(GsonUtils.getSpecialGson().toJson(pieSliceData));
        AlgorithmResponse algorithmResponse = GsonUtils.getSpecialGson().fromJson(json, new TypeToken<AlgorithmResponse>() {
        }.getType());
        // The logs use fastjson while the native input used Gson, so the logged text may differ in
        // form from what the native call received. The input file written below is serialized with
        // Gson.
        LogUtils.i(tag, "本次周期算法的入参：" + JSON.toJSONString(pieSliceData));
        LogUtils.i(tag, "本次周期算法的结果：" + json);

        // A response that parses to null ends here, and no files are written.
        if (algorithmResponse != null) {
            AlgorithmResultData algorithmResultData = algorithmResponse.getResultData();
            // Both files share this one timestamp and are named from the result's end time, so
            // each input can be paired with its output. They are written for every status, not
            // only status 2.
            long currentTimeMillis = System.currentTimeMillis();
            FileUtils.saveFileAlg(GsonUtils.getSpecialGson().toJson(pieSliceData), TimeUtils.formatTime(algorithmResultData.getEndTimestamp()), "inputData", currentTimeMillis);
            FileUtils.saveFileAlg(json, TimeUtils.formatTime(algorithmResultData.getEndTimestamp()), "outputData", currentTimeMillis);


            int status = algorithmResponse.getStatus();
            // Only status 2 leads to saveResult. Any other status leaves results, features and the
            // database unchanged.
            if (status == 2) {// 有效结果
                saveResult(algorithmResultData);
            }
        }
    }

    /**
     * Always returns success, whether or not any data was found or processed.
     */
    @NonNull
    @Override
    public Result doWork() {
        List<Spo2Data> spo2Inputs = new ArrayList<>();
        List<RriData> rriInputs = new ArrayList<>();
        List<RespRateData> respRateInputs = new ArrayList<>();
        List<TemperatureData> tempInputs = new ArrayList<>();
        List<SleepInput> sleepInputs = new ArrayList<>();

        //定义一个startTime字段，目的是指定从那个时间开始做查询
        long startTime = getInputData().getLong("startQueryTime", 0);
        LogUtils.i(tag, "收到的开始时间是：" + TimeUtils.formatMyTime(startTime));

        // When the input key is missing, startTime is 0. The database beans of each kind are
        // copied field by field into the algorithm's own input types.
        List<com.demo.respiratoryhealthstudy.model.bean.db.RespRateData> synQueryRespRateData = RespRateDataDB.getInstance().synQueryData(startTime);
        for (com.demo.respiratoryhealthstudy.model.bean.db.RespRateData synQueryRespRateDatum : synQueryRespRateData) {
            respRateInputs.add(new RespRateData(synQueryRespRateDatum.getRespRateDataLen(), synQueryRespRateDatum.getConfidenceArr(), synQueryRespRateDatum.getRespRateDataArr(), synQueryRespRateDatum.getStartTimeStamp()));
        }

        List<RriDataBean> synQueryRriData = RriDataBeanDB.getInstance().synQueryData(startTime);
        for (RriDataBean rriDataBean : synQueryRriData) {
            rriInputs.add(new RriData(rriDataBean.getRriDataLen(), rriDataBean.getSqiResultArr(), rriDataBean.getRriDataArr(), rriDataBean.getStartTimeStamp()));
        }

        List<Spo2DataBean> synQuerySpo2Data = Spo2DataBeanDB.getInstance().synQueryData(startTime);
        for (Spo2DataBean spo2DataBean : synQuerySpo2Data) {
            spo2Inputs.add(new Spo2Data(spo2DataBean.getSpo2DataLen(), spo2DataBean.getSpo2SqiArr(), spo2DataBean.getSpo2DataArr(), spo2DataBean.getStartTimeStamp()));
        }

        List<TempDataBean> synQueryTempData = TempDataBeanDB.getInstance().synQueryData(startTime);
        for (TempDataBean tempDataBean : synQueryTempData) {
            tempInputs.add(new TemperatureData(tempDataBean.getBodyTemperature(), tempDataBean.getSkinTemperature(), tempDataBean.getAmbientTemperature(), tempDataBean.getConfidence(), tempDataBean.getStartTimeStamp()));
        }

        List<SleepData> synQuerySleepData = SleepDataDB.getInstance().synQueryData(startTime);
        for (SleepData sleepData : synQuerySleepData) {
            // Sleep start and end are cut from milliseconds to whole seconds as int. For example,
            // 90,500 ms becomes 90 and comes back as 90,000 ms in processByDay.
            SleepInput sleepInput = new SleepInput(sleepData.getEndType(), sleepData.getIndex(), (int) (sleepData.getStartTime() / 1000), (int) (sleepData.getEndTime() / 1000));
            sleepInputs.add(sleepInput);
        }

        LogUtils.i(tag, "各数据大小：" + respRateInputs.size() + "," + rriInputs.size() + "," + tempInputs.size() + "," + spo2Inputs.size());
        // Sleep records alone do not start processing. At least one of the four sensor lists must
        // be non-empty.
        if (respRateInputs.size() > 0 || rriInputs.size() > 0 || tempInputs.size() > 0 || spo2Inputs.size() > 0) {
            //任意数据不为空时才按天处理
            results = new ArrayList<>();
            // Both lists are created fresh on each run, so only this run's saves are handed on.
            features = new ArrayList<>();
            processByDay(respRateInputs, rriInputs, tempInputs, spo2Inputs, sleepInputs);//开始进入按天解析
            LogUtils.i(tag, "需要上云的数据大小：" + results.size() + "," + features.size());

            // Results are posted on the default EventBus as the list itself and set in UploadData
            // under keys 6 and 1. Features go under keys 8 and 4. Empty lists are not handed on.
            if (results.size() > 0) {
                EventBus.getDefault().post(results);
                UploadData.getInstance().setHiMap(6, results);
                UploadData.getInstance().setPMap(1, results);
            }
            if (features.size() > 0) {
                UploadData.getInstance().setHiMap(8, features);
                UploadData.getInstance().setPMap(4, features);
            }
        }
        return Result.success();
    }
}
