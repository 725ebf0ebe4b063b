// Stand-in for WearEngine's com.huawei.wearengine.device.Device.
package com.huawei.wearengine.device;

import android.os.Parcel;
import android.os.Parcelable;

public class Device implements Parcelable {
    /** WearEngine's connect state for a connected device. */
    public static final int DEVICE_CONNECTED = 2;

    private String name;
    private String uuid;
    private String model;
    private int productType;
    private String softwareVersion;
    private int connectState;

    public Device() {
    }

    protected Device(Parcel in) {
        name = in.readString();
        uuid = in.readString();
        model = in.readString();
        productType = in.readInt();
        softwareVersion = in.readString();
        connectState = in.readInt();
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uuid);
        dest.writeString(model);
        dest.writeInt(productType);
        dest.writeString(softwareVersion);
        dest.writeInt(connectState);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public boolean isConnected() {
        return connectState == DEVICE_CONNECTED;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    @Override
    public String toString() {
        return "Device{name=" + name + ", uuid=" + uuid + ", connectState=" + connectState + '}';
    }
}
