/*
 * Response body for a confirmed project join, holding a single healthCode value that Gson writes
 * under the key "healthCode".
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 描    述：CONFIRM加入项目，响应合作方
 */
public class JoinInfo {

    @SerializedName("healthCode")
    private String healthCode;

    public JoinInfo() {
    }

    public JoinInfo(String healthCode) {
        this.healthCode = healthCode;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }
}
