package com.demo.respiratoryhealthstudy.home;

import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.await;
import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.bonded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.WatchFactory;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.google.gson.Gson;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.wearengine.WatchSimulator;
import com.study.respiratory.R;

import org.joda.time.DateTimeUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

/**
 * The home screen's refresh syncs the simulated watch (stubs/watch-samples.json) into the DB and runs the workers.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSyncJobTest {

    private static final long DAY = 24 * 3600_000L;
    private DaoSession db;
    private long joined;
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        PackageInfo health = new PackageInfo();
        health.packageName = "com.huawei.health";
        health.versionName = "13.0.0.100";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(health);
        StateHelper.setSignedContractState(true);
        SPUtil.putData("key_user_union_id", "unionid-local"); // the HMS account of the login
        BridgeManager bridge = com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().getBridgeManager();
        bridge.getAuthenticationProvider().signIn(new HWSignIn(URLS.PROJECT_CODE, "open-sync", "token", null)).blockingFirst();
        joined = System.currentTimeMillis() - 11 * 24 * 3600_000L;
        // the participant joined eleven days ago, before the first of nine nights at any hour of the day
        DateTimeUtils.setCurrentMillisFixed(joined);
        String healthCode = bridge.getStudyProjectProvider().join(new HWJoinInfo("open-sync")).blockingFirst().getData().getHealthCode();
        DateTimeUtils.setCurrentMillisSystem();
        UserInfoManager.getInstance().setHealthCode(healthCode);
        UserInfoBean user = new UserInfoBean();
        user.setHealthCode(healthCode);
        user.setTime(joined);
        UserInfoBeanDB.getInstance().save(user);
        UserInfoManager.getInstance().loadUserInfo();
        // the DB outlives one test's application
        db = DBManager.getmDaoSession();
        db.getRespRateDataDao().deleteAll();
        db.getRriDataBeanDao().deleteAll();
        db.getSpo2DataBeanDao().deleteAll();
        db.getTempDataBeanDao().deleteAll();
        db.getSleepDataDao().deleteAll();
        db.getAlgorithmResultDao().deleteAll();
        db.getRespRateResultDao().deleteAll();
        db.getInitiativeTestResultDao().deleteAll();
        db.getAlgorithmFeatureDao().deleteAll();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy(); // its home tab leaves EventBus, so it does not sync again in the next test
        System.clearProperty(WatchSimulator.SAMPLES_PROPERTY);
        WatchSimulator.reset();
    }

    /** A watch of the app's list with the given samples, bonded as the devices tab bonds it. */
    private void bondWatch(JSONObject samples, String name) throws Exception {
        samples.getJSONObject("device").put("name", name);
        File file = File.createTempFile("smart-watch", ".json");
        Files.write(file.toPath(), samples.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(WatchSimulator.SAMPLES_PROPERTY, file.getPath());
        WatchSimulator.reset();
        WatchSimulator.get().grant(WatchHelper.getInstance().getPermissionsGroup()); // granted in the health app before
        WatchHelper.getInstance().saveWatch(WatchFactory.getInstance().createWatch(bonded(name)));
    }

    private static JSONObject samples(String path) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    /** Starts the home screen; its refresh syncs all eight types and ends with the sync toast. */
    private void openHomeAndSync() throws InterruptedException {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        String done = RuntimeEnvironment.getApplication().getString(R.string.async_success);
        await(() -> ShadowToast.getLatestToast() != null
                && done.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString()));
        // the workers and the raw files finish in the background
        for (int i = 0; i < 40; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The night before yesterday, 23:00 to 05:00. */
    private static long asleep() {
        Calendar night = Calendar.getInstance();
        night.add(Calendar.DAY_OF_MONTH, -2);
        night.set(Calendar.HOUR_OF_DAY, 23);
        night.set(Calendar.MINUTE, 0);
        night.set(Calendar.SECOND, 0);
        night.set(Calendar.MILLISECOND, 0);
        return night.getTimeInMillis();
    }

    /** The samples file with six samples a type from 01:00 of that night, 20 s apart. */
    private static JSONObject nightSamples(long asleep) throws Exception {
        JSONObject samples = samples(WatchSimulator.DEFAULT_SAMPLES);
        for (String type : new String[]{"resp", "rri", "spo2", "bodyTemp", "skinTemp", "ambientTemp"}) {
            JSONArray rows = samples.getJSONArray(type);
            for (int i = 0; i < rows.length(); i++) {
                rows.getJSONArray(i).put(0, asleep + 2 * 3600_000L + i * 20_000L);
            }
        }
        return samples.put("sleep", new JSONArray().put(new JSONArray().put(asleep).put(asleep + 6 * 3600_000L).put(1)));
    }

    /**
     * watch-three-nights.json from the given night on (its times count from that night's 23:00): three nights 23:00 to
     * 05:00 with three samples a type from 01:00; the first in range, the second with a rate above 20, the third also
     * with fever and low SpO2.
     */
    private static JSONObject threeNights(long first) throws Exception {
        JSONObject samples = samples("src/test/resources/watch/watch-three-nights.json");
        for (String type : new String[]{"resp", "rri", "spo2", "bodyTemp", "skinTemp", "ambientTemp", "sleep"}) {
            JSONArray rows = samples.getJSONArray(type);
            for (int i = 0; i < rows.length(); i++) {
                rows.getJSONArray(i).put(0, first + rows.getJSONArray(i).getLong(0));
                if (type.equals("sleep")) {
                    rows.getJSONArray(i).put(1, first + rows.getJSONArray(i).getLong(1));
                }
            }
        }
        return samples;
    }

    /** The first night of watch-three-nights.json, on each of the given number of nights from the given one on. */
    private static JSONObject nights(long first, int count) throws Exception {
        JSONObject samples = samples("src/test/resources/watch/watch-three-nights.json");
        for (String type : new String[]{"resp", "rri", "spo2", "bodyTemp", "skinTemp", "ambientTemp", "sleep"}) {
            JSONArray rows = samples.getJSONArray(type);
            JSONArray all = new JSONArray();
            for (int night = 0; night < count; night++) {
                for (int i = 0; i < rows.length() && rows.getJSONArray(i).getLong(0) < DAY; i++) {
                    JSONArray row = new JSONArray(rows.getJSONArray(i).toString());
                    all.put(row.put(0, first + night * DAY + row.getLong(0)));
                    if (type.equals("sleep")) {
                        row.put(1, first + night * DAY + row.getLong(1));
                    }
                }
            }
            samples.put(type, all);
        }
        return samples;
    }

    @Test
    public void refreshSyncsTheWatchIntoRowsAndResults() throws Exception {
        long asleep = asleep();
        // and a measurement taken on the watch the morning after
        bondWatch(nightSamples(asleep).put("active", new JSONArray().put(asleep + 8 * 3600_000L)), "HUAWEI WATCH 3-B7E");

        openHomeAndSync();
        await(() -> !db.getRespRateResultDao().loadAll().isEmpty());

        // samples 20 s apart: one bean a minute for the rates, one a reading for temperature
        assertEquals(2, db.getRespRateDataDao().loadAll().size());
        assertEquals(2, db.getRriDataBeanDao().loadAll().size());
        assertEquals(2, db.getSpo2DataBeanDao().loadAll().size());
        assertEquals(6, db.getTempDataBeanDao().loadAll().size());
        assertEquals(1, db.getSleepDataDao().loadAll().size());
        // the watch's cycle result, and SleepDataWorker's night from it
        assertEquals(1, db.getAlgorithmResultDao().loadAll().size());
        RespRateResult result = db.getRespRateResultDao().loadAll().get(0);
        assertEquals(asleep, result.getSleepStartTime());
        assertEquals(16.0f, result.getMinResp(), 0f);
        assertEquals(18.0f, result.getMaxResp(), 0f);
        assertEquals(6, result.getMeasureNumber());
        // the watch's active result and its features of the day, a feature a minute
        List<InitiativeTestResult> active = db.getInitiativeTestResultDao().loadAll();
        assertEquals(1, active.size());
        assertEquals(asleep + 8 * 3600_000L, active.get(0).getTimestamp());
        assertEquals(16.92f, active.get(0).getRespRate(), 0.01f);
        List<AlgorithmFeature> features = db.getAlgorithmFeatureDao().loadAll();
        assertEquals(1, features.size());
        AlgorithmFeature feature = features.get(0);
        assertEquals(asleep + 3600_000L, feature.getStartTimeStamp());
        assertEquals(2, feature.getRespRateFeatureArr().size());
        assertEquals(2, feature.getTempFeatureArr().size());

        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "periodic_measurement");
        File[] raw = new File(dir, "syncData").listFiles();
        assertEquals(1, raw.length);
        assertEquals(List.of("RESPIRATORY.txt", "RRI.txt", "SLEEP.txt", "SPO2.txt", "TEMPERA.txt"),
                Arrays.stream(raw[0].list()).sorted().collect(Collectors.toList()));
        assertTrue(new File(dir, "algorithm").listFiles()[0].list().length > 0);
    }

    @Test
    public void emptySyncEndsWithoutRows() throws Exception {
        JSONObject samples = samples(WatchSimulator.DEFAULT_SAMPLES);
        for (String type : new String[]{"resp", "rri", "spo2", "bodyTemp", "skinTemp", "ambientTemp", "sleep"}) {
            samples.put(type, new JSONArray());
        }
        bondWatch(samples, "HUAWEI WATCH 3-B7E");

        openHomeAndSync();

        assertTrue(db.getRespRateDataDao().loadAll().isEmpty());
        assertTrue(db.getTempDataBeanDao().loadAll().isEmpty());
        assertTrue(db.getSleepDataDao().loadAll().isEmpty());
        assertTrue(db.getAlgorithmResultDao().loadAll().isEmpty());
        assertTrue(db.getRespRateResultDao().loadAll().isEmpty());
        assertTrue(db.getInitiativeTestResultDao().loadAll().isEmpty());
        assertTrue(db.getAlgorithmFeatureDao().loadAll().isEmpty());
    }

    @Test
    public void bandSyncRunsTheAlgorithmWorker() throws Exception {
        long asleep = asleep();
        JSONObject samples = nightSamples(asleep);
        samples.getJSONObject("device").put("uuid", "00:11:22:33:44:66"); // another watch than the other tests'
        bondWatch(samples, "HUAWEI JUPITER-B7E");

        openHomeAndSync();
        await(() -> !db.getRespRateResultDao().loadAll().isEmpty());

        // the worker starts from the join time of the research cloud, to the second
        assertEquals(joined / 1000 * 1000, SPUtil.getData("join_study_time", 0L));
        List<AlgorithmResult> results = db.getAlgorithmResultDao().loadAll();
        assertEquals(1, results.size());
        assertEquals(asleep + 2 * 3600_000L, results.get(0).getStartTimestamp());
        assertEquals(1, results.get(0).getRespRiskLevel()); // all signs in range
        List<AlgorithmFeature> features = db.getAlgorithmFeatureDao().loadAll();
        assertEquals(1, features.size());
        assertEquals(2, features.get(0).getRespRateFeatureArr().size());
    }

    @Test
    public void watchSyncOfThreeNightsGivesAResultANight() throws Exception {
        long first = asleep() - 2 * 24 * 3600_000L;
        bondWatch(threeNights(first), "HUAWEI WATCH 3-B7E");

        openHomeAndSync();
        await(() -> db.getRespRateResultDao().loadAll().size() == 3);

        // SleepDataWorker's result for each night, from that night's rates
        List<RespRateResult> nights = db.getRespRateResultDao().loadAll();
        assertEquals(List.of(first, first + 24 * 3600_000L, first + 48 * 3600_000L),
                nights.stream().map(RespRateResult::getSleepStartTime).collect(Collectors.toList()));
        assertEquals(List.of(17.0f, 22.0f, 24.0f), nights.stream().map(RespRateResult::getAveResp).collect(Collectors.toList()));
    }

    @Test
    public void bandSyncOfThreeNightsGivesAResultAWindow() throws Exception {
        long first = asleep() - 2 * 24 * 3600_000L;
        JSONObject samples = threeNights(first);
        samples.getJSONObject("device").put("uuid", "00:11:22:33:44:77"); // another watch than the other tests'
        bondWatch(samples, "HUAWEI JUPITER-B7E");

        openHomeAndSync();
        // AlgorithmWorker's results start SleepDataWorker, which ends the chain with a result a night
        await(() -> db.getRespRateResultDao().loadAll().size() == 3);

        // a result for each 20:00 window from the night's first sample, judged by that night's values alone
        List<AlgorithmResult> results = db.getAlgorithmResultDao().loadAll();
        assertEquals(List.of(first + 2 * 3600_000L, first + 26 * 3600_000L, first + 50 * 3600_000L),
                results.stream().map(AlgorithmResult::getStartTimestamp).collect(Collectors.toList()));
        assertEquals(List.of(1, 2, 3), results.stream().map(AlgorithmResult::getRespRiskLevel).collect(Collectors.toList()));
    }

    @Test
    public void bandSyncOfNineNightsKeepsTheLatestSevenDaysOfFeatures() throws Exception {
        long first = asleep() - 8 * DAY;
        JSONObject samples = nights(first, 9);
        samples.getJSONObject("device").put("uuid", "00:11:22:33:44:88"); // another watch than the other tests'
        bondWatch(samples, "HUAWEI JUPITER-B7E");

        openHomeAndSync();
        await(() -> db.getRespRateResultDao().loadAll().size() == 9);

        assertEquals(9, db.getAlgorithmResultDao().loadAll().size());
        // a feature row a day, from the midnight of its night: the latest seven
        assertEquals(LongStream.range(2, 9).map(night -> first + night * DAY + 3600_000L).boxed().collect(Collectors.toList()),
                db.getAlgorithmFeatureDao().loadAll().stream().map(AlgorithmFeature::getStartTimeStamp).sorted().collect(Collectors.toList()));
    }

    @Test
    public void laterSamplesOfTheLatestNightAreMergedIntoItsDay() throws Exception {
        long first = asleep() - 3 * DAY;
        JSONObject samples = nights(first, 4);
        samples.getJSONObject("device").put("uuid", "00:11:22:33:44:99"); // another watch than the other tests'
        bondWatch(samples, "HUAWEI JUPITER-B7E");
        openHomeAndSync();
        await(() -> db.getRespRateResultDao().loadAll().size() == 4);

        // the band measured six more samples a type from 03:00 of the latest night, synced at the next start
        long later = first + 3 * DAY + 4 * 3600_000L;
        for (String type : new String[]{"resp", "rri", "spo2", "bodyTemp", "skinTemp", "ambientTemp"}) {
            JSONArray rows = samples.getJSONArray(type);
            String last = rows.getJSONArray(rows.length() - 1).toString();
            for (int i = 0; i < 6; i++) {
                rows.put(new JSONArray(last).put(0, later + i * 20_000L));
            }
        }
        home.pause().stop().destroy();
        bondWatch(samples, "HUAWEI JUPITER-B7E");
        ShadowToast.reset();
        openHomeAndSync();
        await(() -> db.getAlgorithmResultDao().loadAll().size() == 5);

        // the day's row: the first result's features, then the second's; the older days stay
        long day = first + 3 * DAY + 3600_000L;
        await(() -> db.getAlgorithmFeatureDao().loadAll().stream().anyMatch(f -> f.getStartTimeStamp() == day && f.getRespRateFeatureArr().size() > 1));
        List<AlgorithmFeature> features = db.getAlgorithmFeatureDao().loadAll();
        assertEquals(4, features.size());
        AlgorithmFeature merged = features.stream().filter(f -> f.getStartTimeStamp() == day).findFirst().get();
        List<Long> starts = merged.getRespRateFeatureArr().stream()
                .map(f -> new Gson().toJsonTree(f).getAsJsonObject().get("startTimeStamp").getAsLong()).collect(Collectors.toList());
        assertEquals(3, starts.size());
        assertEquals(day + 3600_000L, (long) starts.get(0));
        assertEquals(Set.of(later, later + 80_000L), Set.copyOf(starts.subList(1, 3))); // its two minutes' features
    }
}
