/*
 * Carries three HUAWEI account values (open id, access token and auth code) under Gson keys. There
 * are no setters, so the values come from the constructor or from deserialization.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

public class BindHwAccountInfo {
    @SerializedName("hwOpenId") private String hwOpenId;

    @SerializedName("hwAccessToken") private String hwAccessToken;

    @SerializedName("hwAuthCode") private String hwAuthCode;

    public BindHwAccountInfo() {
    }

    public String getHwAccessToken() {
        return hwAccessToken;
    }

    public String getHwAuthCode() {
        return hwAuthCode;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public BindHwAccountInfo(String hwOpenId, String hwAccessToken, String hwAuthCode) {
        this.hwOpenId = hwOpenId;
        this.hwAccessToken = hwAccessToken;
        this.hwAuthCode = hwAuthCode;
    }
}
