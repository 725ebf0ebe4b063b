/*
 * Bluetooth wearable description that can be built from a wear engine Device, copied with clone,
 * parcelled between components and serialized by Gson. fromDevice maps the device's fields and
 * turns its connected flag into the state code 2 or 3, while the Parcel constructor and
 * writeToParcel move all six fields in one fixed order.
 */
package com.demo.respiratoryhealthstudy.core.entry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;

/**
 * <p>描述: 蓝牙设备信息</p>
 */
public class BltDevice implements Parcelable, Cloneable {

    /**
     * 连接状态：2 已连接，3 未连接
     */
    @SerializedName("mDeviceConnectState")
    private int deviceConnectState;
    /**
     * JSON keys carry an m prefix, so Gson reads and writes mDeviceName rather than deviceName.
     */
    @SerializedName("mDeviceName")
    private String deviceName;
    @SerializedName("mProductType")
    private int productType;

    /**
     * 设备 UUID
     */
    private String deviceIdentify = "";
    private String version;
    private String model;

    public BltDevice() {
    }

    /**
     * Sets only the identifier; every other field keeps its default.
     */
    public BltDevice(String deviceIdentify) {
        this.deviceIdentify = deviceIdentify;
    }

    protected BltDevice(Parcel in) {
        // The read order must match writeToParcel field for field, so any change on one side needs
        // the same change on the other.
        deviceConnectState = in.readInt();
        deviceName = in.readString();
        productType = in.readInt();
        deviceIdentify = in.readString();
        version = in.readString();
        model = in.readString();
    }

    public static final Creator<BltDevice> CREATOR = new Creator<BltDevice>() {
        @Override
        public BltDevice createFromParcel(Parcel in) {
            return new BltDevice(in);
        }

        @Override
        public BltDevice[] newArray(int size) {
            return new BltDevice[size];
        }
    };

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }


    public String getDeviceIdentify() {
        return deviceIdentify;
    }

    public void setDeviceIdentify(String deviceIdentify) {
        this.deviceIdentify = deviceIdentify;
    }

    public String getVersion() {
        return version;
    }


    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy, which is enough here because every field is an int or
        // an immutable String.
        return super.clone();
    }


    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }


    public int getDeviceConnectState() {
        return deviceConnectState;
    }

    public void setDeviceConnectState(int deviceConnectState) {
        this.deviceConnectState = deviceConnectState;
    }

    public static BltDevice fromDevice(Device device) {
        BltDevice bltDevice = new BltDevice();
        // A null device throws a NullPointerException here.
        bltDevice.setDeviceIdentify(device.getUuid());
        bltDevice.setDeviceName(device.getName());
        bltDevice.setProductType(device.getProductType());
        bltDevice.setModel(device.getModel());
        // A connected device gives 2 and a disconnected one gives 3, matching the codes documented
        // on deviceConnectState.
        bltDevice.setDeviceConnectState(device.isConnected() ? 2 : 3);
        // Logs the source device's toString at info level on every conversion.
        LogUtils.i("BltDevice", "device:" + device.toString());
        return bltDevice;
    }

    @Override
    public String toString() {
        return "BltDevice{" +
                "deviceIdentify='" + deviceIdentify + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceConnectState=" + deviceConnectState + '\'' +
                ", productType=" + productType + '\'' +
                ", version=" + version + '\'' +
                ", model=" + model +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings interleave, and writeString accepts null, so a null name, version or
        // model round-trips as null.
        dest.writeInt(deviceConnectState);
        dest.writeString(deviceName);
        dest.writeInt(productType);
        dest.writeString(deviceIdentify);
        dest.writeString(version);
        dest.writeString(model);
    }
}
