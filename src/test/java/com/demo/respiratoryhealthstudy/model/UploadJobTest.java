/*
 * Seeds one row each of three result kinds plus two feature rows for a freshly logged-in account.
 * It then starts the Parse re-upload and the research-cloud re-upload and checks both the local
 * upload flags and what arrived at each end. Robolectric only records service starts, so
 * runStartedService takes the next recorded intent, checks its class, and builds, creates and
 * starts that service. setUp clears nine DAO tables so loadAll().get(0) and the counts refer only
 * to rows this test wrote. A last re-upload, with everything flagged as sent, must start no
 * service.
 */
package com.demo.respiratoryhealthstudy.model;

import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.huawei.hiresearch.cloud.LocalCloud;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.respiratory.algorithm.bean.RespRateFeatureArr;
import com.respiratory.algorithm.bean.RriFeatureArr;
import com.respiratory.algorithm.bean.Spo2FeatureArr;
import com.respiratory.algorithm.bean.TempFeatureArr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The four result kinds go from the local rows to Parse and to the research cloud, through the
 * upload services as MainActivity's history re-upload starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadJobTest {
    private String healthCode;
    private DaoSession db;

    @Before
    public void setUp() throws Exception {
        healthCode = LocalParse.signInJoinAndLogin();
        db = DBManager.getmDaoSession();
        db.getInitiativeTestResultDao().deleteAll();
        db.getAlgorithmResultDao().deleteAll();
        db.getRespRateResultDao().deleteAll();
        db.getAlgorithmFeatureDao().deleteAll();
        db.getRespRateDataDao().deleteAll();
        db.getRriDataBeanDao().deleteAll();
        db.getSpo2DataBeanDao().deleteAll();
        db.getTempDataBeanDao().deleteAll();
        db.getSleepDataDao().deleteAll();
    }

    /** Runs the service that the app started last, as Android would. */
    private static SyncService runStartedService(Class<? extends SyncService> type) throws InterruptedException {
        // The start may be recorded after a delay, so this polls before reading the intent;
        // getNextStartedService then removes it from the recorded list.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Starts the service with flags 0 and start id 1.
        return Robolectric.buildService(type, started).create().startCommand(0, 1).get();
    }

    private static int onParse(String table, String healthCode) throws Exception {
        // A blocking count on the server, filtered by healthCode so rows from other accounts are
        // not counted.
        return ParseQuery.getQuery(table).whereEqualTo("healthCode", healthCode).count();
    }

    @Test
    public void historyReuploadSendsEachKindNotSentYet() throws Exception {
        // One hour back; every seeded row uses the unique id "<healthCode>_<time>" (the feature
        // rows use their own day).
        long time = System.currentTimeMillis() - 3600_000L;
        InitiativeTestResultDB.getInstance().save(new InitiativeTestResult(healthCode + "_" + time, time, healthCode, 2, 2, 1,
                36.6f, 17.5f, null, null, null, true, 0.25f, 0.5f, 0.125f, 0.75f, null, false, false));
        AlgorithmResult cycle = new AlgorithmResult();
        // AlgorithmResult and AlgorithmFeature get the health code through setId.
        cycle.setId(healthCode);
        cycle.setDataUniqueId(healthCode + "_" + time);
        cycle.setStartTimestamp(time);
        cycle.setEndTimestamp(time + 600_000L);
        AlgorithmResultDB.getInstance().save(cycle);
        RespRateResult night = new RespRateResult();
        night.setHealthCode(healthCode);
        night.setDataUniqueId(healthCode + "_" + time);
        night.setSleepStartTime(time);
        night.setSleepEndTime(time + 600_000L);
        night.setItemRespList(new ArrayList<>());
        RespRateResultDB.getInstance().save(night);
        // two days' features as the algorithm gives them, a stretch a kind (more than one row goes to Parse in a batch)
        for (long day : new long[]{time, time - 24 * 3600_000L}) {
            AlgorithmFeature feature = new AlgorithmFeature();
            feature.setId(healthCode);
            feature.setDataUniqueId(healthCode + "_" + day);
            feature.setStartTimeStamp(day);
            feature.setRriFeatureArr(List.of(new RriFeatureArr(day, List.of(812.5f, 790f))));
            feature.setSpo2FeatureArr(List.of(new Spo2FeatureArr(day, List.of(97.5f))));
            feature.setRespRateFeatureArr(List.of(new RespRateFeatureArr(day, List.of(16.5f, 17.25f))));
            feature.setTempFeatureArr(List.of(new TempFeatureArr(day, List.of(365.5f))));
            AlgorithmFeatureDB.getInstance().save(feature);
        }

        UploadParseService.uploadHistoryToParse();
        SyncService parse = runStartedService(UploadParseService.class);
        await(() -> shadowOf(parse).isStoppedBySelf()); // the chain ended in onSuccess
        // Every feature row must be flagged, not only the first.
        assertTrue(db.getAlgorithmFeatureDao().loadAll().stream().allMatch(AlgorithmFeature::getUploadToParse));
        assertTrue(db.getInitiativeTestResultDao().loadAll().get(0).getUploadToParse());
        assertTrue(db.getAlgorithmResultDao().loadAll().get(0).getUploadToParse());
        assertTrue(db.getRespRateResultDao().loadAll().get(0).getUploadToParse());
        // Server counts must match the seeded rows: 1, 1 and 1, then 2 for features.
        assertEquals(1, onParse("INITIATIVE_TEST_RESULT", healthCode));
        assertEquals(1, onParse("ALGORITHM_RESULT", healthCode));
        assertEquals(1, onParse("RESP_RATE_RESULT", healthCode));
        assertEquals(2, onParse("ALGORITHM_FEATURE", healthCode));
        // The expected lists show each feature array stored as one JSON string holding featureCnt,
        // startTimeStamp and the values; for example RRI [812.5, 790] gives featureCnt 2. The
        // temperature values sit under temperatureFeatureArr inside the tempFeatureArr column.
        ParseObject day = ParseQuery.getQuery("ALGORITHM_FEATURE").whereEqualTo("healthCode", healthCode)
                .whereEqualTo("startTimeStamp", time).getFirst();
        assertEquals(List.of("{\"featureCnt\":2,\"startTimeStamp\":" + time + ",\"rriFeatureArr\":[812.5,790.0]}"), day.getList("rriFeatureArr"));
        assertEquals(List.of("{\"featureCnt\":1,\"startTimeStamp\":" + time + ",\"spo2FeatureArr\":[97.5]}"), day.getList("spo2FeatureArr"));
        assertEquals(List.of("{\"featureCnt\":2,\"startTimeStamp\":" + time + ",\"respRateFeatureArr\":[16.5,17.25]}"), day.getList("respRateFeatureArr"));
        assertEquals(List.of("{\"featureCnt\":1,\"startTimeStamp\":" + time + ",\"temperatureFeatureArr\":[365.5]}"), day.getList("tempFeatureArr"));

        // Counts files in the local cloud's uploads directory first, treating a missing directory
        // as zero.
        File uploads = LocalCloud.init(RuntimeEnvironment.getApplication()).getUploadsDir();
        int before = uploads.exists() ? uploads.list().length : 0;
        UploadHiResearchService.uploadHistoryToHiResearch();
        runStartedService(UploadHiResearchService.class);
        // This service is not checked for self-stop; the wait ends once all four first rows carry
        // their cloud flag.
        await(() -> db.getAlgorithmFeatureDao().loadAll().get(0).getUploadToHiResearch()
                && db.getInitiativeTestResultDao().loadAll().get(0).getUploadToHiResearch()
                && db.getAlgorithmResultDao().loadAll().get(0).getUploadToHiResearch()
                && db.getRespRateResultDao().loadAll().get(0).getUploadToHiResearch());
        // Exactly four new files for five seeded rows.
        assertEquals(before + 4, uploads.list().length);

        // everything sent: the next re-upload finds nothing and starts no service
        UploadHiResearchService.uploadHistoryToHiResearch();
        // Twenty rounds of 10 ms sleeps with idling give the call time to start a service if it
        // were going to.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Earlier intents were already removed by runStartedService, so anything seen here would
        // be a new start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }
}
