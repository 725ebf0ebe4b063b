/*
 * Device record with a nullable Long timestamp, version, name, id and type strings, and a
 * primitive recordtime. It offers a no-argument constructor, one that takes every field, setters
 * for each field and a toString that prints them all.
 */
package com.demo.respiratoryhealthstudy.model;

/**设备信息*/
public class DeviceInfo {
    /**
     * Boxed Long, so it can be null. This differs from recordtime, which can never be null.
     */
    private Long timeStamp;
    private String deviceVersion;//设备版本
    private String deviceName;//设备名
    private String deviceId;//设备id
    private String deviceType;//设备类型
    /**
     * Primitive long, so it reads 0 until set after the no-argument constructor.
     */
    private long recordtime;//数据记录时间

    /**
     * Leaves every String and timeStamp null and recordtime at 0, ready for the setters to fill.
     */
    public DeviceInfo() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public long getRecordtime() {
        return recordtime;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setRecordtime(long recordtime) {
        this.recordtime = recordtime;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declaration: recordtime comes before
        // deviceId and deviceType.
        return "DeviceInfo{" +
                "timeStamp=" + timeStamp +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", recordtime=" + recordtime +
                ", deviceId='" + deviceId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }

    /**
     * Arguments follow the field declaration order (timeStamp, version, name, id, type,
     * recordtime), not the toString order, so callers must not swap the four String parameters.
     */
    public DeviceInfo(Long timeStamp, String deviceVersion, String deviceName, String deviceId, String deviceType, long recordtime) {
        this.timeStamp = timeStamp;
        this.deviceVersion = deviceVersion;
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.recordtime = recordtime;
    }

}
