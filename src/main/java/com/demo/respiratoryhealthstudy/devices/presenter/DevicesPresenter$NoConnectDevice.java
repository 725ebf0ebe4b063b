package com.demo.respiratoryhealthstudy.devices.presenter;

import com.huawei.wearengine.device.Device;

public class DevicesPresenter$NoConnectDevice extends Device {
    private DevicesPresenter$NoConnectDevice() {
        super();
        setName("NULL DEVICE");
    }
}
