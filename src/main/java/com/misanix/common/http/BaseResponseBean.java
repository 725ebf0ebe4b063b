/*
 * Common response model holding a numeric error code and a message. It inherits the code constants
 * from ErrorCodes and exposes the code through ResponseStatus. The static factories build
 * ready-made beans for JSON parse failures and network failures.
 */
package com.misanix.common.http;

/**
 * Model层，封装每一个网络请求中的相同字段，例如错误码等
 */
public class BaseResponseBean extends ErrorCodes implements ResponseStatus {
    private int errorCode;
    private String msg;

    /**
     * Returns a new bean with code JSON_ERROR (10000) and a fixed parse-error message on each
     * call.
     */
    public static ResponseStatus createJsonErrorMsg() {
        BaseResponseBean baseResponseBean = new BaseResponseBean();
        baseResponseBean.setErrorCode(JSON_ERROR);
        baseResponseBean.setMsg("数据解析出错");
        return baseResponseBean;
    }

    public static ResponseStatus createHttpErrorMsg() {
        BaseResponseBean baseResponseBean = new BaseResponseBean();
        baseResponseBean.setErrorCode(HTTP_ERROR);
        baseResponseBean.setMsg("网络异常，请稍后重试");
        return baseResponseBean;
    }

    public BaseResponseBean() {
    }

    public BaseResponseBean(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    @Override
    public int getCode() {
        return errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public boolean isNetworkError() {
        // True only for HTTP_ERROR (10001), the code that createHttpErrorMsg sets.
        return this.errorCode == HTTP_ERROR;
    }

    /**
     * Compares against TOKEN_ERROR (403) only, so TOKEN_EMPTY_ERROR (401) yields false.
     */
    public boolean isTokenError() {
        return this.errorCode == TOKEN_ERROR;
    }
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseResponseBean{" +
                ", errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                '}';
    }
}
