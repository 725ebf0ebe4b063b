package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.log.LogUtils;

import h.b.a.h.e_2;
import h.b.a.k.h_2;

import java.util.List;

/**
 * Access point for RespRateResult rows, scoped by the HealthCode read from UserInfoManager when
 * each query is built.
 */
public class RespRateResultDB {

    private static final String TAG = RespRateResultDB.class.getSimpleName();

    private static class SingleInstanceHolder {
        private static final RespRateResultDB INSTANCE = new RespRateResultDB();
    }

    public static RespRateResultDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public RespRateResultDao getDao() {
        return DBManager.getmDaoSession().getRespRateResultDao();
    }

    public e_2 getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public void save(RespRateResult data) {
        DBUtil.getInstance().save(getDao(), data);
    }

    public void saveList(List<RespRateResult> list) {
        DBUtil.getInstance().saveList(getDao(), list);
    }

    /**
     * No health code condition, so rows of every user are removed.
     */
    public void deleteAll() {
        getDao().deleteAll();
    }

    public void queryAllData(IDataCallback<List<RespRateResult>> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2 queryBuilder = getDao().queryBuilder();
        queryBuilder.o(RespRateResultDao.Properties.StartTimeStamp);
        queryBuilder.s(RespRateResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.h(queryBuilder.c());
    }

    /**
     * A single StartTimeStamp condition on beginTime, not a begin/end pair as in queryDataByTime.
     * One record arrives through the callback.
     */
    public void queryOneDay(long beginTime, IDataCallback<RespRateResult> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2<RespRateResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.s(RespRateResultDao.Properties.StartTimeStamp.a(beginTime));
        queryBuilder.s(RespRateResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.m(1);
        asyncSession.j(queryBuilder.c());
    }

    /**
     * Blocking twin of queryOneDay with the same conditions; the record is returned directly.
     */
    public RespRateResult synchronousQuery(long beginTime) {
        h_2<RespRateResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.s(RespRateResultDao.Properties.StartTimeStamp.a(beginTime));
        queryBuilder.s(RespRateResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.m(1);
        return queryBuilder.c().g();
    }

    public void queryDataByTime(long beginTime, long endTime, IDataCallback<List<RespRateResult>> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2<RespRateResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.o(RespRateResultDao.Properties.StartTimeStamp);//降序
        queryBuilder.s(RespRateResultDao.Properties.StartTimeStamp.b(beginTime));//大于

        queryBuilder.s(RespRateResultDao.Properties.StartTimeStamp.c(endTime));//小于

        queryBuilder.s(RespRateResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.h(queryBuilder.c());
    }

    //查询没上传整合研究的数据
    public List<RespRateResult> queryNotUploadToHiResearch() {
        h_2<RespRateResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.o(RespRateResultDao.Properties.StartTimeStamp);//降序
        queryBuilder.s(RespRateResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.s(RespRateResultDao.Properties.UploadToHiResearch.a(false));//没上传的数据
        return queryBuilder.c().f();
    }

    //查询没上传数据
    public void queryNotUploadToParseData(IDataCallback<List<RespRateResult>> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2<RespRateResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.o(RespRateResultDao.Properties.StartTimeStamp);
        queryBuilder.s(RespRateResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.s(RespRateResultDao.Properties.UploadToParse.a(false));
        asyncSession.h(queryBuilder.c());
    }

    /**
     * Blocks the caller and returns true when any row has this DataUniqueId, whatever its health
     * code. Both the id and the outcome are logged at error level.
     */
    public boolean exist(String dataID) {
        LogUtils.e(TAG, "data id -> " + dataID);
        h_2<RespRateResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.s(RespRateResultDao.Properties.DataUniqueId.a(dataID));
        RespRateResult result = (RespRateResult) queryBuilder.r();
        boolean r = result != null;
        LogUtils.e(TAG, "exist ? " + r);
        return r;
    }
}
