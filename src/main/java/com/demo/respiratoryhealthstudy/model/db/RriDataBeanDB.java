package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import h.b.a.h.e_2;
import h.b.a.k.h_2;

import java.util.List;

/**
 * Access point for RriDataBean rows. Queries compare the Id property with the current health code,
 * read when each query is built.
 */
public class RriDataBeanDB {

    private static class SingleInstanceHolder {
        private static final RriDataBeanDB INSTANCE = new RriDataBeanDB();
    }

    public static RriDataBeanDB getInstance() {
        return RriDataBeanDB.SingleInstanceHolder.INSTANCE;
    }

    public RriDataBeanDao getDao() {
        return DBManager.getmDaoSession().getRriDataBeanDao();
    }

    public e_2 getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public void save(RriDataBean data) {
        DBUtil.getInstance().save(getDao(), data);

    }

    public void saveList(List<RriDataBean> list) {
        DBUtil.getInstance().saveList(getDao(), list);
    }

    public void queryAllData(IDataCallback<List<RriDataBean>> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2 queryBuilder = getDao().queryBuilder();
        queryBuilder.o(RriDataBeanDao.Properties.StartTimeStamp);//降序
        queryBuilder.s(RriDataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.h(queryBuilder.c());
    }

    /**
     * One record arrives through the callback. The StartTimeStamp condition uses the clock at
     * build time.
     */
    public void asyncGetLastData(IDataCallback<RriDataBean> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2 queryBuilder = getDao().queryBuilder();
        queryBuilder.q(RriDataBeanDao.Properties.StartTimeStamp);
        queryBuilder.s(RriDataBeanDao.Properties.StartTimeStamp.c(System.currentTimeMillis()));
        queryBuilder.s(RriDataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.m(1);
        asyncSession.j(queryBuilder.c());
    }

    /**
     * Has only a beginTime condition, with no end, plus DataType 1, as in synQueryData.
     */
    public void queryDataByTime(long beginTime, IDataCallback<List<RriDataBean>> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2<RriDataBean> queryBuilder = getDao().queryBuilder();
        queryBuilder.o(RriDataBeanDao.Properties.StartTimeStamp);//降序
        queryBuilder.s(RriDataBeanDao.Properties.StartTimeStamp.b(beginTime));//大于

        queryBuilder.s(RriDataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.s(RriDataBeanDao.Properties.DataType.a(1));//有效数据
        asyncSession.h(queryBuilder.c());
    }

    /**
     * Blocking twin of queryDataByTime(long, callback), with the list returned directly.
     */
    public List<RriDataBean> synQueryData(long beginTime) {
        h_2<RriDataBean> queryBuilder = getDao().queryBuilder();
        queryBuilder.o(RriDataBeanDao.Properties.StartTimeStamp);//降序
        queryBuilder.s(RriDataBeanDao.Properties.StartTimeStamp.b(beginTime));//大于

        queryBuilder.s(RriDataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.s(RriDataBeanDao.Properties.DataType.a(1));//有效数据
        return queryBuilder.c().f();
    }

    /**
     * Orders with q where the other list queries here use o, so row order may differ. It also has
     * no DataType condition, unlike the single-bound overloads.
     */
    public void queryDataByTime(long beginTime, long endTime, IDataCallback<List<RriDataBean>> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2<RriDataBean> queryBuilder = getDao().queryBuilder();
        queryBuilder.q(RriDataBeanDao.Properties.StartTimeStamp);//升序
        queryBuilder.s(RriDataBeanDao.Properties.StartTimeStamp.b(beginTime));//大于

        queryBuilder.s(RriDataBeanDao.Properties.StartTimeStamp.c(endTime));//小于

        queryBuilder.s(RriDataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.h(queryBuilder.c());
    }

    //查询没上传整合研究的数据
    public List<RriDataBean> queryNotUploadToHiResearch() {
        h_2<RriDataBean> queryBuilder = getDao().queryBuilder();
        queryBuilder.o(RriDataBeanDao.Properties.StartTimeStamp);//降序
        queryBuilder.s(RriDataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.s(RriDataBeanDao.Properties.UploadToHiResearch.a(false));//没上传的数据
        return queryBuilder.c().f();
    }
}
