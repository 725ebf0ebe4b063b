/*
 * Converts batches of beans received over the wearable link into database entities, saves each
 * batch through the matching DB singleton, and passes the same list to UploadData under fixed
 * integer keys for later upload. Every entity is tagged with the current user's health code and a
 * unique id of the form healthCode_timestamp, so two inputs with the same timestamp get the same
 * id. The cycle-result, active-result and feature methods skip saving and queuing when the batch
 * is empty. The temperature, RRI, SpO2, respiratory-rate and sleep methods save and queue even an
 * empty list.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.respiratory.algorithm.bean.RespRateFeatureArr;
import com.respiratory.algorithm.bean.RriFeatureArr;
import com.respiratory.algorithm.bean.Spo2FeatureArr;
import com.respiratory.algorithm.bean.TempFeatureArr;
import com.alibaba.fastjson.JSON;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.UploadData;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.model.result.ActiveResultBean;
import com.study.wearlink.model.result.AlgFeatureBean;
import com.study.wearlink.model.result.AlgorithmResultBean;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.RriDataBean;
import com.study.wearlink.model.sync.SleepStateBean;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stateless helper with only static methods. Each method converts every element in input order and
 * writes the whole batch with one saveList call, so a null input list throws as soon as the loop
 * starts.
 */
public class SaveDBUtils {
    /**
     * Save calculation result to database.
     */
    public static void saveCycleResults(List<AlgorithmResultBean> algorithmResultBeanList) {
        // Copies the threshold, time window, risk levels and probabilities from each bean. It adds
        // the app version, the connected device's name and the device software version, all read
        // at call time rather than taken from the bean.
        List<AlgorithmResult> resultList = new ArrayList<>();
        for (AlgorithmResultBean resultBean : algorithmResultBeanList) {
            AlgorithmResult result = new AlgorithmResult();
            result.setJudgeThresh(resultBean.getJudgeThresh());
            result.setStartTimestamp(resultBean.getStartTime());
            result.setEndTimestamp(resultBean.getEndTime());
            // The health code is read again for each element. setId must run before
            // setDataUniqueId, because the unique id is built from getId().
            result.setId(UserInfoManager.getInstance().getHealthCode());
            // For example, health code "abc" and end timestamp 1700000000000 give
            // "abc_1700000000000". Cycle results are keyed on their end time, while the raw-data
            // methods key on a start time.
            result.setDataUniqueId(result.getId() + "_" + result.getEndTimestamp());
            result.setAppVersion(AppUtils.getAppVersionSubstring(App.getInstance()));
            // The device name comes from whatever device HiWearKitManager currently holds, not
            // from the bean, so it reflects the device connected at save time.
            result.setDeviceName(HiWearKitManager.getInstance().getDevice().getName());
            result.setDeviceVersion(HiWearConfig.softWareVersion);

            result.setAdviceNumber(resultBean.getAdviceNumber());
            result.setRespRiskLevel(resultBean.getRespRiskLevel());
            result.setShowRespRiskLevel(resultBean.getShowRespRiskLevel());
            result.setPhysicInfectProb(resultBean.getPhysicInfectProb());
            result.setPhysicURTIProb(resultBean.getPhysicURTIProb());
            result.setPhysicPneuProb(resultBean.getPhysicPneuProb());
            resultList.add(result);
        }
        // Saving, logging and upload queuing happen only for a non-empty batch, so an empty input
        // leaves the database and UploadData untouched.
        if (resultList.size() > 0) {
            AlgorithmResultDB.getInstance().saveList(resultList);
            // The whole converted list is serialised to JSON with fastjson for the log, so the log
            // line grows with the batch size.
            LogUtils.i(SaveDBUtils.class.getSimpleName(), "智能表周期测量上云数据：" + JSON.toJSONString(resultList));
            //准备上传
            UploadData.getInstance().setPMap(1, resultList);
            // The same list goes into both upload maps, here under keys 1 and 6. Each method in
            // this class passes its own pair of key numbers.
            UploadData.getInstance().setHiMap(6, resultList);
        }
    }

    /**
     * 保存从智能表获取的主动测量结果
     */
    public static void saveResultFromSmartMeter(List<ActiveResultBean> activeResultBeanList) {
        // Turns each ActiveResultBean into an InitiativeTestResult that is flagged as coming from
        // a smart watch, copying the fusion probabilities, decision threshold and respiratory
        // features. It then follows the same save-then-queue path as saveCycleResults, using keys
        // 0 and 5.
        List<InitiativeTestResult> resultList = new ArrayList<>();
        for (ActiveResultBean resultBean : activeResultBeanList) {
            InitiativeTestResult result = new InitiativeTestResult();
            result.setTimestamp(resultBean.getTimestamp());
            result.setHealthCode(UserInfoManager.getInstance().getHealthCode());
            result.setRespRiskLevel(resultBean.getRespRiskLevel());
            result.setShowRespRiskLevel(resultBean.getShowRespRiskLevel());
            result.setAdviceNumber(resultBean.getAdviceNumber());
            // Rounds the temperature to three decimals: 36.51749 formats as "36.517" and parses
            // back to 36.517f. Locale.ROOT keeps '.' as the decimal separator, so Float.parseFloat
            // can read the text whatever the device locale is.
            result.setTemperature(Float.parseFloat(String.format(Locale.ROOT, "%.3f", resultBean.getTemperature())));
            result.setRespRate(resultBean.getRespRate());
            // Keyed on health code plus measurement timestamp, e.g. "abc_1700000000000".
            // setHealthCode must run first, because the id is read back through getHealthCode().
            result.setDataUniqueId(result.getHealthCode() + "_" + result.getTimestamp());

            result.setAppVersion(AppUtils.getAppVersionSubstring(App.getInstance()));
            result.setDeviceName(HiWearKitManager.getInstance().getDevice().getName());
            result.setDeviceVersion(HiWearConfig.softWareVersion);
            // Every row produced by this method is marked as a smart-watch result, whatever device
            // actually supplied it.
            result.setIsSmartWatches(true);
            result.setFusionInfectProb(resultBean.getFusionInfectProb());
            result.setFusionURTIProb(resultBean.getFusionURTIProb());
            result.setFusionPenuProb(resultBean.getFusionPenuProb());
            result.setFusionDecisionThreshold(resultBean.getFusionDecisionThreshold());
            result.setRespFeature(resultBean.getRespFeature());
            resultList.add(result);
        }
        if (resultList.size() > 0) {
            InitiativeTestResultDB.getInstance().saveList(resultList);
            LogUtils.i(SaveDBUtils.class.getSimpleName(), "智能表主动测量上云数据：" + JSON.toJSONString(resultList));
            UploadData.getInstance().setPMap(0, resultList);
            UploadData.getInstance().setHiMap(5, resultList);
        }
    }

    /**
     * Converts feature beans whose four feature arrays arrive as JSON strings, parsing each string
     * into a typed list with GsonUtils' special Gson. The converted batch is saved and queued
     * under keys 4 and 8 only when it is non-empty.
     */
    public static void saveFeathers(List<AlgFeatureBean> algFeatureList) {
        List<AlgorithmFeature> algorithmFeatureList = new ArrayList<>();
        for (AlgFeatureBean algFeatureBean : algFeatureList) {
            AlgorithmFeature algorithmFeature = new AlgorithmFeature();
            algorithmFeature.setId(UserInfoManager.getInstance().getHealthCode());
            // lastUpdateTime is the phone clock at conversion time. Converting the same bean again
            // changes this field, while dataUniqueId stays the same.
            algorithmFeature.setLastUpdateTime(System.currentTimeMillis());
            algorithmFeature.setStartTimeStamp(algFeatureBean.getStartTimeStamp());
            algorithmFeature.setDataUniqueId(algorithmFeature.getId() + "_" + algorithmFeature.getStartTimeStamp());

            // The anonymous TypeToken subclass captures the full generic type List<RriFeatureArr>.
            // Gson needs it to build elements of that class rather than generic maps. The same
            // pattern repeats for the SpO2, respiratory-rate and temperature arrays.
            Type typeRri = new com.google.gson.reflect.TypeToken<List<RriFeatureArr>>() {
            }.getType();
            // If any string is malformed, Gson throws, which ends the whole call before saveList
            // runs. A null string gives a null list.
            List<RriFeatureArr> rriFeatureArrList = GsonUtils.getSpecialGson().fromJson(algFeatureBean.getRriFeatureArrStr(), typeRri);
            algorithmFeature.setRriFeatureArr(rriFeatureArrList);

            Type typeSpo2 = new com.google.gson.reflect.TypeToken<List<Spo2FeatureArr>>() {
            }.getType();
            List<Spo2FeatureArr> spo2FeatureArrList = GsonUtils.getSpecialGson().fromJson(algFeatureBean.getSpo2FeatureArrStr(), typeSpo2);
            algorithmFeature.setSpo2FeatureArr(spo2FeatureArrList);

            Type typeRespRate = new com.google.gson.reflect.TypeToken<List<RespRateFeatureArr>>() {
            }.getType();
            List<RespRateFeatureArr> respRateFeatureArrList = GsonUtils.getSpecialGson().fromJson(algFeatureBean.getRespRateFeatureArrStr(), typeRespRate);
            algorithmFeature.setRespRateFeatureArr(respRateFeatureArrList);

            Type typeTemp = new com.google.gson.reflect.TypeToken<List<TempFeatureArr>>() {
            }.getType();
            List<TempFeatureArr> tempFeatureArrList = GsonUtils.getSpecialGson().fromJson(algFeatureBean.getTempFeatureArrStr(), typeTemp);
            algorithmFeature.setTempFeatureArr(tempFeatureArrList);
            algorithmFeatureList.add(algorithmFeature);
        }
        if (algorithmFeatureList.size() > 0) {
            AlgorithmFeatureDB.getInstance().saveList(algorithmFeatureList);
            UploadData.getInstance().setPMap(4, algorithmFeatureList);
            UploadData.getInstance().setHiMap(8, algorithmFeatureList);
        }
    }

    /**
     * Converts temperature readings. When isSmartWear is false, dataType is forced to 1 for every
     * row; otherwise the bean's own type is kept. There is no empty check, so saveList and
     * setHiMap(23) run even for an empty list.
     */
    public static void saveTempBeanDB(List<TemperatureBean> tempBeanList, boolean isSmartWear) {
        List<TempDataBean> tempDataBeanList = new ArrayList<>();
        for (TemperatureBean temperatureBean : tempBeanList) {
            TempDataBean tempDataBean = new TempDataBean();
            tempDataBean.setId(UserInfoManager.getInstance().getHealthCode());
            tempDataBean.setDataType(isSmartWear ? temperatureBean.getDataType() : 1);
            tempDataBean.setAmbientTemperature(temperatureBean.getAmbientTemperature());
            tempDataBean.setBodyTemperature(temperatureBean.getBodyTemperature());
            tempDataBean.setSkinTemperature(temperatureBean.getSkinTemperature());
            tempDataBean.setStartTimeStamp(temperatureBean.getStartTemperaTimeStamp());
            tempDataBean.setDataUniqueId(tempDataBean.getId() + "_" + tempDataBean.getStartTimeStamp());
            // Only the body-temperature confidence is kept, stored in the entity's single
            // confidence field.
            tempDataBean.setConfidence(temperatureBean.getBodyConfidence());
            tempDataBeanList.add(tempDataBean);
        }
        TempDataBeanDB.getInstance().saveList(tempDataBeanList);
        UploadData.getInstance().setHiMap(23, tempDataBeanList);
    }

    /**
     * Same conversion for RRI data, queued under key 21. The database bean is written fully
     * qualified because its simple name clashes with the imported wearlink RriDataBean.
     */
    public static void saveRriDataBeanDB(List<RriDataBean> rriDataList, boolean isSmartWear) {
        List<com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean> rriBeanList = new ArrayList<>();
        for (RriDataBean rriDataBean : rriDataList) {
            com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean rriBeanDB = new com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean();
            rriBeanDB.setId(UserInfoManager.getInstance().getHealthCode());
            rriBeanDB.setDataType(isSmartWear ? rriDataBean.getDataType() : 1);
            rriBeanDB.setRriDataLen(rriDataBean.getRriDataLen());
            rriBeanDB.setRriDataArr(rriDataBean.getRriDataArr());
            rriBeanDB.setSqiResultArr(rriDataBean.getSqiResultArr());
            rriBeanDB.setStartTimeStamp(rriDataBean.getStartRriTimeStamp());
            rriBeanDB.setDataUniqueId(rriBeanDB.getId() + "_" + rriBeanDB.getStartTimeStamp());
            rriBeanList.add(rriBeanDB);
        }
        RriDataBeanDB.getInstance().saveList(rriBeanList);
        UploadData.getInstance().setHiMap(21, rriBeanList);
    }

    /**
     * Same pattern for SpO2 data, queued under key 22, again with the fully qualified database
     * class to avoid the name clash with the imported bean.
     */
    public static void saveSpo2DataDB(List<Spo2DataBean> spo2DataList, boolean isSmartWear) {
        List<com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean> spo2BeanList = new ArrayList<>();
        for (Spo2DataBean spo2DataBean : spo2DataList) {
            com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean spo2BeanDB = new com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean();
            spo2BeanDB.setId(UserInfoManager.getInstance().getHealthCode());
            spo2BeanDB.setDataType(isSmartWear ? spo2DataBean.getDataType() : 1);
            spo2BeanDB.setSpo2DataArr(spo2DataBean.getSpo2DataArr());
            spo2BeanDB.setSpo2DataLen(spo2DataBean.getSpo2DataLen());
            spo2BeanDB.setSpo2SqiArr(spo2DataBean.getSpo2SqiArr());
            spo2BeanDB.setStartTimeStamp(spo2DataBean.getStartSpo2TimeStamp());
            spo2BeanDB.setDataUniqueId(spo2BeanDB.getId() + "_" + spo2BeanDB.getStartTimeStamp());
            spo2BeanList.add(spo2BeanDB);
        }
        Spo2DataBeanDB.getInstance().saveList(spo2BeanList);
        UploadData.getInstance().setHiMap(22, spo2BeanList);
    }

    /**
     * Same pattern for respiratory-rate data, queued under key 20. The confidence and rate arrays
     * are passed through as returned by the bean's getters.
     */
    public static void saveRespRateDataDB(List<RespRateBean> respRateDataList, boolean isSmartWear) {
        List<RespRateData> respRateDataBeanList = new ArrayList<>();
        for (RespRateBean respRateBean : respRateDataList) {
            RespRateData respRateDataBean = new RespRateData();
            respRateDataBean.setId(UserInfoManager.getInstance().getHealthCode());
            respRateDataBean.setDataType(isSmartWear ? respRateBean.getDataType() : 1);
            respRateDataBean.setConfidenceArr(respRateBean.getConfidenceArr());
            respRateDataBean.setRespRateDataLen(respRateBean.getRespRateDataLen());
            respRateDataBean.setRespRateDataArr(respRateBean.getRespRateDataArr());
            respRateDataBean.setStartTimeStamp(respRateBean.getStartRespRateTimeStamp());
            respRateDataBean.setDataUniqueId(respRateDataBean.getId() + "_" + respRateDataBean.getStartTimeStamp());
            respRateDataBeanList.add(respRateDataBean);
        }
        RespRateDataDB.getInstance().saveList(respRateDataBeanList);
        UploadData.getInstance().setHiMap(20, respRateDataBeanList);
    }

    /**
     * Converts sleep segments, stamping the health code field rather than an id field. Start and
     * end times are scaled by 1000 before storage. The batch is saved and queued under key 24 with
     * no empty check.
     */
    public static void saveSleepData(List<SleepStateBean> sleepDatas) {
        List<SleepData> sleepDatasBeanList = new ArrayList<>();
        for (SleepStateBean sleepDatasBean : sleepDatas) {
            SleepData sleepDataBean = new SleepData();
            sleepDataBean.setHealthCode(UserInfoManager.getInstance().getHealthCode());
            // The L suffix makes the multiplication long arithmetic, so 1700000000 becomes
            // 1700000000000 without int overflow. The unique id below is built from this scaled
            // start time.
            sleepDataBean.setStartTime(sleepDatasBean.getStartTime() * 1000L);
            sleepDataBean.setEndTime(sleepDatasBean.getEndTime() * 1000L);
            sleepDataBean.setEndType(sleepDatasBean.getEndType());
            sleepDataBean.setIndex(sleepDatasBean.getIndex());
            sleepDataBean.setDataUniqueId(sleepDataBean.getHealthCode() + "_" + sleepDataBean.getStartTime());
            sleepDatasBeanList.add(sleepDataBean);
        }
        SleepDataDB.getInstance().saveList(sleepDatasBeanList);
        UploadData.getInstance().setHiMap(24, sleepDatasBeanList);
    }
}
