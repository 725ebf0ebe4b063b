package com.huawei.hiresearch.bridge.model.bridge;

import b.c.b.x.c_2;

/**
 * There are no setters, so from code the three values are fixed at construction. The no-arg
 * constructor leaves them all null.
 */
public class BindHwAccountInfo {
    @c_2("hwOpenId") private String hwOpenId;

    @c_2("hwAccessToken") private String hwAccessToken;

    @c_2("hwAuthCode") private String hwAuthCode;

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
