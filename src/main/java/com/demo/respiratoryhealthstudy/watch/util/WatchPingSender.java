/*
 * Static helpers that send a short command to the watch through the HiWearKitManager singleton and
 * return the millisecond timestamp passed with that send. Most build their payload with
 * HiWearParams.getSendData from a command byte and a type byte, while pingWithBytes sends bytes
 * built by the caller. pingAndStartDetect also calls MeasureManager's initDetect after issuing the
 * send. Each returned value is exactly the timestamp handed to pingTOsend, so a caller can keep it
 * to identify that send.
 */
package com.demo.respiratoryhealthstudy.watch.util;

import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;
import com.study.wearlink.model.dataparse.MeasureManager;

public abstract class WatchPingSender {


    /**
     * ping了手表一下
     */
    public static long pingWithDefaultData(HiWearKitManager.OnSendMsgListener sendImpl) {
        // Here the timestamp is taken before the payload is built, while pingAndStartDetect and
        // pingWatchStatus take it afterwards; either way the returned value equals the one sent.
        long timeStamp = System.currentTimeMillis();
        byte cmd = (byte) 0xA1;
        byte[] newData = HiWearParams.getSendData(cmd, (byte) 0);
        HiWearKitManager.getInstance().pingTOsend(newData, timeStamp, sendImpl);
        return timeStamp;
    }

    /**
     * ping了手表一下
     */
    public static long pingWithBytes(byte[] newData, HiWearKitManager.OnSendMsgListener sendImpl) {
        long timeStamp = System.currentTimeMillis();

        HiWearKitManager.getInstance().pingTOsend(newData, timeStamp, sendImpl);
        return timeStamp;
    }

    /**
     * ping并且开始测量
     */
    public static long pingAndStartDetect(HiWearKitManager.OnSendMsgListener sendImpl) {
        // Same command byte as pingWatchStatus; only the type byte differs, 1 here versus 0 there.
        byte cmd = (byte) 0x01;
        byte type = (byte) 0x01;

        byte[] newData = HiWearParams.getSendData(cmd, type);
        long timeStamp = System.currentTimeMillis();

        HiWearKitManager.getInstance().pingTOsend(newData, timeStamp, sendImpl);

        // 开启测量
        MeasureManager.getInstance().initDetect();
        return timeStamp;
    }

    /**
     * ping一下手表的状态
     */
    public static long pingWatchStatus(HiWearKitManager.OnSendMsgListener sendImpl) {
        byte cmd = (byte) 0x01;
        byte type = (byte) 0x00;

        byte[] newData = HiWearParams.getSendData(cmd, type);
        long timeStamp = System.currentTimeMillis();

        HiWearKitManager.getInstance().pingTOsend(newData, timeStamp, sendImpl);
        return timeStamp;
    }

    /**
     * ping一下手表的设备状态同步更新
     */
    public static long pingWatchSync(HiWearKitManager.OnSendMsgListener sendImpl) {
        long timeStamp = System.currentTimeMillis();
        byte cmd = (byte) 0xA2;

        byte[] newData = HiWearParams.getSendData(cmd, (byte) 1);

        HiWearKitManager.getInstance().pingTOsend(newData, timeStamp, sendImpl);
        return timeStamp;
    }

    /**
     * ping一下手表的配置同步信息
     */
    public static long pingWatchConfig(HiWearKitManager.OnSendMsgListener sendImpl) {
        long timeStamp = System.currentTimeMillis();
        byte cmd = (byte) 0x9E;

        byte type = (byte) 0x01;

        byte[] newData = HiWearParams.getSendData(cmd, type);

        HiWearKitManager.getInstance().pingTOsend(newData, timeStamp, sendImpl);
        return timeStamp;
    }
}
