// Stand-in for HMS Core's com.huawei.hms.common.ApiException: a failed HMS call with its status.
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String statusMessage) {
        super(statusCode + ": " + statusMessage);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        String message = getMessage();
        return message.substring(message.indexOf(": ") + 2);
    }
}
