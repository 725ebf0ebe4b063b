/*
 * Holds one process-wide uuid string; it is null until setUuid, which returns the instance for
 * chaining.
 */
package com.demo.respiratoryhealthstudy.device;

public class DeviceUuid {

    private String uuid;

    private DeviceUuid(){}

    public static DeviceUuid getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class loads only on the first getInstance call, so class initialization creates
     * the instance lazily and thread-safely.
     */
    private static class SingletonHolder{
        private static final DeviceUuid INSTANCE = new DeviceUuid();
    }

    public String getUuid() {
        return uuid;
    }

    public DeviceUuid setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

}
