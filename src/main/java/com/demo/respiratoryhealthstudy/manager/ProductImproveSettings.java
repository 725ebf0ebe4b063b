/*
 * Reads and writes the user's product-improvement opt-in under a single preference key. When
 * nothing has been stored, the user counts as joined, because the default is true.
 */
package com.demo.respiratoryhealthstudy.manager;

import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.misanix.common.log.LogUtils;

public final class ProductImproveSettings {

    public static boolean isJoinProductImprove() {
        return SPUtil.getData("key_join_product_improve", true);
    }

    public static void setJoinProductImprove(boolean state) {
        SPUtil.putData("key_join_product_improve", state);
        LogUtils.i("setJoinProductImprove", "JOINPRODUCTIMPROVE " + state);
    }
}
