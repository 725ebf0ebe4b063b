// Stand-in for the HiResearch sensor SDK's response envelope (numeric code, 0 = success).
package com.huawei.hiresearch.sensor.model.response;

public class SensorResponse<T> {
    private final int code;
    private final String message;
    private final T data;

    public SensorResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean getSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
