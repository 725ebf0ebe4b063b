/*
 * Serializable carrier of device details and a measurement start time, passed between screens as
 * an Intent extra under one fixed key. boxing stores it and unboxing reads it back, substituting
 * an empty instance when the extra is absent. notNull tells real data from that placeholder
 * through isNullData, which only the no-argument constructor sets.
 */
package com.demo.respiratoryhealthstudy.measure.model;

import android.content.Intent;

import java.io.Serializable;

/**
 * 用来封装测量数据
 */
public class MeasureData implements Serializable {
    private boolean isSmartDevice;
    private String deviceName;
    private String deviceVersion;
    /**
     * -1 means "not set"; the getter then substitutes the current time.
     */
    private long startMeasureTime = -1;
    /**
     * Setters never clear this, so an empty instance stays marked empty even after its fields are
     * filled.
     */
    private boolean isNullData = false;

    public static void boxing(Intent intent, MeasureData d) {
        intent.putExtra("key_active_measure_data", d);
    }

    /**
     * Dereferences d directly; unboxing never returns null, so its result can be passed straight
     * in.
     */
    public static boolean notNull(MeasureData d) {
        return !d.isNullData;
    }

    /**
     * 获取不空的数据集
     */
    public static MeasureData unboxing(Intent intent) {
        // The cast throws ClassCastException if another Serializable type was stored under this
        // key.
        MeasureData d = (MeasureData) intent.getSerializableExtra("key_active_measure_data");
        if (d != null) {
            return d;
        } else {
            return new MeasureData();
        }
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public long getStartMeasureTime() {
        // An unset start time yields the clock on every call, so two reads 5 ms apart return
        // values 5 ms apart.
        if (startMeasureTime == -1L)
            return System.currentTimeMillis();
        return startMeasureTime;
    }

    public boolean isSmartDevice() {
        return isSmartDevice;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setSmartDevice(boolean smartDevice) {
        isSmartDevice = smartDevice;
    }

    public void setStartMeasureTime(long startMeasureTime) {
        this.startMeasureTime = startMeasureTime;
    }

    /**
     * Marks the instance as the empty placeholder that unboxing returns when no extra is present.
     */
    public MeasureData() {
        isNullData = true;
    }

    /**
     * Leaves isNullData false, so notNull is true, and keeps the start time at -1 until set.
     */
    public MeasureData(boolean isSmartDevice, String deviceName, String deviceVersion) {
        this.isSmartDevice = isSmartDevice;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
    }

    @Override
    public String toString() {
        return "MeasureData{" +
                "isSmartDevice=" + isSmartDevice +
                ", deviceName='" + deviceName + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", startMeasureTime=" + startMeasureTime +
                ", isNullData=" + isNullData +
                '}';
    }
}
