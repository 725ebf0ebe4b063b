/*
 * Request body for joining a project with a mobile number, its verification code and an hwOpenId,
 * on top of what JoinReq supplies. Gson serializes each field under its own name.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 描    述：帐号内取号后加入项目
 *   hwOpenId    雷达数据的授权码
 *   verificationCode 校验码
 *   mobile 手机号
 */
public class HWMobileJoinIn  extends JoinReq {

    @SerializedName("hwOpenId")
    private String hwOpenId;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("verificationCode")
    private String verificationCode;

    public HWMobileJoinIn() {
    }

    /**
     * The parameter order is mobile, hwOpenId, verificationCode. This is not the order the fields
     * are declared in, so positional calls must follow the parameter order.
     */
    public HWMobileJoinIn(String mobile, String hwOpenId, String verificationCode) {
        this.mobile = mobile;
        this.hwOpenId = hwOpenId;
        this.verificationCode = verificationCode;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerificationCode(String verificationCode) {
        return this.verificationCode;
    }

    public void setHwOpenId(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
