package com.demo.respiratoryhealthstudy.measure.error;

import b.g.a.a.a_2;
import b.g.a.a.g_2;

/**
 * One-shot handoff of a record and a device between screens. Each take returns the stored value
 * and clears it, so a second take returns null until it is set again.
 */
public class MeasureHolder {

    public static void clear() {
        instance().measureRecord = null;
        instance().device = null;
    }

    /**
     * The instance is created when this holder class is first accessed.
     */
    private static class SingletonHolder {
        private static final MeasureHolder INSTANCE = new MeasureHolder();
    }

    private static MeasureHolder instance() {
        return SingletonHolder.INSTANCE;
    }

    public static a_2 takeMeasureRecord() {
        a_2 ret = MeasureHolder.instance().measureRecord;
        MeasureHolder.instance().measureRecord = null;
        return ret;
    }

    public static g_2 takeDevice() {
        g_2 ret = MeasureHolder.instance().device;
        MeasureHolder.instance().device = null;
        return ret;
    }

    private a_2 measureRecord;
    private g_2 device;

    public static void setMeasureRecord(a_2 measureRecord) {
        MeasureHolder.instance().measureRecord = measureRecord;
    }

    public static void setDevice(g_2 device) {
        MeasureHolder.instance().device = device;
    }
}
