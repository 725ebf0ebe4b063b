// Stand-in for the HiResearch SDK's response envelope that carries data.
package com.huawei.hiresearch.bridge.model.response.base;

public class HttpMessageDataResponse<T> extends HttpMessageResponse {
    private T data;

    public HttpMessageDataResponse() {
    }

    public HttpMessageDataResponse(int statusCode, String code, String message, Boolean success) {
        super(statusCode, code, message, success);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
