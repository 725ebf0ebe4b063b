/*
 * Presenter for a WatchListView whose subclasses must load the supported devices and decide
 * whether a given Device counts as not connected.
 */
package com.demo.respiratoryhealthstudy.watch.mvp;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.huawei.wearengine.device.Device;

public abstract class WatchListPresenter extends BasePresenter<WatchListView> {

    public abstract boolean isNoConnectDevice(Device device);

    public abstract void loadSupportDevices();
}
