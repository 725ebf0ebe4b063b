/*
 * Holds one watch record for storage: its uuid, the wear-engine Device, whether its capacity is
 * open, and the user it belongs to. of builds a record from a live Watch, and DBWatchDao persists
 * it with uuid as the key.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.huawei.wearengine.device.Device;

public class DBWatch {
    private String uuid;
    private Device device;
    private boolean capacityState;
    private String userId;

    /**
     * Copies the device, its uuid and its capacity state from watch, and stamps the current health
     * code from UserInfoManager. watch.getDevice() must be non-null, or getUuid throws.
     */
    public static DBWatch of(Watch watch) {
        DBWatch dbWatch = new DBWatch();
        dbWatch.setDevice(watch.getDevice());
        dbWatch.setUuid(watch.getDevice().getUuid());
        dbWatch.setCapacityState(watch.isCapacityOpen());
        dbWatch.setUserId(UserInfoManager.getInstance().getHealthCode());
        return dbWatch;
    }
    public boolean getCapacityState() {
        return this.capacityState;
    }
    public Device getDevice() {
        return this.device;
    }
    public String getUserId() {
        return this.userId;
    }
    public String getUuid() {
        return this.uuid;
    }
    public void setCapacityState(boolean capacityState) {
        this.capacityState = capacityState;
    }
    public void setDevice(Device device) {
        this.device = device;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "DBWatch{" +
                "uuid='" + uuid + '\'' +
                ", device=" + device +
                ", capacityState=" + capacityState +
                ", userId='" + userId + '\'' +
                '}';
    }

    public DBWatch() {
    }

    /**
     * The argument order matches the DAO's column order: uuid, device, capacityState, userId.
     */
    public DBWatch(String uuid, Device device, boolean capacityState, String userId) {
        this.uuid = uuid;
        this.device = device;
        this.capacityState = capacityState;
        this.userId = userId;
    }
}
