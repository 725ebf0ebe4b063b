/*
 * Result callback of a watch call: data on success, an error code otherwise.
 */
package com.study.wearlink.base;

/**
 * 接口调用结果回调
 */
public interface BaseListener {
    void onSuccess(Object data);

    void onError(int code);
}
