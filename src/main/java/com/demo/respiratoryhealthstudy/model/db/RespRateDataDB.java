package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import h.b.a.h.e_2;
import h.b.a.k.h_2;

import java.util.List;

/**
 * Access point for RespRateData rows. Queries compare the Id property with the current health
 * code, read when each query is built.
 */
public class RespRateDataDB {

    private static class SingleInstanceHolder {
        private static final RespRateDataDB INSTANCE = new RespRateDataDB();
    }

    public static RespRateDataDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public RespRateDataDao getDao() {
        return DBManager.getmDaoSession().getRespRateDataDao();
    }

    public e_2 getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public void save(RespRateData data) {
        DBUtil.getInstance().save(getDao(), data);
    }

    //异步的插入
    public void asyncSave(RespRateData data, IDataCallback callback) {
        DBUtil.getInstance().asyncSave(data, callback);
    }

    /**
     * No health code condition, so rows of every user are removed.
     */
    public void deleteAll() {
        getDao().deleteAll();
    }

    public void saveList(List<RespRateData> list) {
        DBUtil.getInstance().saveList(getDao(), list);
    }

    public void queryAllData(IDataCallback<List<RespRateData>> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2 queryBuilder = getDao().queryBuilder();
        queryBuilder.o(RespRateDataDao.Properties.StartTimeStamp);//降序
        queryBuilder.s(RespRateDataDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.h(queryBuilder.c());
    }

    /**
     * One record arrives through the callback. The StartTimeStamp condition uses the clock at
     * build time.
     */
    public void asyncGetLastData(IDataCallback<RespRateData> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2 queryBuilder = getDao().queryBuilder();
        queryBuilder.q(RespRateDataDao.Properties.StartTimeStamp);
        queryBuilder.s(RespRateDataDao.Properties.StartTimeStamp.c(System.currentTimeMillis()));
        queryBuilder.s(RespRateDataDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.m(1);
        asyncSession.j(queryBuilder.c());
    }

    /**
     * Has only a beginTime condition, with no end, plus DataType 1, as in synQueryData.
     */
    public void queryDataByTime(long beginTime, IDataCallback<List<RespRateData>> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2<RespRateData> queryBuilder = getDao().queryBuilder();
        queryBuilder.o(RespRateDataDao.Properties.StartTimeStamp);//降序
        queryBuilder.s(RespRateDataDao.Properties.StartTimeStamp.b(beginTime));//大于
        queryBuilder.s(RespRateDataDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.s(RespRateDataDao.Properties.DataType.a(1));//有效数据
        asyncSession.h(queryBuilder.c());
    }

    /**
     * Blocks the caller and returns the list. Same conditions as the async two-bound
     * queryDataByTime, plus DataType 1.
     */
    public List<RespRateData> synchronousQuery(long beginTime, long endTime) {
        h_2<RespRateData> queryBuilder = getDao().queryBuilder();
        queryBuilder.o(RespRateDataDao.Properties.StartTimeStamp);//降序
        queryBuilder.s(RespRateDataDao.Properties.StartTimeStamp.b(beginTime));//大于

        queryBuilder.s(RespRateDataDao.Properties.StartTimeStamp.c(endTime));//小于

        queryBuilder.s(RespRateDataDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.s(RespRateDataDao.Properties.DataType.a(1));//有效数据
        return queryBuilder.c().f();
    }

    /**
     * Blocking twin of queryDataByTime(long, callback), with the same conditions and the list
     * returned directly.
     */
    public List<RespRateData> synQueryData(long beginTime) {
        h_2<RespRateData> queryBuilder = getDao().queryBuilder();
        queryBuilder.o(RespRateDataDao.Properties.StartTimeStamp);//降序
        queryBuilder.s(RespRateDataDao.Properties.StartTimeStamp.b(beginTime));//大于
        queryBuilder.s(RespRateDataDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.s(RespRateDataDao.Properties.DataType.a(1));//有效数据
        return queryBuilder.c().f();
    }


    /**
     * Unlike synchronousQuery, there is no DataType condition, so every DataType in the window is
     * included.
     */
    public void queryDataByTime(long beginTime, long endTime, IDataCallback<List<RespRateData>> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2<RespRateData> queryBuilder = getDao().queryBuilder();
        queryBuilder.o(RespRateDataDao.Properties.StartTimeStamp);//降序
        queryBuilder.s(RespRateDataDao.Properties.StartTimeStamp.b(beginTime));//大于

        queryBuilder.s(RespRateDataDao.Properties.StartTimeStamp.c(endTime));//小于

        queryBuilder.s(RespRateDataDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.h(queryBuilder.c());
    }

    //查询没上传整合研究的数据
    public List<RespRateData> queryNotUploadToHiResearch() {
        h_2<RespRateData> queryBuilder = getDao().queryBuilder();
        queryBuilder.o(RespRateDataDao.Properties.StartTimeStamp);//降序
        queryBuilder.s(RespRateDataDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.s(RespRateDataDao.Properties.UploadToHiResearch.a(false));//没上传的数据
        return queryBuilder.c().f();
    }
}
