/*
 * Reads and writes UserInfoBean rows through greenDAO behind a singleton, getting the DAO and
 * async sessions from DBManager's instance. Lookups and deletes match the HealthCode column
 * against either a given code or the current one from UserInfoManager. Writes use insertOrReplace,
 * so saving a bean whose primary key already exists overwrites that row. Async queries register a
 * main-thread listener wrapping the callback on a fresh AsyncSession before the query is enqueued.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class UserInfoBeanDB {
    private static final String TAG = "UserInfoBeanDB";

    private static class SingleInstanceHolder {
        private static final UserInfoBeanDB INSTANCE = new UserInfoBeanDB();
    }

    public static UserInfoBeanDB getInstance() {
        return UserInfoBeanDB.SingleInstanceHolder.INSTANCE;
    }


    public AsyncSession getAsyncSession() {
        DBManager daoManager = DBManager.getInstance();
        return daoManager.getmDaoSession().startAsyncSession();
    }

    public UserInfoBeanDao getDao() {
        DBManager daoManager = DBManager.getInstance();
        return daoManager.getmDaoSession().getUserInfoBeanDao();
    }

    /**
     * Returns null when the table is empty (the keyed query is then skipped) or when no row has
     * the current health code; unique() fails if more than one row matches.
     */
    public UserInfoBean getUserInfo() {
        UserInfoBean userInfo = null;
        String healthCode = UserInfoManager.getInstance().getHealthCode();

        // count() covers the whole table, not just this user; it only gates whether the keyed
        // lookup runs.
        if (getDao().queryBuilder().count() > 0) {
            QueryBuilder<UserInfoBean> builder = getDao().queryBuilder();
            builder.where(UserInfoBeanDao.Properties.HealthCode.eq(healthCode));
            userInfo = builder.build().unique();
        }

        return userInfo;
    }


    /**
     * Null beans are ignored without error; save below behaves identically.
     */
    public void insertOrReplace(UserInfoBean bean) {
        if (bean == null) {
            return;
        }
        getDao().insertOrReplace(bean);
    }

    public void save(UserInfoBean bean) {
        if (bean == null) {
            return;
        }
        getDao().insertOrReplace(bean);
    }


    /**
     * Delegates to DBUtil without a DAO argument and without the null check used by save.
     */
    public void asyncSave(UserInfoBean bean, IDataCallback cb) {
        DBUtil.getInstance().asyncSave(bean, cb);
    }


    /**
     * loginName is compared against the HealthCode column; the callback receives a single bean, or
     * null when there is no match.
     */
    public void asyncQuery(String loginName, IDataCallback cb) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(cb));
        QueryBuilder<UserInfoBean> builder = getDao().queryBuilder();
        builder.where(UserInfoBeanDao.Properties.HealthCode.eq(loginName));
        asyncSession.queryUnique(builder.build());
    }

    /**
     * Bulk-deletes rows whose HealthCode equals id with one delete query; bean objects already
     * loaded are not detached from the DAO's identity scope.
     */
    public void deleteById(String id) {
        QueryBuilder<UserInfoBean> builder = getDao().queryBuilder();
        builder.where(UserInfoBeanDao.Properties.HealthCode.eq(id));
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes by the bean's primary key, not by HealthCode.
     */
    public void deleteUserInfo(UserInfoBean userInfoBean) {
        getDao().delete(userInfoBean);
    }

    /**
     * Loads every user row with no filter or ordering, unlike the other reads here.
     */
    public void queryAllUser(IDataCallback<List<UserInfoBean>> cb) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(cb));
        asyncSession.queryList(getDao().queryBuilder().build());
    }
}
