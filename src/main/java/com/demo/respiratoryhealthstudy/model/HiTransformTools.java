/*
 * Converts stored study records into the Hi* metadata types built on the hiresearch schema
 * classes: algorithm features and results, active test results, and respiratory rate, RRI, sleep,
 * SpO2 and temperature data. Each parse method walks its input in order, builds one metadata
 * object per kept item, and sets recordtime and uniqueid from the source record. Nested objects
 * are turned into JSON strings with GsonUtils' special Gson, and probabilities are rounded through
 * the two format helpers. The class holds no state, so the methods are independent and can be
 * called in any order.
 */
package com.demo.respiratoryhealthstudy.model;

import com.respiratory.algorithm.bean.RespRateFeatureArr;
import com.respiratory.algorithm.bean.RriFeatureArr;
import com.respiratory.algorithm.bean.Spo2FeatureArr;
import com.respiratory.algorithm.bean.TempFeatureArr;

import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.research.HiAlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.research.HiAlgorithmResult;
import com.demo.respiratoryhealthstudy.model.research.HiInitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.research.HiRespRateData;
import com.demo.respiratoryhealthstudy.model.research.HiRespRateResult;
import com.demo.respiratoryhealthstudy.model.research.HiRriData;
import com.demo.respiratoryhealthstudy.model.research.HiSleepData;
import com.demo.respiratoryhealthstudy.model.research.HiSpoData;
import com.demo.respiratoryhealthstudy.model.research.HiTempData;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RespiratoryRiskLevel;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.TemperatureUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.TemperatureUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
  * desc: 数据转换用类
  */
public class HiTransformTools {

    /**
     * Rounds to 3 decimals by formatting and parsing, e.g. 0.12345f gives "0.123" and then 0.123.
     * Locale.CHINA keeps the decimal separator a dot, so parseDouble can read it.
     */
    private static double getFormatFloatValue(float value) {
        try {
            String result = String.format(Locale.CHINA, "%.3f", value);
            return Double.parseDouble(result);
        } catch (Exception e) {
            e.printStackTrace();
            // If formatting or parsing throws, the unrounded value is returned widened to double,
            // so the conversion still goes on.
            return value;
        }
    }

    /**
     * Same idea with 6 decimals, rounding half up, e.g. 0.1234567 gives 0.123457, in the same
     * locale.
     */
    private static double getFormatDoubleValue(double value) {
        try {
            String result = String.format(Locale.CHINA, "%.6f", value);
            return Double.parseDouble(result);
        } catch (Exception e) {
            e.printStackTrace();
            // Same fallback as the float helper: on an exception the value is returned unrounded.
            return value;
        }
    }

    /**
     * 算法提取特征值 AlgorithmFeature -> HiAlgorithmFeature
     *
     * @param list AlgorithmFeature 集合
     */
    public static List<HiAlgorithmFeature> parseFromAlgorithmFeature(List<AlgorithmFeature> list) {
        // An empty input list gives an empty result; the input itself is iterated without a null
        // check.
        List<HiAlgorithmFeature> resultList = new ArrayList<>();
        for (AlgorithmFeature item : list) {
            // An item missing any one of its four feature arrays is skipped entirely, so the
            // result can be shorter than the input and positions need not line up.
            if (item.getRriFeatureArr() == null ||
                    item.getSpo2FeatureArr() == null ||
                    item.getRespRateFeatureArr() == null ||
                    item.getTempFeatureArr() == null) {
                continue;
            }

            List<String> rri = new ArrayList<>();
            List<String> spo = new ArrayList<>();
            List<String> resp = new ArrayList<>();
            List<String> temp = new ArrayList<>();

            // Each feature object becomes one JSON string, in the same order as its array.
            for (RriFeatureArr feature : item.getRriFeatureArr()) {
                String text = GsonUtils.getSpecialGson().toJson(feature);
                rri.add(text);
            }

            for (Spo2FeatureArr feature : item.getSpo2FeatureArr()) {
                String text = GsonUtils.getSpecialGson().toJson(feature);
                spo.add(text);
            }

            for (RespRateFeatureArr feature : item.getRespRateFeatureArr()) {
                String text = GsonUtils.getSpecialGson().toJson(feature);
                resp.add(text);
            }

            for (TempFeatureArr feature : item.getTempFeatureArr()) {
                String text = GsonUtils.getSpecialGson().toJson(feature);
                temp.add(text);
            }

            // The four string lists are passed in the order rri, spo, resp, temp.
            HiAlgorithmFeature metadata = new HiAlgorithmFeature(rri, spo, resp, temp);
            // Features are dated by the start timestamp of their record.
            metadata.setRecordtime(item.getStartTimeStamp());
            metadata.setUniqueid(item.getDataUniqueId());
            resultList.add(metadata);
        }

        return resultList;
    }

    /**
     * 算法检测结果 AlgorithmResult -> HiAlgorithmResult
     *
     * @param list AlgorithmResult 集合
     */
    public static List<HiAlgorithmResult> parseFromAlgorithmResult(List<AlgorithmResult> list) {
        List<HiAlgorithmResult> resultList = new ArrayList<>();
        for (AlgorithmResult item : list) {
            // A result whose shown risk level is 101 is dropped and produces no output.
            if (item.getShowRespRiskLevel() == 101) {
                continue;
            }

            TimeFrame timeFrame = new TimeFrame(item.getStartTimestamp(), item.getEndTimestamp());

            // Only the value 1 maps to low; any other value, such as 0 or 2, maps to high. The
            // shown and real levels are mapped separately and can differ.
            RespiratoryRiskLevel showRisk = item.getShowRespRiskLevel() == 1
                    ? RespiratoryRiskLevel.low
                    : RespiratoryRiskLevel.high;
            RespiratoryRiskLevel realRisk = item.getRespRiskLevel() == 1
                    ? RespiratoryRiskLevel.low
                    : RespiratoryRiskLevel.high;

            // The three physic probabilities are rounded to 3 decimals, so 0.87654f becomes 0.877,
            // while the other fields pass through unchanged.
            HiAlgorithmResult metadata = new HiAlgorithmResult(
                    timeFrame,
                    item.getJudgeThresh(),
                    realRisk,
                    showRisk,
                    item.getAdviceNumber(),
                    item.getAppVersion(),
                    item.getDeviceName(),
                    item.getDeviceVersion(),
                    getFormatFloatValue(item.getPhysicInfectProb()),
                    getFormatFloatValue(item.getPhysicURTIProb()),
                    getFormatFloatValue(item.getPhysicPneuProb())
            );
            // Unlike features, algorithm results are dated by their end timestamp.
            metadata.setRecordtime(item.getEndTimestamp());
            metadata.setUniqueid(item.getDataUniqueId());
            resultList.add(metadata);
        }

        return resultList;
    }

    /**
     * 主动检测结果 InitiativeTestResult -> HiInitiativeTestResult
     *
     * @param item InitiativeTestResult
     */
    public static HiInitiativeTestResult parseFromInitiativeTestResult(InitiativeTestResult item) {
        // Returns null for shown level 101, so callers have to check for null before using the
        // result.
        if (item.getShowRespRiskLevel() == 101) {
            return null;
        }

        // Temperature is rounded to 3 decimals inline rather than through getFormatFloatValue, so
        // there is no fallback if parsing throws. It is recorded in Celsius.
        TemperatureUnitValue temp = new TemperatureUnitValue(
                Double.parseDouble(String.format(Locale.CHINA, "%.3f", item.getTemperature())),
                TemperatureUnit.C_OF_TEMPERATURE
        );
        // The reading is attributed to the left wrist.
        BodyTemperature bodyTemperature = new BodyTemperature.Builder(BodyLocation.LEFT_WRIST, temp).build();

        RespiratoryRiskLevel showRisk = item.getShowRespRiskLevel() == 1
                ? RespiratoryRiskLevel.low
                : RespiratoryRiskLevel.high;
        RespiratoryRiskLevel realRisk = item.getRespRiskLevel() == 1
                ? RespiratoryRiskLevel.low
                : RespiratoryRiskLevel.high;

        // The four fusion values keep 6 decimals, so 0.98765432 becomes 0.987654, while respRate
        // is cut to 3 decimals inline like the temperature.
        HiInitiativeTestResult metadata = new HiInitiativeTestResult(
                realRisk,
                showRisk,
                item.getAdviceNumber(),
                bodyTemperature,
                Double.parseDouble(String.format(Locale.CHINA, "%.3f", item.getRespRate())),
                item.getAppVersion(),
                item.getDeviceName(),
                item.getDeviceVersion(),
                getFormatDoubleValue(item.getFusionInfectProb()),
                getFormatDoubleValue(item.getFusionURTIProb()),
                getFormatDoubleValue(item.getFusionPenuProb()),
                getFormatDoubleValue(item.getFusionDecisionThreshold()),
                item.getRespFeature()
        );
        // An active test is dated by its single timestamp.
        metadata.setRecordtime(item.getTimestamp());
        metadata.setUniqueid(item.getDataUniqueId());

        return metadata;
    }

    /**
     * 主动检测结果 InitiativeTestResult -> HiInitiativeTestResult
     *
     * @param list InitiativeTestResult 集合
     */
    public static List<HiInitiativeTestResult> parseFromInitiativeTestResultList(List<InitiativeTestResult> list) {
        // Applies the same mapping as parseFromInitiativeTestResult to each item, but leaves
        // skipped items out instead of returning null. The two copies must be changed together.
        List<HiInitiativeTestResult> resultList = new ArrayList<>();
        for (InitiativeTestResult item : list) {
            // Shown level 101 is filtered here as well, so the result can be shorter than the
            // input.
            if (item.getShowRespRiskLevel() == 101) {
                continue;
            }

            TemperatureUnitValue temp = new TemperatureUnitValue(
                    Double.parseDouble(String.format(Locale.CHINA, "%.3f", item.getTemperature())),
                    TemperatureUnit.C_OF_TEMPERATURE
            );
            BodyTemperature bodyTemperature = new BodyTemperature.Builder(BodyLocation.LEFT_WRIST, temp).build();

            RespiratoryRiskLevel showRisk = item.getShowRespRiskLevel() == 1
                    ? RespiratoryRiskLevel.low
                    : RespiratoryRiskLevel.high;
            RespiratoryRiskLevel realRisk = item.getRespRiskLevel() == 1
                    ? RespiratoryRiskLevel.low
                    : RespiratoryRiskLevel.high;

            HiInitiativeTestResult metadata = new HiInitiativeTestResult(
                    realRisk,
                    showRisk,
                    item.getAdviceNumber(),
                    bodyTemperature,
                    Double.parseDouble(String.format(Locale.CHINA, "%.3f", item.getRespRate())),
                    item.getAppVersion(),
                    item.getDeviceName(),
                    item.getDeviceVersion(),
                    getFormatDoubleValue(item.getFusionInfectProb()),
                    getFormatDoubleValue(item.getFusionURTIProb()),
                    getFormatDoubleValue(item.getFusionPenuProb()),
                    getFormatDoubleValue(item.getFusionDecisionThreshold()),
                    item.getRespFeature()
            );
            metadata.setRecordtime(item.getTimestamp());
            metadata.setUniqueid(item.getDataUniqueId());
            resultList.add(metadata);
        }

        return resultList;
    }

    /**
     * 呼吸率数据 RespRateData -> HiRespRateData
     *
     * @param list RespRateData 集合
     */
    public static List<HiRespRateData> parseFromRespList(List<RespRateData> list) {
        List<HiRespRateData> resultList = new ArrayList<>();

        // No items are filtered here: length, confidence array, data array and data type are
        // passed as they are.
        for (RespRateData item : list) {
            HiRespRateData metadata = new HiRespRateData(
                    item.getRespRateDataLen(),
                    item.getConfidenceArr(),
                    item.getRespRateDataArr(),
                    item.getDataType()
            );
            // Respiratory rate data is dated by its start timestamp.
            metadata.setRecordtime(item.getStartTimeStamp());
            metadata.setUniqueid(item.getDataUniqueId());
            resultList.add(metadata);
        }

        return resultList;
    }

    /**
     * 呼吸率检测结果 RespRateResult -> HiRespRateResult
     *
     * @param list RespRateResult 集合
     */
    public static List<HiRespRateResult> parseFromRespRateResult(List<RespRateResult> list) {
        List<HiRespRateResult> resultList = new ArrayList<>();

        for (RespRateResult item : list) {
            // The effective time is the sleep window, while recordtime below uses the record's
            // start timestamp.
            TimeFrame effectiveTime = new TimeFrame(item.getSleepStartTime(), item.getSleepEndTime());
            List<String> itemRespList = new ArrayList<>();
            // Each ItemResp is stored as one JSON string, in list order.
            for (ItemResp respItem : item.getItemRespList()) {
                String text = GsonUtils.getSpecialGson().toJson(respItem);
                itemRespList.add(text);
            }

            // Minimum, maximum and average go through their decimal text rather than a cast. A
            // float such as 14.2f therefore becomes 14.2 instead of 14.199999809265137.
            HiRespRateResult metadata = new HiRespRateResult(
                    effectiveTime,
                    item.getMeasureNumber(),
                    itemRespList,
                    Double.parseDouble(String.valueOf(item.getMinResp())),
                    Double.parseDouble(String.valueOf(item.getMaxResp())),
                    Double.parseDouble(String.valueOf(item.getAveResp()))
            );
            metadata.setRecordtime(item.getStartTimeStamp());
            metadata.setUniqueid(item.getDataUniqueId());
            resultList.add(metadata);
        }

        return resultList;
    }

    /**
     * rriData RriDataBean -> HiRriData
     *
     * @param list RriDataBean 集合
     */
    public static List<HiRriData> parseFromRriList(List<RriDataBean> list) {
        List<HiRriData> resultList = new ArrayList<>();

        for (RriDataBean item : list) {
            // The RRI length, SQI array, data array and data type are copied without filtering or
            // rounding.
            HiRriData metadata = new HiRriData(
                    item.getRriDataLen(),
                    item.getSqiResultArr(),
                    item.getRriDataArr(),
                    item.getDataType()
            );
            // RRI data is dated by its start timestamp.
            metadata.setRecordtime(item.getStartTimeStamp());
            metadata.setUniqueid(item.getDataUniqueId());
            resultList.add(metadata);
        }

        return resultList;
    }

    /**
     * 睡眠数据 SleepData -> HiSleepData
     *
     * @param list SleepData 集合
     */
    public static List<HiSleepData> parseFromSleepList(List<SleepData> list) {
        List<HiSleepData> resultList = new ArrayList<>();

        for (SleepData item : list) {
            // The sleep period spans start time to end time, and the record is dated by its end
            // time.
            TimeFrame time = new TimeFrame(item.getStartTime(), item.getEndTime());

            HiSleepData metadata = new HiSleepData(
                    time,
                    item.getEndType(),
                    item.getIndex()
            );
            metadata.setRecordtime(item.getEndTime());
            metadata.setUniqueid(item.getDataUniqueId());
            resultList.add(metadata);
        }

        return resultList;
    }

    /**
     * 血氧数据 Spo2DataBean -> HiSpoData
     *
     * @param list Spo2DataBean 集合
     */
    public static List<HiSpoData> parseFromSpoList(List<Spo2DataBean> list) {
        List<HiSpoData> resultList = new ArrayList<>();

        for (Spo2DataBean item : list) {
            // SpO2 length, SQI array, data array and data type are copied without filtering or
            // rounding.
            HiSpoData metadata = new HiSpoData(
                    item.getSpo2DataLen(),
                    item.getSpo2SqiArr(),
                    item.getSpo2DataArr(),
                    item.getDataType()
            );
            // SpO2 data is dated by its start timestamp.
            metadata.setRecordtime(item.getStartTimeStamp());
            metadata.setUniqueid(item.getDataUniqueId());
            resultList.add(metadata);
        }

        return resultList;
    }

    /**
     * 温度数据 TempDataBean -> HiTempData
     *
     * @param list TempDataBean 集合
     */
    public static List<HiTempData> parseFromTempList(List<TempDataBean> list) {
        List<HiTempData> resultList = new ArrayList<>();

        for (TempDataBean item : list) {
            // 默认佩戴左手
            TemperatureUnitValue temp = new TemperatureUnitValue(
                    item.getBodyTemperature() / 10.0,
                    TemperatureUnit.C_OF_TEMPERATURE
            );
            // Ambient and skin readings are divided by 10.0 like the body reading, so a stored 365
            // becomes 36.5 degrees Celsius. The 10.0 also forces floating division for
            // whole-number inputs.
            TemperatureUnitValue ambientTemp = new TemperatureUnitValue(
                    item.getAmbientTemperature() / 10.0,
                    TemperatureUnit.C_OF_TEMPERATURE
            );
            TemperatureUnitValue skinTemp = new TemperatureUnitValue(
                    item.getSkinTemperature() / 10.0,
                    TemperatureUnit.C_OF_TEMPERATURE
            );
            // The body reading is the main value, and the ambient and skin readings are attached
            // to it.
            BodyTemperature bodyTemperature = new BodyTemperature.Builder(BodyLocation.LEFT_WRIST, temp)
                    .setAmbientTemperature(ambientTemp)
                    .setSkinTemperature(skinTemp)
                    .build();

            // Only the assembled temperature and the data type go into the metadata.
            HiTempData metadata = new HiTempData(
                    bodyTemperature,
                    item.getDataType()
            );
            // Temperature data is dated by its start timestamp.
            metadata.setRecordtime(item.getStartTimeStamp());
            metadata.setUniqueid(item.getDataUniqueId());
            resultList.add(metadata);
        }

        return resultList;
    }

}
