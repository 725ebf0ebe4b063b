/*
 * Passes a detection result and a cough result from one screen to another through a lazily created
 * singleton. The setters store a value. Each take method returns the stored value and clears its
 * slot, so a value is handed out once and a second take returns null until it is set again.
 */
package com.demo.respiratoryhealthstudy.measure.error;

import respiratory.algorithm.model.bean.CoughResult;
import respiratory.algorithm.model.bean.DetectionResult;

public class MeasureHolder {

    public static void clear() {
        instance().measureRecord = null;
        instance().device = null;
    }

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which the JVM does once, on the first
         * instance() call.
         */
        private static final MeasureHolder INSTANCE = new MeasureHolder();
    }

    private static MeasureHolder instance() {
        return SingletonHolder.INSTANCE;
    }

    public static DetectionResult takeMeasureRecord() {
        DetectionResult ret = MeasureHolder.instance().measureRecord;
        MeasureHolder.instance().measureRecord = null;
        return ret;
    }

    public static CoughResult takeDevice() {
        CoughResult ret = MeasureHolder.instance().device;
        MeasureHolder.instance().device = null;
        return ret;
    }

    private DetectionResult measureRecord;
    private CoughResult device;

    public static void setMeasureRecord(DetectionResult measureRecord) {
        MeasureHolder.instance().measureRecord = measureRecord;
    }

    public static void setDevice(CoughResult device) {
        MeasureHolder.instance().device = device;
    }
}
