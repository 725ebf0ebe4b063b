// Stand-in for WearEngine's com.huawei.wearengine.sensor.Sensor.
package com.huawei.wearengine.sensor;

public class Sensor {
    private final String name;

    public Sensor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
