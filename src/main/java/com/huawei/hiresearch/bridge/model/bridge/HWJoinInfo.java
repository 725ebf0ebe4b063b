/*
 * Request body for an authorization or binding call that adds an hwOpenId to the fields inherited
 * from JoinReq; Gson writes it under the key "hwOpenId".
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 描    述：雷达结构化数据鉴权/绑定 请求体
 */
public class HWJoinInfo extends JoinReq {

    @SerializedName("hwOpenId")
    private String hwOpenId;

    public HWJoinInfo() {
    }

    public HWJoinInfo(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public void setHwOpenId(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }


}
