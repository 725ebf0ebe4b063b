/*
 * Extends BleController with attaching a scan view and an authorization check answered through
 * AuthCallback2.
 */
package com.demo.respiratoryhealthstudy.ble;

public interface BleGuideController extends BleController {

    /**
     * 关联view
     */
    void attachView(BleScanView scanView);

    /**
     * 检测授权
     */
    void checkAuth(AuthCallback2 callback);
}
