/*
 * One-method callback, so callers can pass it as a lambda.
 */
package com.study.wearlink.callback;

/**
 * 手表返回空文件的回调, 参数为文件类型id
 */
public interface EmptyFileListener {
    void onEmptyFile(int digitTypeId);
}
