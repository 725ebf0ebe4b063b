/*
 * Sends the periodic-measurement switch command to the connected wearable without user
 * interaction. Every public entry point ends in open(), which builds the command with
 * HiWearParams, sends it once through pingTOsend and only logs the outcome. The deprecated
 * overloads first classify the device through WatchHelper. A smart watch gets the command only
 * after an install check for the wear package succeeds; any other device gets it directly.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

/**
 * Abstract and made up of static members only, so it is never instantiated.
 */
public abstract class SilentOpenWatchUtil {

    private static final String TAG = SilentOpenWatchUtil.class.getSimpleName();

    /**
     * 静默下发周期开关指令
     */
    private static void open() {
        byte[] cmd = HiWearParams.getSendData((byte) 3, (byte) 1);
        // The outcome is reported only to this listener. Both callbacks just log, nothing is
        // retried, and the caller is never told whether the send worked.
        HiWearKitManager.getInstance().pingTOsend(cmd, new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgError(int code) {
                LogUtils.e(TAG, "静默下发失败，不重试，Code = " + code);
            }

            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(TAG, "静默下发成功");
            }
        });
    }

    /**
     * 判断设备是否已安装App
     * 对于智能表：如果已安装，则静默下发周期开启指令
     * 对于运动表：静默下发周期开启指令
     *
     * @param watch 传入的设备
     */
    @Deprecated
    public static void openCapacity(Watch watch) {
        LogUtils.e(TAG, "已连接设备自动静默下发周期开关1");
        if (WatchHelper.getInstance().isSmartWatch(watch)) {
            openSmartWatchCapacity();
        } else {
            openSportWatchCapacity();
        }
    }

    private static void openSmartWatchCapacity() {
        LogUtils.e(TAG, "智能表静默下发");
        // The command is sent only on a confirmed install. Both onError and onSuccess with false
        // end without sending anything.
        HiWearKitManager.getInstance().isInstallDeviceApp("com.study.respiratory.wear", new HiWearKitManager.OnDeviceAppInstallListener() {
            @Override
            public void onError(int code) {
                LogUtils.e(TAG, "检测智能表是否安装App失败");
            }

            @Override
            public void onSuccess(Boolean isInstall) {
                if (isInstall) {
                    LogUtils.e(TAG, "智能表已安装，自动下发");
                    open();
                }
            }
        });
    }

    private static void openSportWatchCapacity() {
        LogUtils.e(TAG, "运动表静默下发");
        open();
    }

    @Deprecated
    public static void openCapacity(String name) {
        LogUtils.e(TAG, "已连接设备自动静默下发周期开关2");
        if (WatchHelper.getInstance().isSmartWatch(name)) {
            openSmartWatchCapacity();
        } else {
            openSportWatchCapacity();
        }
    }

    /**
     * Skips both the device-type check and the install probe, and sends the command to whatever
     * device is connected.
     */
    public static void openCapacity() {
        LogUtils.e(TAG, "已连接设备自动静默下发周期开关3");
        open();
    }
}
