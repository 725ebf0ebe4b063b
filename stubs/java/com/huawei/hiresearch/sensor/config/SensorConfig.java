// Stand-in for the HiResearch sensor SDK's settings (request timeout in ms; the stand-in answers at once).
package com.huawei.hiresearch.sensor.config;

public class SensorConfig {
    private final int timeoutMillis;

    public SensorConfig(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
