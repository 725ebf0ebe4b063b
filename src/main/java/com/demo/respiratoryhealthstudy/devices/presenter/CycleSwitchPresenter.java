/*
 * Sends the watch a command whose payload is built from the fixed byte 0x03 and an on/off byte. It
 * shows loading on the attached view and passes the payload, a millisecond timestamp tag and the
 * view to the wear-link manager.
 */
package com.demo.respiratoryhealthstudy.devices.presenter;

import com.demo.respiratoryhealthstudy.watch.mvp.WatchSyncPresenter;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

public class CycleSwitchPresenter extends WatchSyncPresenter {
    private static final String TAG = "a";
    private byte[] sendData;

    {
        // Default payload with status byte 0x01; each call to sendCycleSwitch replaces it.
        sendData = HiWearParams.getSendData((byte) 0x03, (byte) 0x01);
    }

    /**
     * The timestamp is returned even when no view is attached and nothing is sent.
     */
    public long sendCycleSwitch(boolean status) {
        long sendTtag = System.currentTimeMillis();
        if (isViewAttached()) {
            view.showLoading();
            LogUtils.e(TAG, "下发周期开关 -> " + status);

            sendData = HiWearParams.getSendData((byte) 0x03, status ? (byte) 0x01 : (byte) 0x00);

            HiWearKitManager.getInstance().pingTOsend(sendData,sendTtag,view);
        }
        return sendTtag;
    }

}
