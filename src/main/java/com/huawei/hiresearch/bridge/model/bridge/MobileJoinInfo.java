/*
 * Request body for joining a project with a mobile number and verification code, serialized by
 * Gson under "mobile" and "verificationCode". It holds the same pair as MobileBindInfo but also
 * carries whatever JoinReq contributes.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 描    述：帐号内取号后加入项目
 *    请求 mobile 手机号
 *          verificationCode 验证码
 */

public class MobileJoinInfo extends JoinReq {

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("verificationCode")
    private String verificationCode;

    public MobileJoinInfo() {
    }

    public MobileJoinInfo(String mobile, String verificationCode) {
        this.mobile = mobile;
        this.verificationCode = verificationCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerificationCode(String verificationCode) {
        return this.verificationCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
