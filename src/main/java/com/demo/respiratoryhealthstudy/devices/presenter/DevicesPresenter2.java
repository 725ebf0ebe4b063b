/*
 * Gives the watch list presenter its list of supported watches and a test for a placeholder
 * device. loadSupportDevices builds a one-item list for a single watch series, with image,
 * subtitle and shop link, and passes it to the view. It does nothing when no view is attached.
 */
package com.demo.respiratoryhealthstudy.devices.presenter;

import com.demo.respiratoryhealthstudy.model.SupportWatch;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.watch.mvp.WatchListPresenter;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.List;

public class DevicesPresenter2 extends WatchListPresenter {

    public static final String TAG = DevicesPresenter2.class.getSimpleName();
    @Override
    public boolean isNoConnectDevice(Device device) {
        // A null device and the NoConnectDevice placeholder both count as not connected.
        return null == device || device instanceof NoConnectDevice;
    }

    @Override
    public void loadSupportDevices() {
        LogUtils.e(TAG, "getSupportDevices");
        if (isViewAttached()) {
            List<Watch> supportDevices = new ArrayList<>();
            SupportWatch watch = SupportWatch.of("HUAWEI WATCH 3 系列", R.mipmap.img_galileo_huge);
            watch.getPlug().setSubtitle("一表万象");
            watch.getPlug().setShopLink("https://m.vmall.com/product/10086130100919.html");
            supportDevices.add(watch);

            view.showWatchList(supportDevices);
        }
    }

    /**
     * Placeholder Device with a fixed name. Its private constructor limits creation to code inside
     * DevicesPresenter2.
     */
    public static class NoConnectDevice extends Device {
        private NoConnectDevice() {
            super();
            setName("NULL DEVICE");
        }
    }


}
