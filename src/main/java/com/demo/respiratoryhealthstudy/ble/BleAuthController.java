/*
 * Extends BleController with an authorization check; scanning and battery reading default to doing
 * nothing unless an implementation overrides them.
 */
package com.demo.respiratoryhealthstudy.ble;

public interface BleAuthController extends BleController {
    default void scanDevices(int scanTime, BleEventListener listener) {
    }

    default void getBattery(ResultCallback<Integer> callback) {
    }

    void checkAuth(AuthCallback2 callback);
}
