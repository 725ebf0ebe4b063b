/*
 * Turns one window of watch TLV items into sync beans, each method returning a fresh list.
 * Respiratory rate, RRI and SpO2 each give a single bean that carries every item's value and
 * quality in list order, the item count and the first item's timestamp. Temperature collapses the
 * window into one averaged value and confidence, placed by a type key. Sleep gives one bean per
 * item. Each method returns an empty list for null input, and for an empty list as well, so
 * callers never get null back.
 */
package com.study.wearlink.util;

import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.RriDataBean;
import com.study.wearlink.model.sync.SleepStateBean;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;
import com.tlv.core.PieSliceData;

import java.util.ArrayList;
import java.util.List;

/**
 * 把运动表一分钟窗口内的TLV数据组装成同步数据bean
 * 每条数据: 时间戳、数值、质量(置信度)
 */
public class DataTools {
    /**
     * Data type written into every bean built here.
     */
    private static final int DATA_TYPE = 1;

    //呼吸率, 一个窗口一条
    public static List<RespRateBean> processRespData(List<PieSliceData> items) {
        List<RespRateBean> list = new ArrayList<>();
        if (items == null || items.isEmpty()) {
            return list;
        }
        List<Float> values = new ArrayList<>();
        List<Integer> confidences = new ArrayList<>();
        for (PieSliceData item : items) {
            values.add(item.getValue());
            confidences.add(item.getQuality());
        }
        // The window's start is the first item's timestamp, whatever the later items' times.
        // Respiratory values stay floats here, while RRI and SpO2 are rounded to ints.
        list.add(new RespRateBean(items.size(), confidences, values, items.get(0).getTimestamp(), DATA_TYPE));
        return list;
    }

    //RRI, 数值为毫秒
    public static List<RriDataBean> processRriData(List<PieSliceData> items) {
        List<RriDataBean> list = new ArrayList<>();
        if (items == null || items.isEmpty()) {
            return list;
        }
        // Values go through intValues, so an interval of 812.6 ms is stored as 813, and qualities
        // go through qualities, so both lists line up index by index.
        RriDataBean bean = new RriDataBean(items.size(), qualities(items), intValues(items), items.get(0).getTimestamp());
        bean.setDataType(DATA_TYPE);
        list.add(bean);
        return list;
    }

    //血氧
    public static List<Spo2DataBean> processSpo2Data(List<PieSliceData> items) {
        List<Spo2DataBean> list = new ArrayList<>();
        if (items == null || items.isEmpty()) {
            return list;
        }
        Spo2DataBean bean = new Spo2DataBean(items.size(), qualities(items), intValues(items), items.get(0).getTimestamp());
        bean.setDataType(DATA_TYPE);
        list.add(bean);
        return list;
    }

    /**
     * One bean for the window: the mean value (0.1 °C) and mean confidence, set on the body, skin
     * or ambient fields as the type says (900001, 1000001, 1100001).
     */
    public static List<TemperatureBean> processTemperatureData(int key, List<PieSliceData> items) {
        List<TemperatureBean> list = new ArrayList<>();
        if (items == null || items.isEmpty()) {
            return list;
        }
        // The sum is a float and the confidence an int, so the value is rounded while the
        // confidence is truncated.
        float sum = 0;
        int confidence = 0;
        for (PieSliceData item : items) {
            sum += item.getValue();
            confidence += item.getQuality();
        }
        // Values 365 and 366 sum to 731, and 731 / 2 = 365.5 rounds to 366. Qualities 90 and 85
        // give 175 / 2 = 87 by integer division.
        int value = Math.round(sum / items.size());
        confidence = confidence / items.size();
        // The same first timestamp fills both start fields.
        long start = items.get(0).getTimestamp();
        TemperatureBean bean = new TemperatureBean();
        bean.setStartTemperaTimeStamp(start);
        bean.setStartTimeStamp(start);
        bean.setDataType(DATA_TYPE);
        if (key == 900001) {
            bean.setBodyTemperature(value);
            bean.setBodyConfidence(confidence);
        } else if (key == 1000001) {
            bean.setSkinTemperature(value);
            bean.setSkinConfidence(confidence);
        } else {
            bean.setAmbientTemperature(value);
            bean.setAmbientConfidence(confidence);
        }
        list.add(bean);
        return list;
    }

    /**
     * Each item is one sleep stage: its time is the start, its value the length in seconds and its
     * quality the end type.
     */
    public static List<SleepStateBean> processSleepData(List<PieSliceData> items) {
        List<SleepStateBean> list = new ArrayList<>();
        // Only null returns early. An empty list skips the loop and still gives an empty list.
        if (items == null) {
            return list;
        }
        int index = 0;
        for (PieSliceData item : items) {
            long start = item.getTimestamp();
            // The end is start plus the value in seconds times 1000: start 1,000,000 and value 600
            // give 1,600,000. The long cast drops any fraction, so 90.7 s counts as 90 s. The
            // index numbers stages from 0 in list order.
            list.add(new SleepStateBean(start, start + (long) item.getValue() * 1000L, item.getQuality(), index++, DATA_TYPE));
        }
        return list;
    }

    /**
     * Math.round rounds half up, so 97.5 gives 98.
     */
    private static List<Integer> intValues(List<PieSliceData> items) {
        List<Integer> values = new ArrayList<>();
        for (PieSliceData item : items) {
            values.add(Math.round(item.getValue()));
        }
        return values;
    }

    /**
     * Qualities are copied in item order, so they match the value list index by index.
     */
    private static List<Integer> qualities(List<PieSliceData> items) {
        List<Integer> values = new ArrayList<>();
        for (PieSliceData item : items) {
            values.add(item.getQuality());
        }
        return values;
    }
}
