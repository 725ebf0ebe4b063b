/*
 * Drives an active measurement on a bonded watch under Robolectric. setUp opens the measurement
 * screen with a watch's MeasureData and marks the app as connected. One test makes the watch
 * measure and waits for a new InitiativeTestResult row in the local database. The other hands the
 * presenter a watch status message directly and checks the error screen it starts. WatchSimulator
 * is reset after each test so simulated watch state does not carry into the next one.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.await;
import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.bonded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.demo.respiratoryhealthstudy.measure.model.ErrorPackage;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.watch.util.WatchPingSender;
import com.huawei.wearengine.WatchSimulator;
import com.huawei.wearengine.p2p.Message;
import com.study.wearlink.HiWearApp;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.util.ByteUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Active measurement on the smart watch (stubs/watch-samples.json) through the measurement screen
 * and its WearMeasurePresenter.
 */
@RunWith(RobolectricTestRunner.class)
public class WearMeasureJobTest {
    private SmartPhysiologicalCollectGangedActivity screen;

    @Before
    public void setUp() throws Exception {
        // Initialises the wear library only when it has no context yet, so a later setUp reuses
        // the first one.
        if (HiWearApp.getContext() == null) {
            HiWearApp.init(RuntimeEnvironment.getApplication());
        }
        // The bonded name matches the one boxed into MeasureData below and the device name
        // asserted on the saved row.
        bonded("WATCH");
        // Set before the screen is built, so the flag is already in place when setup() runs the
        // screen's lifecycle.
        HiWearConfig.isAppConnectDevice = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartPhysiologicalCollectGangedActivity.class);
        // The screen reads its measurement data from the launching intent, so the data has to be
        // boxed before buildActivity.
        MeasureData.boxing(intent, new MeasureData(true, "WATCH", "1.0.0"));
        screen = Robolectric.buildActivity(SmartPhysiologicalCollectGangedActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        WatchSimulator.reset();
    }

    /**
     * getInstance is called only for its effect and its result is dropped; the DAO session is then
     * read from the static getter.
     */
    private static List<InitiativeTestResult> rows() {
        DBManager.getInstance();
        return DBManager.getmDaoSession().getInitiativeTestResultDao().loadAll();
    }

    @Test
    public void watchResultIsSavedAsInitiativeTestResult() throws Exception {
        // The count taken here lets the first new row be read at index before, which expects new
        // rows to be listed after existing ones.
        int before = rows().size();
        // the cough step ends as WearVoiceMeasure ends it; the watch then measures and sends its result
        WatchPingSender.pingWatchSync(null);
        // The row is not written within pingWatchSync, so the test polls until the count grows.
        await(() -> rows().size() > before);

        InitiativeTestResult row = rows().get(before);
        // Expected values come from the simulated watch samples and are compared within 0.001.
        assertEquals(16.9167f, row.getRespRate(), 0.001f);
        assertEquals(36.583f, row.getTemperature(), 0.001f);
        assertEquals("WATCH", row.getDeviceName());
        assertTrue(row.getIsSmartWatches());
    }

    @Test
    public void watchCancelCodeOpensTheCancelledErrorPage() throws Exception {
        // status 125008: the measurement was stopped on the watch
        screen.presenter.onReceiveMsgWithTime(0, new Message.Builder().setPayload(ByteUtil.hexStr2Bytes("7F04" + String.format("%08X", 125008))).build());
        // Runs the work the presenter posted to the main looper, which is where the next screen is
        // started.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MeasureErrorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("测量已取消", ((ErrorPackage) next.getSerializableExtra("key_package")).getWhatHappened());
        assertTrue(next.getBooleanExtra("key_ganged", false));
        // The measurement screen closes itself once it has handed over to the error screen.
        assertTrue(screen.isFinishing());
    }
}
