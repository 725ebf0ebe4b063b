/*
 * Builds Watch objects from a wear-engine Device or from a stored DBWatch, choosing the subclass
 * by checking the device name against WatchHelper. The factory is a lazily created singleton
 * reached through getInstance.
 */
package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.model.bean.db.DBWatch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.huawei.wearengine.device.Device;
import com.study.respiratory.R;

public class WatchFactory implements IWatchFactory<DBWatch> {


    @SuppressWarnings("ConstantConditions")
    @Override
    public Watch createWatch(Device device) {
        // A null model sends the device to NullWatch, yet the match itself uses the lowercased
        // name. The Galileo test runs first, so a name that matches both gives a GalileoWatch.
        if (device != null && device.getModel() != null) {
            String model = device.getName().toLowerCase();
            if (WatchHelper.getInstance().isGalileoWatch(model)) {
                return GalileoWatch.of(device, R.mipmap.img_galileo_huge);
            }
            if (WatchHelper.getInstance().isJupiterWatch(model)) {
                return JupiterWatch.of(device, R.mipmap.img_placeholder_connect);
            }
        }
        return NullWatch.getInstance();
    }


    /**
     * The holder class is loaded, and the instance created, on the first getInstance call; class
     * initialization makes that thread-safe.
     */
    private static class Holder{
        private static WatchFactory INSTANCE = new WatchFactory();
    }

    private WatchFactory(){
    }

    public static WatchFactory getInstance(){
        return Holder.INSTANCE;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Watch createWatchOfDb(DBWatch dbWatch) {
        // dbWatch itself must be non-null. The selection is the same as in createWatch, but the
        // stored capacity state is passed to the new watch.
        Device device = dbWatch.getDevice();
        if (device != null && device.getModel() != null) {
            String model = device.getName().toLowerCase();
            if (WatchHelper.getInstance().isGalileoWatch(model)) {
                return GalileoWatch.of(device, R.mipmap.img_galileo_huge, dbWatch.getCapacityState());
            }
            if (WatchHelper.getInstance().isJupiterWatch(model)) {
                return JupiterWatch.of(device, R.mipmap.img_placeholder_connect, dbWatch.getCapacityState());
            }
        }
        return NullWatch.getInstance();
    }
}
