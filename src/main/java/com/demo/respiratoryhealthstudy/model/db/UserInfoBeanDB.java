package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;

import h.b.a.h.e_2;
import h.b.a.k.h_2;

import java.util.List;

public class UserInfoBeanDB {
    private static final String TAG = "UserInfoBeanDB";

    private static class SingleInstanceHolder {
        private static final UserInfoBeanDB INSTANCE = new UserInfoBeanDB();
    }

    public static UserInfoBeanDB getInstance() {
        return UserInfoBeanDB.SingleInstanceHolder.INSTANCE;
    }


    public e_2 getAsyncSession() {
        DBManager daoManager = DBManager.getInstance();
        return daoManager.getmDaoSession().startAsyncSession();
    }

    public UserInfoBeanDao getDao() {
        DBManager daoManager = DBManager.getInstance();
        return daoManager.getmDaoSession().getUserInfoBeanDao();
    }

    /**
     * Returns null when the check on the unfiltered builder is not positive. The health-code
     * condition applies only to the second query.
     */
    public UserInfoBean getUserInfo() {
        UserInfoBean bean1 = null;
        String healthCode = UserInfoManager.getInstance().getHealthCode();

        if (getDao().queryBuilder().j() > 0) {
            h_2<UserInfoBean> builder = getDao().queryBuilder();
            builder.s(UserInfoBeanDao.Properties.HealthCode.a(healthCode));
            bean1 = (UserInfoBean) builder.c().g();
        }

        return bean1;
    }


    /**
     * A null bean is ignored. save does exactly the same.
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


    public void asyncSave(UserInfoBean bean, IDataCallback cb) {
        DBUtil.getInstance().asyncSave(bean, cb);
    }


    /**
     * loginName is matched against HealthCode, not a login-name column.
     */
    public void asyncQuery(String loginName, IDataCallback cb) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(cb));
        h_2<UserInfoBean> builder = getDao().queryBuilder();
        builder.s(UserInfoBeanDao.Properties.HealthCode.a(loginName));
        asyncSession.j(builder.c());
    }

    /**
     * id is matched against HealthCode rather than a key column.
     */
    public void deleteById(String id) {
        h_2<UserInfoBean> builder = getDao().queryBuilder();
        builder.s(UserInfoBeanDao.Properties.HealthCode.a(id));
        builder.e().d();
    }

    /**
     * Unlike save and insertOrReplace, this has no null guard.
     */
    public void deleteUserInfo(UserInfoBean userInfoBean) {
        getDao().delete(userInfoBean);
    }

    /**
     * This is the only query here with no health-code condition, so it covers every stored user.
     */
    public void queryAllUser(IDataCallback<List<UserInfoBean>> cb) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(cb));
        asyncSession.h(getDao().queryBuilder().c());
    }
}
