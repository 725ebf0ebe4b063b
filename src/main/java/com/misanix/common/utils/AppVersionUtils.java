/*
 * Decides whether two installed packages are new enough by reading their version names from
 * PackageManager and checking them against fixed minimum versions with compareVersion.
 * getSportHealthVersion and getHealthVersionName return an empty string when nothing is found, and
 * compareVersion then answers false, because an empty segment sorts below any non-empty minimum
 * segment. isSportHealthSupport also reads the source from AppApplicationUtils to pick a pair of
 * thresholds, and a "-wearBeta" suffix picks the beta threshold within that pair.
 */
package com.misanix.common.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.misanix.common.log.LogUtils;

import java.util.List;

/**
 * 版本号工具类
 */
public class AppVersionUtils {
    /**华为HMS版本号*/
    private final static String HMS_VERSION = "5.1.0.300";

    /**华为运动健康包名*/
    private final static String SPORT_HEALTH_PACKAGE_NAME = "com.huawei.health";

    /**华为HMS包名*/
    private final static String HMS_PACKAGE_NAME = "com.huawei.hwid";

    /**华为运动健康版本号*/
    private final static String SPORT_HEALTH_VERSION = "12.0.8.155";

    /**
     * Holds the same value as SPORT_HEALTH_VERSION; isSportHealthSupport uses it only when the
     * source is 1.
     */
    private final static String SPORT_HEALTH_VERSION_NEW = "12.0.8.155";

    /**
     * The beta thresholds keep the "-wearBeta" suffix, so their last segment goes through the
     * leading-number comparison in compareVersion rather than the purely numeric one.
     */
    private final static String SPORT_HEALTH_BETA_VERSION = "12.0.8.155-wearBeta";
    private final static String SPORT_HEALTH_BETA_VERSION_NEW = "12.0.8.155-wearBeta";

    private static final String TAG = "AppVersionUtils";


    private AppVersionUtils(){}

    /**
     * 版本号比较
     * 逐段比较，遇到不同的段时，当前版本号大于等于最小版本号返回true，否则返回false；较短一方的各段都相同时返回true.
     * 最小版本号为空时返回true.
     * */
    public static boolean compareVersion(final String minVersion, final String softVersion) {
        // A null or empty minimum accepts any version, including an empty one.
        if(TextUtils.isEmpty(minVersion)){
            return true;
        }

        String [] minVersionArray = minVersion.split("\\.");
        // softVersion is split directly, so a null value throws NullPointerException here.
        String [] softVersionArray = softVersion.split("\\.");

        LogUtils.i(TAG, "minVersionArray:" + new Gson().toJson(minVersionArray));
        LogUtils.i(TAG, "softVersionArray:" + new Gson().toJson(softVersionArray));

        int length = Math.min(softVersionArray.length, minVersionArray.length);

        for (int i = 0; i < length; i++){
            if(softVersionArray[i].equals(minVersionArray[i])){
                // Every segment up to the last common one was equal, so the version counts as
                // meeting the minimum.
                if(i == length - 1){
                    return true;
                }else {
                    continue;
                }
            }else {
                String softV = softVersionArray[i];
                String minV = minVersionArray[i];
                // Numeric segments compare by value, so "10" beats "9". Segments such as
                // "155-wearBeta" compare by their leading number first, then fall back to
                // lexicographic string order.
                if(isNumeric(softV) && isNumeric(minV)){
                    return Integer.valueOf(softV) >= Integer.valueOf(minV);
                }else {
                    String softNum = leadingDigits(softV);
                    String minNum = leadingDigits(minV);
                    // Example: "2-wearBeta" against "155-wearBeta" has leading numbers 2 and 155,
                    // so it returns false without reaching the string comparison.
                    if(!softNum.isEmpty() && !minNum.isEmpty()){
                        int softN = Integer.parseInt(softNum);
                        int minN = Integer.parseInt(minNum);
                        if(softN != minN){
                            return softN > minN;
                        }
                    }
                    // Reached when either side has no leading digits or the leading numbers tie.
                    // "155-wearBeta" against "155" compares as strings, and the longer string
                    // sorts after the shorter, which gives true.
                    return softV.compareTo(minV) >= 0;
                }
            }
        }
        return false;
    }

    /**
     * 获取Hms版本号
     * @return hms版本
     */
    public static String getHealthVersionName(){
        PackageManager packageManager = Utils.getApp().getPackageManager();

        // Flags 0 asks only for basic package info, which includes versionName.
        List<PackageInfo> packageInfoList =  packageManager.getInstalledPackages(0);
        if(packageInfoList == null){
            return "";
        }

        String hmsVersion = "";
        for (PackageInfo packageInfo : packageInfoList) {
            // The match uses contains, so any package name that includes HMS_PACKAGE_NAME counts,
            // and the first one in list order wins.
            if(packageInfo.packageName.contains(HMS_PACKAGE_NAME)){
                hmsVersion = packageInfo.versionName;
                break;
            }
        }

        return hmsVersion;
    }

    /**
     * 获取运动健康版本号
     */
    public static String getSportHealthVersion() {
        PackageManager packageManager = Utils.getApp().getPackageManager();

        try {
            // NameNotFoundException means the package is absent, and the method then returns an
            // empty string, which isSportHealthInstalled reads as not installed.
            PackageInfo packageInfo = packageManager.getPackageInfo(SPORT_HEALTH_PACKAGE_NAME, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "运动健康可能未安装");
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 是否支持华为HMS
     * @return 是否支持
     */
    public static boolean isHMSVersionSupport() {
        String hmsVersion = getHealthVersionName();
        LogUtils.i(TAG, "HMS版本号：" + hmsVersion);
        boolean isSupport = AppVersionUtils.compareVersion(HMS_VERSION, hmsVersion);
        return isSupport;
    }

    /**
     * 判断字符串是否全部由数字组成
     */
    public static boolean isNumeric(String str){
        // Null or empty gives false, so an empty segment never takes the numeric branch of
        // compareVersion.
        if(TextUtils.isEmpty(str)){
            return false;
        }

        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the run of digits at the start of the string, for example "155" from "155-wearBeta",
     * or an empty string when the first character is not a digit.
     */
    private static String leadingDigits(String str){
        int end = 0;
        while (end < str.length() && Character.isDigit(str.charAt(end))) {
            end++;
        }
        return str.substring(0, end);
    }

    /**
     * 判断运动健康是否安装
     */
    public static boolean isSportHealthInstalled(){
        String versionName = getSportHealthVersion();
        return !TextUtils.isEmpty(versionName);
    }

    /**
     * 判断运动健康是否支持
     */
    public static boolean isSportHealthSupport(){
        String sportHealthVersion = getSportHealthVersion();
        LogUtils.i(TAG, "运动健康版本号：" + sportHealthVersion);
        // Source 1 selects the _NEW thresholds; any other source uses the original pair.
        if (1 == AppApplicationUtils.getSource()){
            if (sportHealthVersion.contains("-wearBeta")){
                return compareVersion(SPORT_HEALTH_BETA_VERSION_NEW,sportHealthVersion);
            }
            return compareVersion(SPORT_HEALTH_VERSION_NEW,sportHealthVersion);
        } else {
            if (sportHealthVersion.contains("-wearBeta")){
                return compareVersion(SPORT_HEALTH_BETA_VERSION,sportHealthVersion);
            }
            return compareVersion(SPORT_HEALTH_VERSION,sportHealthVersion);
        }
    }
}
