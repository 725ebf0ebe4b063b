// Stand-in for WearEngine's com.huawei.wearengine.device.Device.
package com.huawei.wearengine.device;

public class Device {
    /** WearEngine's connect state for a connected device. */
    public static final int DEVICE_CONNECTED = 2;

    private String name;
    private String uuid;
    private String model;
    private int productType;
    private String softwareVersion;
    private int connectState;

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
