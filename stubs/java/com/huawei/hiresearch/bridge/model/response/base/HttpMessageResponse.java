// Stand-in for the HiResearch SDK's response envelope: MessageResponse plus the HTTP status.
package com.huawei.hiresearch.bridge.model.response.base;

import com.huawei.hiresearch.common.model.response.MessageResponse;

public class HttpMessageResponse extends MessageResponse {
    private int statusCode = 200;

    public HttpMessageResponse() {
    }

    public HttpMessageResponse(int statusCode, String code, String message, Boolean success) {
        super(code, message, success);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
