/*
 * Reads and writes app-wide boolean flags through SPUtil, each under a fixed string key with a
 * default for the unset case. The first-start and first-measure flags default to true, and their
 * setters can only clear them. The scope-guide flag defaults to false and can only be set. The
 * contract, login and Parse-login flags accept any value.
 */
package com.demo.respiratoryhealthstudy.utils;

/**
 * 状态管理辅助类
 */
public abstract class StateHelper {

    /*
       是否首次进入app
     */
    public static void setFirstStartState() {
        // Only false is ever written here, so once this runs, isFirstStart returns false. Renaming
        // a key makes previously stored values unreadable, because reads would fall back to the
        // default.
        SPUtil.putData("isFirstStart", false);
    }

    public static boolean isFirstStart() {
        return SPUtil.getData("isFirstStart", true);
    }

    /*
        是否首次进行测量
     */
    public static void setFirstMeasureState() {
        SPUtil.putData("isFirstMeasure", false);
    }

    public static boolean isFirstMeasure() {
        // Returns true until setFirstMeasureState has run at least once.
        return SPUtil.getData("isFirstMeasure", true);
    }

    /*
        是否签署过合同
     */
    public static boolean hasSignedContract(){
        return SPUtil.getData("hasSignedContract", false);
    }

    public static void setSignedContractState(boolean state) {
        SPUtil.putData("hasSignedContract", state);
    }

    /*
        是否登录过
     */
    public static void setLoginState(boolean state) {
        SPUtil.putData("hasLogin", state);
    }

    public static boolean hasLogin() {
        return SPUtil.getData("hasLogin", false);
    }

    /*
        Parse是否登录过
     */
    public static void setParseLoginState(boolean state) {
        SPUtil.putData("key_has_login_parse", state);
    }

    public static boolean hasLoginParse() {
        return SPUtil.getData("key_has_login_parse", false);
    }

    /*
        是否显示过采集权限引导页面
     */
    public static void setHasScopeGuideState() {
        SPUtil.putData("scope_guide", true);
    }

    public static boolean hasScopeGuide() {
        // ShowScopeGuideHelper reads this flag to decide between showing the guide dialog and
        // continuing straight to device authorisation.
        return SPUtil.getData("scope_guide", false);
    }
}
