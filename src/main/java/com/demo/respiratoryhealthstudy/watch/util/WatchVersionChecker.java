/*
 * Compares a watch's firmware version with one of two fixed required versions, chosen by asking
 * WatchHelper whether the model is a Galileo watch. Both outdated checks return the negation of
 * AppVersionUtils.compareVersion, with their fixed version as the first argument. Each logs that
 * comparison only when the model matches its family, so the result itself never depends on the
 * model.
 */
package com.demo.respiratoryhealthstudy.watch.util;

import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.AppVersionUtils;

/**
 * @brief 手表的版本检测
 *
 */
public abstract class WatchVersionChecker {
    private final static String TAG = "b";

    private static String GALILEO_VERSION = "2.0.0.191";
    private static String JUPITER_VERSION = "2.0.1.133";

    /**
     * 获取手表指定的更新包版本
     *
     * @param model 传入的手表型号
     * @return 需要的版本
     */
    public static String getRequiredVersion(String model) {
        // Any model not recognized as Galileo, including unknown ones, gets the Jupiter version.
        return WatchHelper.getInstance().isGalileoWatch(model) ? GALILEO_VERSION : JUPITER_VERSION;
    }

    /**
     * 伽利略手表的升级版本的检测
     */
    public static boolean isGalileoVersionOutdated(String model, String versionSmartWatch) {
        if (WatchHelper.getInstance().isGalileoWatch(model)) {
            LogUtils.e(TAG, "<galileo> lowVersionOnSmartWatch : " + AppVersionUtils.compareVersion(GALILEO_VERSION, versionSmartWatch));
        }

        // The model only gates the log line; the check itself always runs against GALILEO_VERSION.
        return !AppVersionUtils.compareVersion(GALILEO_VERSION, versionSmartWatch);
    }

    /**
     * 木星手表的版本检测
     *
     * @param model 传入的手表型号
     * @param versionSmartWatch 当前手表的版本
     */
    public static boolean isJupiterVersionOutdated(String model, String versionSmartWatch) {

        LogUtils.e(TAG, "version = " + versionSmartWatch);

        if (WatchHelper.getInstance().isJupiterWatch(model)) {
            LogUtils.e(TAG, "<jupiter> lowVersionOnSmartWatch : " + AppVersionUtils.compareVersion(JUPITER_VERSION, versionSmartWatch));
        }

        // As with Galileo, the model only gates logging; the version is always compared against
        // JUPITER_VERSION.
        return !AppVersionUtils.compareVersion(JUPITER_VERSION, versionSmartWatch);
    }

}
