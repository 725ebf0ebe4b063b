/*
 * Exercises AlgorithmWorker and SleepDataWorker by calling doWork directly on rows written to the
 * shared database beforehand, then reading back the rows the workers produce. setUp fixes the
 * health code and empties the tables whose counts the tests assert. The helpers build reproducible
 * timestamps, hand-made WorkerParameters and rate rows keyed by that health code.
 */
package com.demo.respiratoryhealthstudy.main.service;

import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.bonded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.study.wearlink.HiWearKitManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * The background workers of the watch sync: stored samples in, result rows out.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodicWorkersTest {
    /**
     * Written both as the owner of each saved row and as the prefix of its key, and asserted as
     * the id of the algorithm result.
     */
    private static final String HEALTH_CODE = "hc-workers";
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The same code that saveRates and the sleep row carry, so the current user matches the
        // stored rows.
        UserInfoManager.getInstance().setHealthCode(HEALTH_CODE);
        // the DB outlives one test's application
        DBManager.getInstance();
        // Rows from earlier tests would change the asserted counts, such as exactly one result and
        // one feature row.
        DBManager.getmDaoSession().getRespRateDataDao().deleteAll();
        DBManager.getmDaoSession().getSleepDataDao().deleteAll();
        DBManager.getmDaoSession().getAlgorithmResultDao().deleteAll();
        DBManager.getmDaoSession().getAlgorithmFeatureDao().deleteAll();
    }

    /**
     * Local time on a fixed base day plus dayOffset days at the given hour, with minutes, seconds
     * and milliseconds zeroed so values repeat across runs; at(1, 0) is the midnight after at(0,
     * 23).
     */
    private static long at(int dayOffset, int hour) {
        Calendar cal = Calendar.getInstance();
        cal.set(2026, Calendar.MARCH, 10 + dayOffset, hour, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Built by hand so doWork can run synchronously without a WorkManager; the two zeros are
     * counts for the constructor, and the trailing nulls leave the remaining collaborators unset.
     */
    private static WorkerParameters params(Data input) {
        return new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(), new WorkerParameters.RuntimeExtras(),
                0, 0, Executors.newSingleThreadExecutor(), null, null, null, null);
    }

    /**
     * One row per call: a count equal to the number of rates, key HEALTH_CODE_time, and a parallel
     * list of 1s of the same length (three rates give [1, 1, 1]), with both lists copied into
     * mutable ArrayLists.
     */
    private static void saveRates(long time, Float... rates) {
        RespRateDataDB.getInstance().save(new RespRateData(HEALTH_CODE, rates.length, HEALTH_CODE + "_" + time,
                new ArrayList<>(Collections.nCopies(rates.length, 1)), new ArrayList<>(Arrays.asList(rates)), time, 1, false));
    }

    @Test
    public void algorithmWorkerTurnsADaysSamplesIntoAResult() throws Exception {
        // the result names the watch it came from, so a watch is connected as after a sync
        bonded("WATCH");
        // Polls at most 300 times, each a 5 ms real sleep plus 100 ms of main-looper time, until
        // the connected watch is reported.
        for (int i = 0; i < 300 && HiWearKitManager.getInstance().getDevice() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        long sample = at(0, 10);
        saveRates(sample, 24f, 25f, 26f);

        // The query starts one hour (3600_000 ms) before the 10:00 sample, so the sample falls
        // inside it.
        new AlgorithmWorker(context, params(new Data.Builder().putLong("startQueryTime", sample - 3600_000L).build())).doWork();

        List<AlgorithmResult> results = DBManager.getmDaoSession().getAlgorithmResultDao().loadAll();
        assertEquals(1, results.size());
        assertEquals(sample, results.get(0).getStartTimestamp());
        assertEquals(HEALTH_CODE, results.get(0).getId());
        assertEquals(2, results.get(0).getRespRiskLevel()); // one sign out of range: rate above 20/min
        assertEquals(1, DBManager.getmDaoSession().getAlgorithmFeatureDao().loadAll().size());
    }

    @Test
    public void sleepDataWorkerBuildsTheNightsRespRateResult() {
        // The night runs from 23:00 to 06:00 the next day; the rate rows at 01:00 and 03:00 lie
        // inside it.
        long asleep = at(0, 23);
        long awake = at(1, 6);
        SleepDataDB.getInstance().save(new SleepData(HEALTH_CODE + "_" + asleep, HEALTH_CODE, asleep, awake, 1, 0, false));
        saveRates(at(1, 1), 14f, 15f, 16f);
        saveRates(at(1, 3), 13f, 17f);

        // The worker takes seconds, so awake in milliseconds is divided by 1000 and narrowed to
        // int.
        new SleepDataWorker(context, params(new Data.Builder().putInt("startTime", (int) (awake / 1000)).build())).doWork();

        RespRateResult night = RespRateResultDB.getInstance().synchronousQuery(at(1, 0));
        assertNotNull(night);
        // Five samples from the two rows (3 + 2); mean (14+15+16+13+17)/5 = 75/5 = 15, minimum 13,
        // maximum 17.
        assertEquals(5, night.getMeasureNumber());
        assertEquals(15.0f, night.getAveResp(), 0.001f);
        assertEquals(13.0f, night.getMinResp(), 0.001f);
        assertEquals(17.0f, night.getMaxResp(), 0.001f);
        assertEquals(asleep, night.getSleepStartTime());
        assertTrue(night.getItemRespList().size() >= 7);
    }
}
