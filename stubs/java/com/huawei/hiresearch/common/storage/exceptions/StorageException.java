// Stand-in for the HiResearch SDK's storage error (a file to archive is missing or unreadable).
package com.huawei.hiresearch.common.storage.exceptions;

public class StorageException extends RuntimeException {
    public StorageException(String message) {
        super(message);
    }
}
