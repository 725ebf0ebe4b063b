/*
 * Persists the device connection state as an int in shared preferences through SPUtil, so it
 * survives restarts; a read falls back to 3 when nothing has been stored yet.
 */
package com.demo.respiratoryhealthstudy.manager;

import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.misanix.common.log.LogUtils;

/**
 * @Description 存储应用状态
 */
public class AppStateManager {

    public static int getConnectState() {
        return SPUtil.getData("devcie_state", 3);
    }

    public static void setConnectState(int connectState) {
        LogUtils.i("AppStateManager", "setConnectState " + connectState);
        SPUtil.putData("devcie_state", connectState);
    }

    public static void resetConnectState(int connectState) {

    }
}
