/*
 * Holds one DAO per entity table for a single session and hands them out through getters. The
 * constructor takes each entity's DaoConfig from the map DaoMaster built and copies it. It gives
 * the copy its own identity scope of the requested type, builds the DAO on that copy and registers
 * the DAO under its entity class with the base session. Because the configs are copies, the caches
 * belong to this session alone. clear empties them but leaves the DAOs usable. A new table needs a
 * config field, a DAO field, the three constructor steps, a clear line and a getter, all matching
 * a class registered in DaoMaster.
 */
package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatch;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatchDao;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfoDao;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs. Each DAO reads its identity scope from its copy,
     * which is why clear works through these fields.
     */
    private final DaoConfig deviceInfoDaoConfig;
    private final DaoConfig algorithmFeatureDaoConfig;
    private final DaoConfig algorithmResultDaoConfig;
    private final DaoConfig dBWatchDaoConfig;
    private final DaoConfig hiUserInfoDaoConfig;
    private final DaoConfig initiativeTestResultDaoConfig;
    private final DaoConfig respRateDataDaoConfig;
    private final DaoConfig respRateResultDaoConfig;
    private final DaoConfig rriDataBeanDaoConfig;
    private final DaoConfig sleepDataDaoConfig;
    private final DaoConfig spo2DataBeanDaoConfig;
    private final DaoConfig tempDataBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;

    /**
     * Created once in the constructor and returned as-is by the getters, so every caller of one
     * session shares the same DAO and cache.
     */
    private final DeviceInfoDao deviceInfoDao;
    private final AlgorithmFeatureDao algorithmFeatureDao;
    private final AlgorithmResultDao algorithmResultDao;
    private final DBWatchDao dBWatchDao;
    private final HiUserInfoDao hiUserInfoDao;
    private final InitiativeTestResultDao initiativeTestResultDao;
    private final RespRateDataDao respRateDataDao;
    private final RespRateResultDao respRateResultDao;
    private final RriDataBeanDao rriDataBeanDao;
    private final SleepDataDao sleepDataDao;
    private final Spo2DataBeanDao spo2DataBeanDao;
    private final TempDataBeanDao tempDataBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so that initIdentityScope does not touch the shared config, which every other
        // session from the same DaoMaster also copies. Two sessions therefore never share cached
        // entities. get returns null for a class that DaoMaster never registered, and clone would
        // then throw.
        deviceInfoDaoConfig = daoConfigMap.get(DeviceInfoDao.class).clone();
        // With IdentityScopeType.Session this creates a cache for the table. With
        // IdentityScopeType.None no cache is made, and later clear calls do nothing for it.
        deviceInfoDaoConfig.initIdentityScope(type);

        algorithmFeatureDaoConfig = daoConfigMap.get(AlgorithmFeatureDao.class).clone();
        algorithmFeatureDaoConfig.initIdentityScope(type);

        algorithmResultDaoConfig = daoConfigMap.get(AlgorithmResultDao.class).clone();
        algorithmResultDaoConfig.initIdentityScope(type);

        dBWatchDaoConfig = daoConfigMap.get(DBWatchDao.class).clone();
        dBWatchDaoConfig.initIdentityScope(type);

        hiUserInfoDaoConfig = daoConfigMap.get(HiUserInfoDao.class).clone();
        hiUserInfoDaoConfig.initIdentityScope(type);

        initiativeTestResultDaoConfig = daoConfigMap.get(InitiativeTestResultDao.class).clone();
        initiativeTestResultDaoConfig.initIdentityScope(type);

        respRateDataDaoConfig = daoConfigMap.get(RespRateDataDao.class).clone();
        respRateDataDaoConfig.initIdentityScope(type);

        respRateResultDaoConfig = daoConfigMap.get(RespRateResultDao.class).clone();
        respRateResultDaoConfig.initIdentityScope(type);

        rriDataBeanDaoConfig = daoConfigMap.get(RriDataBeanDao.class).clone();
        rriDataBeanDaoConfig.initIdentityScope(type);

        sleepDataDaoConfig = daoConfigMap.get(SleepDataDao.class).clone();
        sleepDataDaoConfig.initIdentityScope(type);

        spo2DataBeanDaoConfig = daoConfigMap.get(Spo2DataBeanDao.class).clone();
        spo2DataBeanDaoConfig.initIdentityScope(type);

        tempDataBeanDaoConfig = daoConfigMap.get(TempDataBeanDao.class).clone();
        tempDataBeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config copy has a scope, because a greenDAO DAO picks
        // up the identity scope from its config when constructed.
        deviceInfoDao = new DeviceInfoDao(deviceInfoDaoConfig, this);
        algorithmFeatureDao = new AlgorithmFeatureDao(algorithmFeatureDaoConfig, this);
        algorithmResultDao = new AlgorithmResultDao(algorithmResultDaoConfig, this);
        dBWatchDao = new DBWatchDao(dBWatchDaoConfig, this);
        hiUserInfoDao = new HiUserInfoDao(hiUserInfoDaoConfig, this);
        initiativeTestResultDao = new InitiativeTestResultDao(initiativeTestResultDaoConfig, this);
        respRateDataDao = new RespRateDataDao(respRateDataDaoConfig, this);
        respRateResultDao = new RespRateResultDao(respRateResultDaoConfig, this);
        rriDataBeanDao = new RriDataBeanDao(rriDataBeanDaoConfig, this);
        sleepDataDao = new SleepDataDao(sleepDataDaoConfig, this);
        spo2DataBeanDao = new Spo2DataBeanDao(spo2DataBeanDaoConfig, this);
        tempDataBeanDao = new TempDataBeanDao(tempDataBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);

        // Maps each entity class to its DAO, so the base session's generic calls, such as insert
        // on an entity, can find the DAO from the object's class.
        registerDao(DeviceInfo.class, deviceInfoDao);
        registerDao(AlgorithmFeature.class, algorithmFeatureDao);
        registerDao(AlgorithmResult.class, algorithmResultDao);
        registerDao(DBWatch.class, dBWatchDao);
        registerDao(HiUserInfo.class, hiUserInfoDao);
        registerDao(InitiativeTestResult.class, initiativeTestResultDao);
        registerDao(RespRateData.class, respRateDataDao);
        registerDao(RespRateResult.class, respRateResultDao);
        registerDao(RriDataBean.class, rriDataBeanDao);
        registerDao(SleepData.class, sleepDataDao);
        registerDao(Spo2DataBean.class, spo2DataBeanDao);
        registerDao(TempDataBean.class, tempDataBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
    }

    public void clear() {
        // Empties every cache, so later loads build fresh objects from the database instead of
        // returning cached ones. Objects handed out earlier are not changed.
        deviceInfoDaoConfig.clearIdentityScope();
        algorithmFeatureDaoConfig.clearIdentityScope();
        algorithmResultDaoConfig.clearIdentityScope();
        dBWatchDaoConfig.clearIdentityScope();
        hiUserInfoDaoConfig.clearIdentityScope();
        initiativeTestResultDaoConfig.clearIdentityScope();
        respRateDataDaoConfig.clearIdentityScope();
        respRateResultDaoConfig.clearIdentityScope();
        rriDataBeanDaoConfig.clearIdentityScope();
        sleepDataDaoConfig.clearIdentityScope();
        spo2DataBeanDaoConfig.clearIdentityScope();
        tempDataBeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
    }

    //获取表对象类
    public AlgorithmFeatureDao getAlgorithmFeatureDao() {
        // Same instance for the whole session, so its cache is shared by every caller of this
        // session but not across sessions.
        return algorithmFeatureDao;
    }

    public AlgorithmResultDao getAlgorithmResultDao() {
        return algorithmResultDao;
    }

    public DBWatchDao getDBWatchDao() {
        return dBWatchDao;
    }

    public DeviceInfoDao getDeviceInfoDao() {
        // DAO for the DeviceInfo entity from this package, registered first in DaoMaster but
        // reached through the same per-session instance as the others.
        return deviceInfoDao;
    }

    public HiUserInfoDao getHiUserInfoDao() {
        return hiUserInfoDao;
    }

    public InitiativeTestResultDao getInitiativeTestResultDao() {
        return initiativeTestResultDao;
    }

    public RespRateDataDao getRespRateDataDao() {
        // Like every getter here, this returns the field set in the constructor, so there is no
        // lookup or allocation per call.
        return respRateDataDao;
    }

    public RespRateResultDao getRespRateResultDao() {
        return respRateResultDao;
    }

    public RriDataBeanDao getRriDataBeanDao() {
        return rriDataBeanDao;
    }

    public SleepDataDao getSleepDataDao() {
        return sleepDataDao;
    }

    public Spo2DataBeanDao getSpo2DataBeanDao() {
        return spo2DataBeanDao;
    }

    public TempDataBeanDao getTempDataBeanDao() {
        return tempDataBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        // Last getter. A new table's getter follows this same pattern and must return a field
        // built in the constructor.
        return userInfoBeanDao;
    }


}
