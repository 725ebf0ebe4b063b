/*
 * Holds a status result of code, message and success flag, which default to "0", "ok" and true, so
 * a no-argument instance reads as success. The copy methods move all three values between
 * instances, and toString serializes through GsonUtils. The flag has no @SerializedName, so Gson
 * writes it under its field name.
 */
package com.huawei.hiresearch.common.model.response;

import com.google.gson.annotations.SerializedName;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

public class MessageResponse {

    /**
     * 错误码（处理成功时为0）
     */
    @SerializedName("code")
    private String code = "0";

    /**
     * 错误描述
     */
    @SerializedName("message")
    private String message = "ok";

    /**
     * 处理结果是否成功
     */
    private Boolean isSuccess = true;

    public MessageResponse() {

    }

    /**
     * Shared by copy2Target and copyFrom. It copies through the getters and setters and returns
     * target, so each caller gets back the instance that received the values.
     */
    private MessageResponse copy(MessageResponse source, MessageResponse target) {
        target.setCode(source.getCode());
        target.setMessage(source.getMessage());
        target.setSuccess(source.getSuccess());
        return target;
    }


    public MessageResponse copy2Target(MessageResponse target) {
        return copy(this, target);
    }


    public MessageResponse copyFrom(MessageResponse source){
        return copy(source,this);
    }

    // 下面是get/set方法
    public String getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    /**
     * The success flag keeps its default of true here. Only the three-argument constructor sets
     * it.
     */
    public MessageResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Message stays "ok" and the flag stays true, whatever code is passed.
     */
    public MessageResponse(String code) {
        this.code = code;
    }

    /**
     * Delegates code and message to the two-argument constructor, then overrides the default flag.
     */
    public MessageResponse(String code, String message, Boolean isSuccess) {
        this(code,message);
        this.isSuccess =isSuccess;
    }
}
