/*
 * Carries a mobile number and its verification code for binding a phone number, under the JSON
 * keys "mobile" and "verificationCode". Unlike MobileJoinInfo it does not extend JoinReq, so these
 * two fields are all it holds.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 描    述：移动使用，处理 手机号绑定
 *  mobile 手机号
 *  verificationCode 校验码
 */
public class MobileBindInfo {

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("verificationCode")
    private String verificationCode;

    public MobileBindInfo() {
    }

    public MobileBindInfo(String mobile, String verificationCode) {
        this.mobile = mobile;
        this.verificationCode = verificationCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
