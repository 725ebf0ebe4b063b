/*
 * A BleGuideController for unrecognised devices in which every method ignores its arguments and
 * does nothing. The only exception is checkAuth, which just writes a log line and never invokes
 * its callback, so a caller waiting on that callback gets no answer.
 */
package com.demo.respiratoryhealthstudy.manager;

import com.demo.respiratoryhealthstudy.ble.AuthCallback2;
import com.demo.respiratoryhealthstudy.ble.BleGuideController;
import com.demo.respiratoryhealthstudy.ble.BleScanView;
import com.demo.respiratoryhealthstudy.ble.ResultCallback;
import com.misanix.common.log.LogUtils;

public class InvalidDeviceController implements BleGuideController {

    private InvalidDeviceController() {

    }

    static InvalidDeviceController create() {
        return new InvalidDeviceController();
    }

    @Override
    public void attachView(BleScanView dataCenter) {
    }

    @Override
    public void connect(String device) {
    }

    @Override
    public void removeDevice(String address, ResultCallback callback) {
    }

    @Override
    public void requestAuth() {
    }

    @Override
    public void checkAuth(AuthCallback2 callback) {
        LogUtils.i("InvalidController","checkAuth");
    }

}
