/*
 * Declares the basic device operations: connecting for a user id, requesting authorization, and
 * removing a device with a result callback.
 */
package com.demo.respiratoryhealthstudy.ble;

public interface BleController {
    /**
     * 一键连接
     */

    void connect(String userId);

    /**
     * 请求授权
     */
    void requestAuth();

    void removeDevice(String clsName, ResultCallback callback);
}
