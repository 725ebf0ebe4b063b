package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import h.b.a.h.e_2;
import h.b.a.k.h_2;

import java.util.List;

/**
 * Access point for InitiativeTestResult rows. Each query reads the health code from
 * UserInfoManager when it is built, so results follow whichever user is current at call time.
 */
public class InitiativeTestResultDB {

    private static final String TAG = InitiativeTestResultDB.class.getSimpleName();

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, without explicit
     * locking.
     */
    private static class SingleInstanceHolder {
        private static final InitiativeTestResultDB INSTANCE = new InitiativeTestResultDB();
    }

    public static InitiativeTestResultDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Looked up from DBManager on every call rather than cached, so it always reflects the session
     * DBManager holds at that moment.
     */
    public InitiativeTestResultDao getDao() {
        return DBManager.getmDaoSession().getInitiativeTestResultDao();
    }

    /**
     * Each call starts a new session. Every async query below takes a fresh one and hands it only
     * the listener built from its own callback.
     */
    public e_2 getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public void save(InitiativeTestResult data) {
        DBUtil.getInstance().save(getDao(), data);
    }

    public void saveList(List<InitiativeTestResult> list) {
        DBUtil.getInstance().saveList(getDao(), list);
    }

    /**
     * Unlike the queries, no health code condition applies here, so rows of every user are
     * removed.
     */
    public void deleteAll() {
        getDao().deleteAll();
    }

    /**
     * Delivers one InitiativeTestResult through the callback. The Timestamp condition uses the
     * clock at build time, and IsSmartWatches is matched against true.
     */
    public void asyncGetLastData(IDataCallback<InitiativeTestResult> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2 queryBuilder = getDao().queryBuilder();
        queryBuilder.q(InitiativeTestResultDao.Properties.Timestamp);
        queryBuilder.s(InitiativeTestResultDao.Properties.Timestamp.c(System.currentTimeMillis()));
        queryBuilder.s(InitiativeTestResultDao.Properties.IsSmartWatches.a(true));
        queryBuilder.s(InitiativeTestResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.m(1);
        asyncSession.j(queryBuilder.c());
    }

    //查询所有主动测量数据
    public void queryAllData(IDataCallback<List<InitiativeTestResult>> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2 queryBuilder = getDao().queryBuilder();
        queryBuilder.q(InitiativeTestResultDao.Properties.Timestamp);
        queryBuilder.s(InitiativeTestResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.h(queryBuilder.c());
    }

    /**
     * Blocks the caller and reports whether any row carries this DataUniqueId, whatever its health
     * code. The id is logged at error level.
     */
    public boolean exist(String dataId) {
        LogUtils.e(TAG, "data id -> " + dataId);


        h_2 queryBuilder = getDao().queryBuilder();
        queryBuilder.s(InitiativeTestResultDao.Properties.DataUniqueId.a(dataId));
        InitiativeTestResult r = (InitiativeTestResult) queryBuilder.r();
        return r != null;
    }

    /**
     * Async, with a single record as the result. Unlike the synchronous overload below, it adds
     * the ShowRespRiskLevel condition on 101.
     */
    public void queryDataByTime(long beginTime, long endTime, IDataCallback<InitiativeTestResult> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2<InitiativeTestResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.s(InitiativeTestResultDao.Properties.Timestamp.b(beginTime));//大于
        queryBuilder.s(InitiativeTestResultDao.Properties.Timestamp.c(endTime));//小于
        queryBuilder.s(InitiativeTestResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.s(InitiativeTestResultDao.Properties.ShowRespRiskLevel.d(101));
        queryBuilder.q(InitiativeTestResultDao.Properties.Timestamp);//升序排序 查询所给时间段的第一条记录
        queryBuilder.m(1);//查询第一条
        asyncSession.j(queryBuilder.c());
    }

    /**
     * Same window and health code conditions as queryListShowByTime, but without the
     * ShowRespRiskLevel condition.
     */
    public void queryListByTime(long beginTime, long endTime, IDataCallback<List<InitiativeTestResult>> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2<InitiativeTestResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.s(InitiativeTestResultDao.Properties.Timestamp.b(beginTime));//大于
        queryBuilder.s(InitiativeTestResultDao.Properties.Timestamp.c(endTime));//小于
        queryBuilder.s(InitiativeTestResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));

        queryBuilder.o(InitiativeTestResultDao.Properties.Timestamp);//降序排序
        asyncSession.h(queryBuilder.c());
    }

    public void queryListShowByTime(long beginTime, long endTime, IDataCallback<List<InitiativeTestResult>> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2<InitiativeTestResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.s(InitiativeTestResultDao.Properties.Timestamp.b(beginTime));//大于
        queryBuilder.s(InitiativeTestResultDao.Properties.Timestamp.c(endTime));//小于
        queryBuilder.s(InitiativeTestResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        // This condition on 101 is the only difference from queryListByTime.
        queryBuilder.s(InitiativeTestResultDao.Properties.ShowRespRiskLevel.d(101));
        queryBuilder.o(InitiativeTestResultDao.Properties.Timestamp);//降序排序
        asyncSession.h(queryBuilder.c());
    }

    //查询没上传整合研究的数据
    public List<InitiativeTestResult> queryNotUploadToHiResearch() {
        h_2<InitiativeTestResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.o(InitiativeTestResultDao.Properties.Timestamp);
        queryBuilder.s(InitiativeTestResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.s(InitiativeTestResultDao.Properties.UploadToHiResearch.a(false));
        return queryBuilder.c().f();
    }

    //查询没上传数据
    public void queryNotUploadToParseData(IDataCallback<List<InitiativeTestResult>> callback) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2<InitiativeTestResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.q(InitiativeTestResultDao.Properties.Timestamp);
        queryBuilder.s(InitiativeTestResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.s(InitiativeTestResultDao.Properties.UploadToParse.a(false));
        asyncSession.h(queryBuilder.c());
    }

    /**
     * Synchronous counterpart of the async overload above. It has no ShowRespRiskLevel condition
     * and returns every match rather than one record.
     */
    public List<InitiativeTestResult> queryDataByTime(long beginTime, long endTime) {
        h_2 queryBuilder = DBManager.getmDaoSession().getInitiativeTestResultDao().queryBuilder();
        queryBuilder.s(InitiativeTestResultDao.Properties.Timestamp.b(beginTime));//大于
        queryBuilder.s(InitiativeTestResultDao.Properties.Timestamp.c(endTime));//小于
        queryBuilder.s(InitiativeTestResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.q(InitiativeTestResultDao.Properties.Timestamp);//升序排序
        return queryBuilder.c().f();
    }

    //默认查询当天第一条数据
    public void queryDataByTime(IDataCallback<InitiativeTestResult> callback) {
        // Two separate clock reads. Begin is whatever TimeUtils.getDailyStartTime gives for now;
        // called at 09:30, the window runs from that value up to 09:30.
        long beginTime = TimeUtils.getDailyStartTime(System.currentTimeMillis());
        long endTime = System.currentTimeMillis();
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        h_2 queryBuilder = getDao().queryBuilder();
        queryBuilder.s(InitiativeTestResultDao.Properties.Timestamp.b(beginTime));//大于
        queryBuilder.s(InitiativeTestResultDao.Properties.Timestamp.c(endTime));//小于
        queryBuilder.s(InitiativeTestResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.q(InitiativeTestResultDao.Properties.Timestamp);//升序排序 查询所给时间段的第一条记录
        queryBuilder.m(1);//查询第一条
        asyncSession.j(queryBuilder.c());
    }

    //判断当天是否有数据,同步有效数据
    public InitiativeTestResult queryOneDayDataBySyn(long dayTime) {
        h_2 queryBuilder = getDao().queryBuilder();
        queryBuilder.q(InitiativeTestResultDao.Properties.Timestamp);//升序排序 查询所给时间段的第一条记录
        queryBuilder.s(InitiativeTestResultDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.s(InitiativeTestResultDao.Properties.Timestamp.b(dayTime));//大于等于
        // 24 * 60 * 60 * 1000 - 1 = 86,399,999 ms, which fits in int before widening to long. For
        // dayTime 0 the bound is 86,399,999, one millisecond short of the next day's start.
        queryBuilder.s(InitiativeTestResultDao.Properties.Timestamp.c(dayTime + 24 * 60 * 60 * 1000 - 1));//小于
        queryBuilder.s(InitiativeTestResultDao.Properties.ShowRespRiskLevel.d(101));
        queryBuilder.m(1);//查询第一条
        return (InitiativeTestResult) queryBuilder.c().g();
    }
}
