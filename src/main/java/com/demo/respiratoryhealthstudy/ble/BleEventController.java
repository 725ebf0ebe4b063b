package com.demo.respiratoryhealthstudy.ble;

/**
 * 蓝牙功能对外包装接口
 */

public interface BleEventController extends BleDeviceListener, BleEventListener {

}
