/*
 * Chooses and holds the BLE guide controller that matches a Bluetooth device's product type, and
 * forwards auth requests to it. showGuide stores the context, reads the last device from the
 * global data center and maps its product type through DeviceFrom. mayUpdateController replaces
 * the controller only when that type differs from currentType, detaching the old controller from
 * the view first. Removing a device builds a separate controller for that device's own type
 * instead of using the held one. checkAuth and requestAuth call the held controller directly, so
 * showGuide or an update call has to run before them.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.content.Context;

import com.demo.respiratoryhealthstudy.ble.AuthCallback2;
import com.demo.respiratoryhealthstudy.ble.BleDeviceActionListener;
import com.demo.respiratoryhealthstudy.ble.BleGuideController;
import com.demo.respiratoryhealthstudy.ble.BleScanView;
import com.demo.respiratoryhealthstudy.ble.ResultCallback;
import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.demo.respiratoryhealthstudy.utils.DeviceFrom;
import com.demo.respiratoryhealthstudy.utils.GlobalDataCenter;
import com.misanix.common.log.LogUtils;

/**
 * 按设备类型切换设备控制器
 */
public class DevicesManager implements BleDeviceActionListener {

    private static final String TAG = "DevicesManager";
    private Context appContext;
    private BleScanView dataCenter;
    /**
     * DeviceFrom type of the attached controller. It is -1 until updateController has attached
     * one, and it is written only after a controller has been attached.
     */
    private int currentType = -1;

    private static volatile DevicesManager instance;
    private BleGuideController controller;

    private DevicesManager() {
        dataCenter = GlobalDataCenter.getInstance();
    }

    private BleGuideController createController(Context context, DeviceFrom deviceType) {

        BleGuideController controller = null;
        // Only the two listed DeviceFrom values produce a controller; any other value returns
        // null, which callers check for.
        switch (deviceType) {

            case DEVICE_NONE:
                controller = InvalidDeviceController.create();
                LogUtils.e(TAG, "未知设备类型:" + deviceType);
                break;

            case DEVICE_FROM_WE:
                controller = DeviceController.getInstance(context);

                break;
        }

        return controller;
    }

    /**
     * Lazily creates the single instance. The volatile field and the second null check inside the
     * lock keep two racing threads from each creating one.
     */
    public static BleDeviceActionListener getInstance() {
        if (instance == null) {
            synchronized (DevicesManager.class) {
                if (instance == null) {
                    instance = new DevicesManager();
                }
            }
        }

        return instance;
    }

    private void updateController(Context context, DeviceFrom deviceFrom) {
        LogUtils.i(TAG, "updateController: " + deviceFrom);
        controller = createController(context, deviceFrom);
        // The controller is attached to the global data center as its view, and the new type is
        // recorded only when a controller exists.
        if (controller != null && GlobalDataCenter.getInstance() != null) {
            controller.attachView(GlobalDataCenter.getInstance());
            currentType = deviceFrom.getType();
        }
    }

    @Override
    public void onDeviceSelected(BltDevice device) {
        // Selecting a device removes it through removeDeviceAndNotify, with no result callback.
        removeDeviceAndNotify(device, null);
    }

    @Override
    public void showGuide(Context context) {
        this.appContext = context;
        BltDevice lastDevice = dataCenter.getLastDevice();
        // Without a last device, product type 0 goes through DeviceFrom.recognizeDeviceType like
        // any other value.
        int productType = lastDevice != null ? lastDevice.getProductType() : 0;
        updateControllerByType(productType);
    }

    public void checkAuth(AuthCallback2 callback) {
        controller.checkAuth(callback);
    }

    /**
     * 根据产品型号更新设备控制器
     *
     * @param productType 产品型号数值
     */
    public void updateControllerByType(int productType) {
        DeviceFrom deviceFrom = DeviceFrom.recognizeDeviceType(productType);
        mayUpdateController(deviceFrom);
    }

    public void mayUpdateController(DeviceFrom deviceType) {
        int type = deviceType.getType();
        LogUtils.w(TAG, "mayUpdateController:" + type);
        // If the type is unchanged, the existing controller is kept. Otherwise the old controller
        // is detached from the view before a new one is created, so it stops driving that view.
        if (currentType != type) {
            if (controller != null) {
                controller.attachView(null);
            }
            // Uses the context stored by showGuide, which is null if showGuide has not run yet.
            updateController(appContext, deviceType);
        }
    }

    public void removeDeviceAndNotify(BltDevice bltDevice, ResultCallback callback) {
        int productType = bltDevice.getProductType();
        LogUtils.i(TAG, "removeDevice:" + productType);
        DeviceFrom from = DeviceFrom.recognizeDeviceType(productType);
        Context context = appContext;
        // The controller is built from the removed device's type, independent of the held
        // controller and currentType. It is not attached to any view and is used only to remove
        // this device.
        BleGuideController controller = createController(context, from);
        if (controller != null) {
            controller.removeDevice(bltDevice.getDeviceIdentify(), callback);
        }
    }

    @Override
    public void requestAuth() {
        controller.requestAuth();
    }

}
