// Stand-in for WearEngine's com.huawei.wearengine.auth.Permission.
package com.huawei.wearengine.auth;

public class Permission {
    /**
     * Only two permissions are defined here; WearEngine's Permission also has others, such as
     * SENSOR.
     */
    public static final Permission DEVICE_MANAGER = new Permission("device_manager");
    public static final Permission NOTIFY = new Permission("notify");

    private final String name;

    private Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
