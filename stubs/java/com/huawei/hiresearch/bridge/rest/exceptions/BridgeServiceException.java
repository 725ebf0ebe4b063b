// Stand-in for the HiResearch SDK's error of a refused cloud call, with the cloud's code.
package com.huawei.hiresearch.bridge.rest.exceptions;

public class BridgeServiceException extends RuntimeException {
    private final String code;

    public BridgeServiceException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
