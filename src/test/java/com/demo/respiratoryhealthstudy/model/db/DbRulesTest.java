/*
 * Exercises the app's table singletons against a freshly opened database inside Robolectric: each
 * test saves rows through a singleton's save method, then reads them back through its synchronous
 * and callback queries. setUp resets the DBManager singleton and the WatchHelper holder by
 * reflection, so each test works on a newly opened session, and sets the current health code to
 * H1; rows saved under H2 never come back from the queries. Callback queries go through await,
 * which idles the main looper until a result lands in a shared box. The upgrade test writes an
 * older-version file by hand and reopens it to check that rows survive.
 */
package com.demo.respiratoryhealthstudy.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.DaoMaster;
import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.GalileoWatch;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.huawei.wearengine.device.Device;
import com.respiratory.algorithm.bean.RriFeatureArr;
import com.misanix.common.utils.TimeUtils;
import com.misanix.common.utils.Utils;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** The database rules that the sync, statistics and measurement jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbRulesTest {
    /**
     * Milliseconds in one day, 86,400,000; the L on the last factor makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * Sentinel that await stores for a null result, because a null in the box means that no
     * callback has run yet.
     */
    private static final Object NONE = new Object();

    /**
     * Wall-clock time taken once in setUp, so every timestamp in a test, including mid and now +
     * 1, comes from the same instant.
     */
    private long now;
    /**
     * Start of the current day from TimeUtils.getDailyStartTime; tests place rows between today
     * and now so that they fall on the current day.
     */
    private long today;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        SPUtil.init(app, "test");
        openDb();
        // The user info and health code H1 are set after the database opens, and the day and range
        // queries below return only the H1 rows.
        UserInfoManager.getInstance().setUserInfo(new UserInfoBean());
        UserInfoManager.getInstance().setHealthCode("H1");
        now = System.currentTimeMillis();
        today = TimeUtils.getDailyStartTime(now);
    }

    /** DBManager is a process singleton: drop the one of an earlier test, then open as App does. */
    private static void openDb() throws Exception {
        Field instance = DBManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the private static field to null means DBManager.init builds a new instance
        // instead of keeping the session of an earlier test or of the file the upgrade test
        // closed.
        instance.set(null, null);
        DBManager.init();
        // WatchHelper keeps the DAO of the session it was first made with
        Constructor<WatchHelper> make = WatchHelper.class.getDeclaredConstructor();
        make.setAccessible(true);
        Field watches = Class.forName(WatchHelper.class.getName() + "$Holder").getDeclaredField("INSTANCE");
        watches.setAccessible(true);
        // A new WatchHelper is made through its private constructor and stored in the nested
        // Holder's INSTANCE, so getInstance hands out one built after the new session opened.
        watches.set(null, make.newInstance());
    }

    @Test
    public void initiativeResultLatestTodayAndRange() {
        // Example: if now is 10:00, mid is 05:00, between a and now, so b is the newest H1 row and
        // H2's row at mid + 1 is the newest row overall.
        long mid = today + (now - today) / 2;
        InitiativeTestResultDB db = InitiativeTestResultDB.getInstance();
        db.save(initiative("a", today, "H1"));
        db.save(initiative("b", mid, "H1"));
        db.save(initiative("y", today - 1000, "H1"));
        db.save(initiative("other", mid + 1, "H2"));

        assertEquals("b", this.<InitiativeTestResult>await(db::asyncGetLastData).getDataUniqueId());
        assertEquals("a", this.<InitiativeTestResult>await(db::queryDataByTime).getDataUniqueId());
        assertEquals("a", db.queryOneDayDataBySyn(today).getDataUniqueId());
        // queryOneDayDataBySyn takes a day start; today - DAY selects the previous day, in which y
        // at today - 1000 lies.
        assertEquals("y", db.queryOneDayDataBySyn(today - DAY).getDataUniqueId());
        // now + 1 puts the upper bound past every row saved, so both of today's H1 rows are in
        // range.
        assertEquals(Arrays.asList("b", "a"), ids(this.<List<InitiativeTestResult>>await(
                cb -> db.queryListByTime(today, now + 1, cb)), InitiativeTestResult::getDataUniqueId));
    }

    @Test
    public void algorithmResultLatestTodayAndRange() {
        long mid = today + (now - today) / 2;
        AlgorithmResultDB db = AlgorithmResultDB.getInstance();
        db.save(algorithm("a", today, "H1"));
        db.save(algorithm("b", mid, "H1"));
        db.save(algorithm("y", today - 1000, "H1"));
        db.save(algorithm("other", mid + 1, "H2"));

        assertEquals("b", this.<AlgorithmResult>await(db::asyncGetLastData).getDataUniqueId());
        assertEquals("a", this.<AlgorithmResult>await(db::queryToDayData).getDataUniqueId());
        assertEquals("a", db.queryOneDayDataBySyn(today).getDataUniqueId());
        assertEquals("y", db.queryOneDayDataBySyn(today - DAY).getDataUniqueId());
        assertEquals(Arrays.asList("b", "a"), ids(this.<List<AlgorithmResult>>await(
                cb -> db.queryListByTime(today, now + 1, cb)), AlgorithmResult::getDataUniqueId));
    }

    @Test
    public void respRateResultDayAndRange() {
        RespRateResultDB db = RespRateResultDB.getInstance();
        db.save(respRate("a", today - DAY, "H1"));
        db.save(respRate("b", today, "H1"));
        db.save(respRate("other", today, "H2"));

        assertEquals("b", db.synchronousQuery(today).getDataUniqueId());
        assertEquals("a", this.<RespRateResult>await(cb -> db.queryOneDay(today - DAY, cb)).getDataUniqueId());
        assertNull(db.synchronousQuery(today + 1));
        // The range today - DAY to today + 1 covers both H1 rows and lists b before a, newest
        // first.
        assertEquals(Arrays.asList("b", "a"), ids(this.<List<RespRateResult>>await(
                cb -> db.queryDataByTime(today - DAY, today + 1, cb)), RespRateResult::getDataUniqueId));
    }

    @Test
    public void eachSyncedKindIsReadBackWithItsLists() {
        List<RriFeatureArr> features = Arrays.asList(new RriFeatureArr(today, Arrays.asList(0.5f, 0.75f)));
        AlgorithmFeatureDB.getInstance().save(new AlgorithmFeature("H1", now, "feature", today, features, null, null, null, false, false));
        // The feature list is compared as the same special Gson output on both sides, which checks
        // its serialised content.
        assertEquals(GsonUtils.getSpecialGson().toJson(features),
                GsonUtils.getSpecialGson().toJson(AlgorithmFeatureDB.getInstance().getDataByTime(today).get(0).getRriFeatureArr()));

        Device device = new Device();
        device.setUuid("uuid-1");
        device.setName("HUAWEI WATCH 3-1A2");
        device.setModel("WATCH 3");
        WatchHelper.getInstance().saveWatch(GalileoWatch.of(device, 0, false));
        Watch watch = WatchHelper.getInstance().getMatchWatch().get(0);
        // The watch read back must still be a GalileoWatch, with the saved uuid and with
        // isCapacityOpen false.
        assertTrue(watch instanceof GalileoWatch && "uuid-1".equals(watch.getDevice().getUuid()) && !watch.isCapacityOpen());

        // t is one millisecond into today, so every row below falls on the day that
        // synQueryData(today) reads.
        long t = today + 1;
        List<Integer> ints = Arrays.asList(1, 2, 3);
        RespRateDataDB.getInstance().save(new RespRateData("H1", 3, "rr", ints, Arrays.asList(14.5f, 15f, 16f), t, 1, false));
        RriDataBeanDB.getInstance().save(new RriDataBean("H1", 3, ints, Arrays.asList(800, 810, 820), t, 1, "rri", false));
        Spo2DataBeanDB.getInstance().save(new Spo2DataBean("H1", 3, ints, Arrays.asList(97, 98, 99), t, 1, false, "spo2"));
        TempDataBeanDB.getInstance().save(new TempDataBean("H1", 365, 340, 250, 90, t, 1, false, "temp"));
        SleepDataDB.getInstance().save(new SleepData("sleep", "H1", t, t + 3600_000L, 1, 0, false));

        assertEquals(Arrays.asList(14.5f, 15f, 16f), RespRateDataDB.getInstance().synQueryData(today).get(0).getRespRateDataArr());
        assertEquals(Arrays.asList(800, 810, 820), RriDataBeanDB.getInstance().synQueryData(today).get(0).getRriDataArr());
        assertEquals(ints, Spo2DataBeanDB.getInstance().synQueryData(today).get(0).getSpo2SqiArr());
        TempDataBean temp = TempDataBeanDB.getInstance().synQueryData(today).get(0);
        // 365 + 340 + 250 + 90 = 1045 is the expected sum of the four stored temperature fields.
        assertEquals(365 + 340 + 250 + 90, temp.getBodyTemperature() + temp.getSkinTemperature() + temp.getAmbientTemperature() + temp.getConfidence());
        assertEquals(t + 3600_000L, SleepDataDB.getInstance().synQueryData(today).get(0).getEndTime());

        RespRateResult result = respRate("night", today, "H1");
        ItemResp hour = new ItemResp();
        hour.setMinValue(12.5f);
        hour.setMaxValue(18f);
        // The null entry in the hour list must survive the round trip as null at the same index.
        result.setItemRespList(Arrays.asList(hour, null));
        RespRateResultDB.getInstance().save(result);
        List<ItemResp> hours = RespRateResultDB.getInstance().synchronousQuery(today).getItemRespList();
        assertEquals(18f, hours.get(0).getMaxValue(), 0f);
        assertNull(hours.get(1));

        UserInfoBean user = new UserInfoBean();
        user.setHealthCode("H1");
        user.setUserName("Ann");
        user.setBirthday(19900115);
        // The user is first saved through asyncSave and waited on, then saved again under a
        // changed name.
        await(cb -> UserInfoBeanDB.getInstance().asyncSave(user, cb));
        user.setUserName("Anna");
        UserInfoBeanDB.getInstance().save(user);
        // Clearing the session's identity scope makes getUserInfo read from the table instead of
        // returning the cached object.
        DBManager.getmDaoSession().clear();
        assertEquals("Anna", UserInfoBeanDB.getInstance().getUserInfo().getUserName());
        // A count of 1 shows that the second save replaced the row rather than adding one.
        assertEquals(1, UserInfoBeanDB.getInstance().getDao().count());
    }

    @Test
    public void upgradeFromVersion8KeepsRows() throws Exception {
        // a version-8 file: the V9 columns are missing
        Application app = RuntimeEnvironment.getApplication();
        // The open session is disconnected before the file under it is deleted and recreated.
        DBManager.getInstance().disConnect();
        app.deleteDatabase(DBManager.DB_NAME);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DBManager.DB_NAME), null);
        DaoSession session = new DaoMaster(new StandardDatabase(old)).newSession();
        // With ifNotExists false on the empty file this builds the current schema, which the drops
        // below take back.
        DaoMaster.createAllTables(session.getDatabase(), false);
        session.getInitiativeTestResultDao().insert(initiative("kept", today, "H1"));
        session.getAlgorithmResultDao().insert(algorithm("kept too", today, "H1"));
        // Drops each of the five columns from the initiative table, one statement per column.
        for (String column : new String[]{"FUSION_INFECT_PROB", "FUSION_URTIPROB", "FUSION_PENU_PROB", "FUSION_DECISION_THRESHOLD", "RESP_FEATURE"}) {
            old.execSQL("ALTER TABLE INITIATIVE_TEST_RESULT DROP COLUMN " + column);
        }
        old.execSQL("ALTER TABLE ALGORITHM_RESULT DROP COLUMN PHYSIC_PNEU_PROB");
        // Setting user_version to 8 means the reopen sees a file older than the current schema.
        old.setVersion(8);
        old.close();
        openDb();

        InitiativeTestResult kept = InitiativeTestResultDB.getInstance().queryOneDayDataBySyn(today);
        assertEquals("kept", kept.getDataUniqueId());
        assertEquals("", kept.getRespFeature());
        assertEquals("kept too", AlgorithmResultDB.getInstance().queryOneDayDataBySyn(today).getDataUniqueId());
    }

    /**
     * Only the id, time and health code vary between rows; the risk level and the smart-watch flag
     * are the same for every row.
     */
    private static InitiativeTestResult initiative(String id, long time, String healthCode) {
        InitiativeTestResult r = new InitiativeTestResult();
        r.setDataUniqueId(id);
        r.setTimestamp(time);
        r.setHealthCode(healthCode);
        r.setShowRespRiskLevel(1);
        r.setIsSmartWatches(true);
        return r;
    }

    /**
     * On AlgorithmResult the health code goes into setId, and start and end get the same time.
     */
    private static AlgorithmResult algorithm(String id, long time, String healthCode) {
        AlgorithmResult r = new AlgorithmResult();
        r.setDataUniqueId(id);
        r.setStartTimestamp(time);
        r.setEndTimestamp(time);
        r.setId(healthCode);
        r.setShowRespRiskLevel(1);
        return r;
    }

    private static RespRateResult respRate(String id, long time, String healthCode) {
        RespRateResult r = new RespRateResult();
        r.setDataUniqueId(id);
        r.setStartTimeStamp(time);
        r.setHealthCode(healthCode);
        return r;
    }

    /**
     * Keeps the rows' order, so the assertions on this list also check the order the query
     * returns.
     */
    private static <T> List<String> ids(List<T> rows, java.util.function.Function<T, String> id) {
        return rows.stream().map(id).collect(java.util.stream.Collectors.toList());
    }

    /** Runs an async query and waits for its callback on the main looper. */
    @SuppressWarnings("unchecked")
    private <T> T await(Consumer<IDataCallback<T>> query) {
        // The box stays null until a callback runs. onSuccess stores NONE for a null result and
        // onFailure stores an AssertionError, so after the loop the three outcomes can be told
        // apart.
        AtomicReference<Object> box = new AtomicReference<>();
        query.accept(new IDataCallback<T>() {
            @Override
            public void onSuccess(T data) {
                box.set(data == null ? NONE : data);
            }

            @Override
            public void onFailure(Throwable t) {
                box.set(new AssertionError(t));
            }
        });
        // Waits up to ten seconds and idles the main looper on each pass so that callbacks posted
        // there run; if none arrives the box stays null and await returns null.
        long end = System.currentTimeMillis() + 10_000;
        while (box.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        if (box.get() instanceof AssertionError) {
            // A failure is rethrown on the test thread, with the callback's throwable as its
            // cause.
            throw (AssertionError) box.get();
        }
        return box.get() == NONE ? null : (T) box.get();
    }
}
