package com.demo.respiratoryhealthstudy.model;

import com.misanix.common.http.ResponseStatus;

/**
 * Carries the outcome of a failed request in the form ResponseStatus expects: code and
 * isNetworkError fulfil the interface, and the message and token-error flag are extra. There are
 * no setters, so all four values stay as constructed.
 */
public class NetErrorMsg implements ResponseStatus {
    private boolean networkError;
    private boolean tokenError;
    private int code;
    private String msg;

    public NetErrorMsg(boolean networkError, boolean tokenError, int code, String msg) {
        this.networkError = networkError;
        this.tokenError = tokenError;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public boolean isNetworkError() {
        return networkError;
    }

    public boolean isTokenError() {
        return tokenError;
    }
}
