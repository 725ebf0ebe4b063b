// Stand-in for the native respiratory algorithm (JSON in, JSON out): judges the samples it is given by plain
// thresholds (respiration rate above 20/min, temperature from 37.3 °C, SpO2 below 95 %).
package com.study.createrespiratoryalg.jni;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.respiratory.algorithm.bean.AlgorithmResponse;
import com.respiratory.algorithm.bean.AlgorithmResultData;
import com.respiratory.algorithm.bean.FeatureBundle;
import com.respiratory.algorithm.bean.PieSliceData;
import com.respiratory.algorithm.bean.RespRateFeatureArr;
import com.respiratory.algorithm.bean.RriFeatureArr;
import com.respiratory.algorithm.bean.SleepInput;
import com.respiratory.algorithm.bean.Spo2FeatureArr;
import com.respiratory.algorithm.bean.TempFeatureArr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import respiratory.algorithm.model.bean.ArithmeticResult;
import respiratory.algorithm.model.bean.DetectionResult;
import respiratory.algorithm.model.bean.RespRateData;
import respiratory.algorithm.model.bean.RriData;
import respiratory.algorithm.model.bean.Spo2Data;
import respiratory.algorithm.model.bean.TemperatureData;

public final class RespiratoryAlg {
    private static final Gson GSON = new Gson();

    private RespiratoryAlg() {
    }

    public static void init() {
    }

    /** Active measurement: DetectionResult JSON in, ArithmeticResult JSON out. */
    public static String CalRespAppResultActive(String input) {
        DetectionResult detection = GSON.fromJson(input, DetectionResult.class);
        if (detection == null || detection.getRespRateData() == null || detection.getSpo2Data() == null
                || detection.getTemperatureData() == null || isEmpty(detection.getRespRateData().getRespRates())
                || isEmpty(detection.getSpo2Data().getSpo2Values())) {
            return GSON.toJson(new ArithmeticResult(4, null));
        }
        if (detection.getCough() == null) {
            return GSON.toJson(new ArithmeticResult(3, null));
        }
        float respRate = mean(detection.getRespRateData().getRespRates());
        float spo2 = mean(detection.getSpo2Data().getSpo2Values());
        float temperature = detection.getTemperatureData().getBodyTemperature() / 10f;
        int abnormal = abnormal(respRate, temperature, spo2);
        int level = 1 + Math.min(abnormal, 2);
        return GSON.toJson(new ArithmeticResult(2, new ArithmeticResult.Data(level, level, respRate, temperature, abnormal)));
    }

    /** Periodic run over a window: PieSliceData JSON in, AlgorithmResponse JSON out, with a feature per sample block. */
    public static String CalRespAppResultInsense(String input) {
        PieSliceData slice = GSON.fromJson(input, PieSliceData.class);
        List<RespRateFeatureArr> respFeatures = new ArrayList<>();
        List<RriFeatureArr> rriFeatures = new ArrayList<>();
        List<Spo2FeatureArr> spo2Features = new ArrayList<>();
        List<TempFeatureArr> tempFeatures = new ArrayList<>();
        long start = Long.MAX_VALUE;
        long end = 0;
        float respSum = 0;
        float spo2Sum = 0;
        float tempSum = 0;
        for (RespRateData data : orEmpty(slice.getRespRate())) {
            respFeatures.add(new RespRateFeatureArr(data.getStartTimeStamp(), stats(data.getRespRates())));
            respSum += mean(data.getRespRates());
            start = Math.min(start, data.getStartTimeStamp());
            end = Math.max(end, data.getStartTimeStamp());
        }
        for (RriData data : orEmpty(slice.getRri())) {
            rriFeatures.add(new RriFeatureArr(data.getStartTimeStamp(), stats(data.getRriValues())));
            start = Math.min(start, data.getStartTimeStamp());
            end = Math.max(end, data.getStartTimeStamp());
        }
        for (Spo2Data data : orEmpty(slice.getSpo2())) {
            spo2Features.add(new Spo2FeatureArr(data.getStartTimeStamp(), stats(data.getSpo2Values())));
            spo2Sum += mean(data.getSpo2Values());
            start = Math.min(start, data.getStartTimeStamp());
            end = Math.max(end, data.getStartTimeStamp());
        }
        for (TemperatureData data : orEmpty(slice.getTemp())) {
            tempFeatures.add(new TempFeatureArr(data.getStartTimeStamp(), stats(Arrays.asList(data.getBodyTemperature(),
                    data.getSkinTemperature(), data.getAmbientTemperature()))));
            tempSum += data.getBodyTemperature() / 10f;
            start = Math.min(start, data.getStartTimeStamp());
            end = Math.max(end, data.getStartTimeStamp());
        }
        FeatureBundle bundle = new FeatureBundle(rriFeatures.size(), spo2Features.size(), respFeatures.size(),
                tempFeatures.size(), rriFeatures, spo2Features, respFeatures, tempFeatures);
        if (respFeatures.isEmpty() && spo2Features.isEmpty() && tempFeatures.isEmpty()) {
            return GSON.toJson(new AlgorithmResponse(1, new AlgorithmResultData(0, 0, 0, 0, 0, 0, bundle)));
        }
        float respRate = respFeatures.isEmpty() ? 0 : respSum / respFeatures.size();
        float spo2 = spo2Features.isEmpty() ? 0 : spo2Sum / spo2Features.size();
        float temperature = tempFeatures.isEmpty() ? 0 : tempSum / tempFeatures.size();
        int abnormal = abnormal(respRate, temperature, spo2);
        int level = 1 + Math.min(abnormal, 2);
        return GSON.toJson(new AlgorithmResponse(2, new AlgorithmResultData(start, end, abnormal / 3f, level, level, abnormal, bundle)));
    }

    /** Sleep stages of a night in, one stage from the first start to the last end out. */
    public static String RespAppGetMergeSleepState(String input) {
        List<SleepInput> stages = GSON.fromJson(input, new TypeToken<List<SleepInput>>() {
        }.getType());
        int startTime = 0;
        int endTime = 0;
        int endType = 0;
        for (SleepInput stage : orEmpty(stages)) {
            if (startTime == 0 || stage.getStartTime() < startTime) {
                startTime = stage.getStartTime();
            }
            if (stage.getEndTime() >= endTime) {
                endTime = stage.getEndTime();
                endType = stage.getEndType();
            }
        }
        return GSON.toJson(new SleepInput(endType, 0, startTime, endTime));
    }

    private static int abnormal(float respRate, float temperature, float spo2) {
        return (respRate > 20 ? 1 : 0) + (temperature >= 37.3f ? 1 : 0) + (spo2 > 0 && spo2 < 95 ? 1 : 0);
    }

    private static boolean isEmpty(Collection<?> values) {
        return values == null || values.isEmpty();
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }

    private static float mean(Collection<? extends Number> values) {
        if (isEmpty(values)) {
            return 0;
        }
        float sum = 0;
        for (Number value : values) {
            sum += value.floatValue();
        }
        return sum / values.size();
    }

    /** Mean, minimum and maximum. */
    private static List<Float> stats(Collection<? extends Number> values) {
        if (isEmpty(values)) {
            return new ArrayList<>();
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Number value : values) {
            min = Math.min(min, value.floatValue());
            max = Math.max(max, value.floatValue());
        }
        return Arrays.asList(mean(values), min, max);
    }
}
