package com.demo.respiratoryhealthstudy.utils;

import com.demo.respiratoryhealthstudy.core.entry.BltDevice;

/**
 * Where a device is reached from. Every watch comes through WearEngine; product type 0 (no saved
 * device yet) also goes there so the guide can pair the first watch. A negative type is unknown.
 */
public enum DeviceFrom {
    DEVICE_NONE(-1),
    DEVICE_FROM_WE(1);

    private final int type;

    DeviceFrom(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static DeviceFrom recognizeDeviceType(int productType) {
        return productType >= 0 ? DEVICE_FROM_WE : DEVICE_NONE;
    }

    public static boolean isWeanEngineDevice(int productType) {
        return recognizeDeviceType(productType) == DEVICE_FROM_WE;
    }

    public static int getProductType(BltDevice device) {
        return device == null ? -1 : device.getProductType();
    }
}
