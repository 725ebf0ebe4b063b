// Stand-in for the HiResearch SDK's progress listener of an archive being written.
package com.huawei.hiresearch.common.security.listeners;

public interface OnProgressChangeListener<T> {
    void onProgress(int current, int max);

    void onSuccess(T result);
}
