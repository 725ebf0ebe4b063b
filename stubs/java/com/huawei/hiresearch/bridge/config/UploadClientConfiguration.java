// Stand-in for the HiResearch SDK's upload client settings (the stand-in cloud stores uploads locally, so nothing reads them).
package com.huawei.hiresearch.bridge.config;

public class UploadClientConfiguration {
    private final int connectionTimeout;
    private final int socketTimeout;
    private final int maxConnections;
    private final int maxErrorRetry;
    private final boolean checkCrc;

    public UploadClientConfiguration(int connectionTimeout, int socketTimeout, int maxConnections,
                                     int maxErrorRetry, boolean checkCrc) {
        this.connectionTimeout = connectionTimeout;
        this.socketTimeout = socketTimeout;
        this.maxConnections = maxConnections;
        this.maxErrorRetry = maxErrorRetry;
        this.checkCrc = checkCrc;
    }
}
