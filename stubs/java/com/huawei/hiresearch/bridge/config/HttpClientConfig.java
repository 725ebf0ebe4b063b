// Stand-in for the HiResearch SDK's HTTP timeouts (the stand-in cloud is local, so nothing waits on them).
package com.huawei.hiresearch.bridge.config;

import java.util.concurrent.TimeUnit;

public class HttpClientConfig {
    private final int connectTimeout;
    private final int readTimeout;
    private final int writeTimeout;
    private final TimeUnit timeUnit;

    public HttpClientConfig(int connectTimeout, int readTimeout, int writeTimeout, TimeUnit timeUnit) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.timeUnit = timeUnit;
    }
}
