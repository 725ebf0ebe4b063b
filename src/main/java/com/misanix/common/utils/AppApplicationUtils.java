/*
 * Holds two process-wide static values about how the app was opened, an intent flag and an integer
 * source; AppVersionUtils reads the source, and a value of 1 there selects the _NEW version
 * thresholds.
 */
package com.misanix.common.utils;

/**
 * Application帮助类，保存应用的来源标识
 */
public class AppApplicationUtils {
    /**
     * 是否通过华为健康的Intent打开
     */
    public static boolean isHuaWeiHealthIntent = false;

    /**
     * 来源标识
     */
    private static int source = 0;

    public static int getSource() {
        return source;
    }

    public static boolean isHuaWeiHealthIntent() {
        return isHuaWeiHealthIntent;
    }

    public static void setIsHuaWeiHealthIntent(boolean isHuaWeiHealthIntent) {
        AppApplicationUtils.isHuaWeiHealthIntent = isHuaWeiHealthIntent;
    }

    public static void setSource(int source) {
        AppApplicationUtils.source = source;
    }
}
