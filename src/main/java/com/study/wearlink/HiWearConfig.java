/*
 * Collects the package names and signatures the phone uses to reach its peer apps on either watch
 * type, plus static connection state that other wearLink code reads and writes. The mutable fields
 * have no synchronization and start as null, false, false and null.
 */
package com.study.wearlink;

/**
 * 手表连接配置: 对端包名、签名和当前连接状态
 */
public class HiWearConfig {
    //智能表手表App包名与签名
    public static final String DEV_NAME_INTELLIGENT = "com.study.respiratory.wear";
    public static final String DEV_SIGN_INTELLIGENT = "com.study.respiratory.wear_fingerprint";
    //运动表对端包名与签名
    public static final String DEV_NAME_SPORT = "com.study.respiratory.sport";
    public static final String DEV_SIGN_SPORT = "com.study.respiratory.sport_fingerprint";
    //运动表同步服务包名
    public static final String DEV_SYNC_NAME = "com.study.respiratory.sync";

    //过滤的设备名
    public static String[] devicesName;
    //App是否已连接设备
    public static boolean isAppConnectDevice;
    //是否为智能表
    public static boolean isIntelligent;
    //设备版本号
    public static String softWareVersion;
}
