/*
 * Keeps the list of paired watches in a local greenDAO table, scoped to the current user's health
 * code, and decides from a device name whether it is a supported watch model. A single lazily
 * created instance holds the DAO and three sets of name fragments: one per model family, plus
 * their union used by isMatch. Most lookups filter on both the device uuid and the health code, so
 * the same watch can have separate rows for different users. Deletes by key, deleteAll and isEmpty
 * do not apply that user filter.
 */
package com.demo.respiratoryhealthstudy.model.db.helper;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.WatchFactory;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatch;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatchDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.utils.device.DataEngine;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WatchHelper implements DataEngine<com.demo.respiratoryhealthstudy.model.Watch> {

    private static final String TAG = WatchHelper.class.getSimpleName();


    /**
     * Holder creates the instance on the first call only, and the constructor reads the DAO
     * session from DBManager, so the database must be set up before this is first called.
     */
    public static WatchHelper getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static WatchHelper INSTANCE = new WatchHelper();
    }

    /**
     * 使用到的功能权限的集合
     */
    private Permission[] permissions = new Permission[]{Permission.DEVICE_MANAGER, Permission.NOTIFY};

    private DBWatchDao dao;

    /**
     * Fragments of Galileo-family device names; a name matches if it contains any of them,
     * ignoring case.
     */
    private Set<String> galileoNameSet;

    private Set<String> jupiterNameSet;

    /**
     * Union of the Galileo and Jupiter fragments, filled once in the constructor; isMatch accepts
     * a device belonging to either family.
     */
    private Set<String> matchSet;


    /**
     * Galileo 型号的智能手表
     * <p>
     * Jupiter 型号的手表
     */
    private WatchHelper() {
        dao = DBManager.getmDaoSession().getDBWatchDao();
        galileoNameSet = new HashSet<>();
        galileoNameSet.add("HUAWEI WATCH Galileo-");
        galileoNameSet.add("HUAWEI WATCH Galileo Pro-");
        galileoNameSet.add("HUAWEI WATCH GLL-");
        galileoNameSet.add("HUAWEI WATCH GLL Pro-");
        // Both the plain and "Pro" forms are listed because matching is a substring test: in a
        // "Pro-" name the hyphen follows "Pro", so the plain fragment ending in "-" would not be
        // found in it.
        galileoNameSet.add("HUAWEI WATCH 3-");
        galileoNameSet.add("HUAWEI WATCH 3 Pro-");
        jupiterNameSet = new HashSet<>();
        jupiterNameSet.add("HUAWEI JUPITER-");
        matchSet = new HashSet<>();
        matchSet.addAll(galileoNameSet);
        matchSet.addAll(jupiterNameSet);
    }

    public boolean exist(String uuid) {
        QueryBuilder<DBWatch> builder = dao.queryBuilder();
        // The row must belong to both this uuid and the current health code; greenDAO's unique()
        // returns null when no row matches, which makes exist false.
        builder.where(DBWatchDao.Properties.Uuid.eq(uuid), DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        DBWatch first = builder.unique();
        return first != null;
    }

    @Override
    public boolean exist(Device device) {
        // Both overloads reduce to the uuid lookup, so a watch counts as existing only for the
        // user who is currently signed in.
        return exist(device.getUuid());
    }

    @Override
    public boolean exist(com.demo.respiratoryhealthstudy.model.Watch watch) {
        return exist(watch.getDevice().getUuid());
    }

    @Override
    public void saveWatch(com.demo.respiratoryhealthstudy.model.Watch watch) {
        LogUtils.e(TAG, "save watch");
        // No existence check is done first; the Watch is converted to a DBWatch row and handed to
        // DBUtil to store.
        DBUtil.getInstance().save(dao, DBWatch.of(watch));
    }

    @Override
    public void updateWatch(com.demo.respiratoryhealthstudy.model.Watch watch) {
        QueryBuilder<DBWatch> builder = dao.queryBuilder();
        // Overwrites the stored device and capacity flag of the current user's row; when no such
        // row exists, nothing is written and no new row is created.
        builder.where(DBWatchDao.Properties.Uuid.eq(watch.getDevice().getUuid()), DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        DBWatch first = builder.unique();
        if (first != null) {
            first.setDevice(watch.getDevice());
            first.setCapacityState(watch.isCapacityOpen());
            dao.update(first);
        }
    }

    public void updateWatchCapacityState(com.demo.respiratoryhealthstudy.model.Watch watch) {
        QueryBuilder<DBWatch> builder = dao.queryBuilder();
        builder.where(DBWatchDao.Properties.Uuid.eq(watch.getDevice().getUuid()), DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        DBWatch first = builder.unique();
        if (first != null) {
            first.setCapacityState(watch.isCapacityOpen());
            dao.update(first);
        }
    }

    /**
     * Same lookup as the overload above, but it takes the uuid and the new flag directly instead
     * of reading them from a Watch.
     */
    public void updateWatchCapacityState(String uuid, boolean capacityState) {
        QueryBuilder<DBWatch> builder = dao.queryBuilder();
        builder.where(DBWatchDao.Properties.Uuid.eq(uuid), DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        DBWatch first = builder.unique();
        if (first != null) {
            first.setCapacityState(capacityState);
            dao.update(first);
            // 重新查询以确认更新后的状态
            QueryBuilder<DBWatch> checkBuilder = dao.queryBuilder();
            // This read-back matches on uuid alone and is used only to log the stored flag.
            checkBuilder.where(DBWatchDao.Properties.Uuid.eq(uuid));
            DBWatch updated = checkBuilder.unique();
            LogUtils.e(TAG, "updateWatchCapacityState : " + updated.getCapacityState());
        }
    }

    @Override
    public void deleteAll() {
        // Clears the whole table, including rows that belong to other users.
        dao.deleteAll();
    }


    public com.demo.respiratoryhealthstudy.model.Watch getWatch(String uuid) {
        QueryBuilder<DBWatch> builder = dao.queryBuilder();
        builder.where(DBWatchDao.Properties.Uuid.eq(uuid), DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        DBWatch first = builder.unique();
        // The factory receives the row as found, so it is given null when the current user has no
        // row for this uuid.
        return WatchFactory.getInstance().createWatchOfDb(first);
    }

    @Override
    public com.demo.respiratoryhealthstudy.model.Watch getWatch(Device device) {
        return getWatch(device.getUuid());
    }

    public void deleteWatch(String uuid) {
        // Deletes by primary key, which is the uuid, so the health-code filter used by the lookups
        // does not apply here.
        dao.deleteByKey(uuid);
    }

    @Override
    public void deleteWatch(com.demo.respiratoryhealthstudy.model.Watch watch) {
        dao.deleteByKey(watch.getDevice().getUuid());
    }

    /**
     * 判断一个设备是否未保存至查询的数据库
     *
     * @param uuid 设备 uuid
     * @return 是否为新设备
     */
    public boolean isNewWatch(String uuid) {
        QueryBuilder<DBWatch> builder = dao.queryBuilder();
        builder.where(DBWatchDao.Properties.Uuid.eq(uuid), DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        // Uses list() rather than unique(), so this returns true only when the current user has no
        // row for the uuid.
        List<DBWatch> list = builder.list();
        return list.isEmpty();
    }

    public boolean isGalileoWatch(String name) {
        // Both the name and each fragment are lowercased, so "galileo" and "GALILEO" are treated
        // the same.
        name = name.toLowerCase();
        for (String s : galileoNameSet) {
            if (name.contains(s.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public boolean isJupiterWatch(String name) {
        name = name.toLowerCase();
        for (String s : jupiterNameSet) {
            if (name.contains(s.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isMatch(Device device) {
        // Checks the name against the union set, so a name from either model family makes the
        // device a match.
        String name = device.getName();
        name = name.toLowerCase();
        for (String s : matchSet) {
            if (name.contains(s.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public boolean isSmartWatch(String name) {
        // Only the Galileo fragments are checked, so a Jupiter-family name gives false here even
        // though isMatch accepts it.
        return isGalileoWatch(name);
    }


    /**
     * 判断设备是否为新设备
     *
     * @return 新设备，返回 true
     */
    @Override
    public boolean isNewWatch(Device device) {
        // A null device is reported as not new, so a caller never goes on to register it.
        if (device == null) {
            return false;
        }
        LogUtils.e(TAG, "isNewWatch -> uuid:" + device.getUuid() + "," + "healthCode:" + UserInfoManager.getInstance().getHealthCode());
        QueryBuilder<DBWatch> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                DBWatchDao.Properties.Uuid.eq(device.getUuid())
                , DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        List<DBWatch> wearDeviceList = queryBuilder.list();
        return wearDeviceList.isEmpty();
    }

    /**
     * 判断一个设备是否为 Galileo 型号的手表
     *
     * @param device 远程设备
     * @return 是否为 Galileo 手表
     */
    public boolean isSmartWatch(Device device) {
        return isGalileoWatch(device.getName());
    }

    public boolean isSmartWatch(com.demo.respiratoryhealthstudy.model.Watch watch) {
        return isGalileoWatch(watch.getDevice().getName());
    }

    /**
     * 返回使用到的功能权限组
     *
     * @return 功能权限组
     */
    public Permission[] getPermissionsGroup() {
        // Returns the same array on every call, so a change a caller makes to it is seen by every
        // later caller.
        return permissions;
    }


    /**
     * 查询数据库保存的已授权设备
     *
     * @return 已授权设备列表
     */
    @Override
    public List<com.demo.respiratoryhealthstudy.model.Watch> getMatchWatch() {
        QueryBuilder<DBWatch> queryBuilder = dao.queryBuilder();
        // Only the current user's rows are loaded.
        queryBuilder.where(DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        List<DBWatch> list = queryBuilder.list();
        LogUtils.e(TAG, "list -> " + list.size());
        List<com.demo.respiratoryhealthstudy.model.Watch> deviceList = new ArrayList<>();
        for (DBWatch device : list) {
            // 初始化授权列表的状态为未连接
            device.getDevice().setConnectState(0);
            deviceList.add(WatchFactory.getInstance().createWatchOfDb(device));
        }
        return deviceList;
    }

    public Set<String> getMatchSet() {
        return matchSet;
    }

    /**
     * 查询数据库里是否有已授权设备。没有已授权设备，则返回 true
     *
     * @return 若无已授权设备，返回 true
     */
    @Override
    public boolean isEmpty() {
        QueryBuilder<DBWatch> queryBuilder = dao.queryBuilder();
        List<DBWatch> wearDeviceList = queryBuilder.list();
        // Counts rows for every user, so this is false as long as any user has a saved watch.
        return wearDeviceList.isEmpty();
    }
}
