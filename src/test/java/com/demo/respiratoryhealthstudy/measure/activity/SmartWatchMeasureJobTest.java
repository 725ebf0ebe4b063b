/*
 * Drives the smart watch's measurement through its screens under Robolectric, with the watch
 * supplied by WatchSimulator from a JSON samples file named by a system property. bindWatch points
 * the simulator at a file, initialises HiWearApp once, sets the health code and saves a watch.
 * measure starts at MeasureNavigator, clicks through the guide, waits for the record button and
 * the countdown, and then presses record. Each test then advances the main looper and follows the
 * started intent to the result or error page, checking database rows and started services. The
 * await and follow helpers are shared with BandMeasureJobTest.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.bonded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.manager.ActivityStack;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.measure.error.MeasureNavigator;
import com.demo.respiratoryhealthstudy.measure.model.ErrorPackage;
import com.demo.respiratoryhealthstudy.model.GalileoWatch;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchService;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.huawei.wearengine.WatchSimulator;
import com.study.respiratory.R;
import com.study.wearlink.HiWearApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The smart watch's active measurement from MeasureNavigator (the measure button's target) through
 * the guide and CollectGangedActivity to AlgResultActivity, on the watch samples of src/test/resources.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartWatchMeasureJobTest {
    /**
     * A path relative to the working directory of the test run.
     */
    private static final String SAMPLES = "src/test/resources/watch-smart.json";

    @After
    public void tearDown() {
        // Clearing the property and then resetting leaves the next test with the simulator's
        // default input.
        System.clearProperty(WatchSimulator.SAMPLES_PROPERTY);
        WatchSimulator.reset();
    }

    /** The watch of the samples file, bound as the Devices tab saves it. */
    private static Watch bindWatch(String samples) throws Exception {
        // The property is set first and the simulator reset afterwards, the same order as in
        // tearDown.
        System.setProperty(WatchSimulator.SAMPLES_PROPERTY, samples);
        WatchSimulator.reset();
        // HiWearApp is initialised only when it has no context yet, so repeated calls in one JVM
        // do not initialise it again.
        if (HiWearApp.getContext() == null) {
            HiWearApp.init(RuntimeEnvironment.getApplication());
        }
        UserInfoManager.getInstance().setHealthCode("H9");
        // The rotation test expects the saved name "HUAWEI WATCH 3-A1B", which is this prefix plus
        // a suffix.
        Watch watch = GalileoWatch.of(bonded("HUAWEI WATCH 3-"), 0, false);
        WatchHelper.getInstance().saveWatch(watch);
        return watch;
    }

    /**
     * Returns at once if the value is already there; otherwise it makes up to 300 rounds of a 5 ms
     * real sleep and 100 ms of main-looper time, which gives background threads and posted tasks a
     * chance to run. If the value is still null, assertNotNull fails the test.
     */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = value.get();
        for (int i = 0; i < 300 && result == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            result = value.get();
        }
        assertNotNull(result);
        return result;
    }

    /** Opens the screen that the given one started. */
    static Activity follow(Activity from) throws InterruptedException {
        // The next screen may be started from a background callback, so the intent is awaited
        // rather than read once.
        Intent next = await(() -> shadowOf(from).getNextStartedActivity());
        try {
            // asSubclass rejects a component that is not an Activity, and a missing class becomes
            // an AssertionError so callers need not declare it.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The screen is built with the captured intent, so it receives the extras the previous
            // screen put there.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The tests count rows before a measurement and index the new row at that count, so they rely
     * on loadAll returning new rows last.
     */
    private static List<InitiativeTestResult> rows() {
        return DBManager.getmDaoSession().getInitiativeTestResultDao().loadAll();
    }

    /** The guide's start button, then the collection screen as far as the watch's answer. */
    private static Activity measure(Watch watch) throws Exception {
        // A bare Activity serves only as the launching context whose started intent follow reads.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MeasureNavigator.startSmartWatchMeasure(home, watch);
        Activity guide = follow(home);
        assertTrue(guide instanceof MeasureGuideActivity);
        // The first click moves past the guide's first step, and the second starts the
        // measurement.
        guide.findViewById(R.id.btnNext).performClick();
        guide.findViewById(R.id.btnStart).performClick();

        Activity collect = follow(guide);
        assertTrue(collect instanceof CollectGangedActivity);
        // the watch answers the connect ping with "measuring": the cough page opens
        await(() -> collect.findViewById(R.id.recordButton));
        // while the button waits, the countdown's first second shows the first tip
        TextView tip = collect.findViewById(R.id.tip);
        // The lambda returns the tip only when the timer reads "14", and null otherwise, so await
        // keeps advancing time until then.
        await(() -> "14".equals(((TextView) collect.findViewById(R.id.timeShow)).getText().toString()) ? tip : null);
        assertEquals(collect.getString(R.string.breathe_detection_tip1), tip.getText().toString());
        collect.findViewById(R.id.recordButton).performClick();
        // the watch ends its cough recording, then measures and sends its result or its error
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return collect;
    }

    @Test
    public void watchResultIsSavedAndItsLevelShown() throws Exception {
        Watch watch = bindWatch(SAMPLES);
        DBManager.getInstance();
        // The row count is taken after DBManager is initialised, so the first new row is at index
        // before.
        int before = rows().size();
        Activity collect = measure(watch);

        // the result page opens when the 60 s countdown has run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        Activity result = follow(collect);
        assertTrue(result instanceof AlgResultActivity);

        // respiration 23/min and 37.5 °C are two signs out of range: high risk
        InitiativeTestResult row = rows().get(before);
        assertEquals(23f, row.getRespRate(), 0.001f);
        assertEquals(37.5f, row.getTemperature(), 0.001f);
        // The level asserted here is the shown level, not the stored risk level that
        // BandMeasureJobTest checks.
        assertEquals(3, row.getShowRespRiskLevel());
        assertEquals("H9", row.getHealthCode());
        assertTrue(row.getIsSmartWatches());
        assertEquals(result.getString(R.string.high_risk_home), ((TextView) result.findViewById(R.id.levelText)).getText().toString());
        List<String> started = new ArrayList<>();
        // Each getNextStartedService call removes one intent from the queue, so the loop drains
        // every started service and ends on null.
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(s.getComponent().getClassName());
        }
        assertTrue(started.contains(UploadParseService.class.getName()));
        assertTrue(started.contains(UploadHiResearchService.class.getName()));
    }

    @Test
    public void measurementGoesOnWhenTheScreenIsRecreated() throws Exception {
        Watch watch = bindWatch(SAMPLES);
        DBManager.getInstance();
        int before = rows().size();
        Activity collect = measure(watch);
        // a rotation on the measuring page, then one more on the screen that it re-created
        collect.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // peek returns the top screen, which is the re-created one, so the second rotation hits
        // the screen that the first one produced.
        ActivityStack.getInstance().peek().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));

        assertTrue(follow(collect) instanceof AlgResultActivity);
        // Exactly one new row after two re-creations: the measurement was neither lost nor saved
        // twice.
        assertEquals(before + 1, rows().size());
        assertEquals("HUAWEI WATCH 3-A1B", rows().get(before).getDeviceName());
    }

    @Test
    public void watchNotWornOpensTheErrorPageThatRetriesTheCollection() throws Exception {
        File samples = File.createTempFile("watch-not-worn", ".json");
        String json = new String(Files.readAllBytes(Paths.get(SAMPLES)), StandardCharsets.UTF_8);
        // The copy differs only in the worn flag; the replace matches the exact text with one
        // space after the colon.
        Files.write(samples.toPath(), json.replace("\"worn\": true", "\"worn\": false").getBytes(StandardCharsets.UTF_8));
        Watch watch = bindWatch(samples.getPath());
        DBManager.getInstance();
        int before = rows().size();
        Activity collect = measure(watch);

        Activity error = follow(collect);
        assertTrue(error instanceof MeasureErrorActivity);
        ErrorPackage pkg = (ErrorPackage) error.getIntent().getSerializableExtra("key_package");
        assertEquals("未佩戴设备", pkg.getWhatHappened());
        // No row is saved when the watch reports an error.
        assertEquals(before, rows().size());

        // retry: the watch is still bound, so the collection starts again
        error.findViewById(R.id.btnAction).performClick();
        Intent retry = await(() -> shadowOf(error).getNextStartedActivity());
        assertEquals(CollectGangedActivity.class.getName(), retry.getComponent().getClassName());
        // The package read before the retry names no target screen.
        assertNull(pkg.getTargetActivity());
    }
}
