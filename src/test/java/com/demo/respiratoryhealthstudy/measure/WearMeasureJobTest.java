package com.demo.respiratoryhealthstudy.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.demo.respiratoryhealthstudy.measure.activity.SmartPhysiologicalCollectGangedActivity;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.watch.util.WatchPingSender;
import com.huawei.wearengine.WatchSimulator;
import com.huawei.wearengine.device.Device;
import com.study.wearlink.HiWearApp;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Active measurement on the smart watch (stubs/watch-samples.json): the watch's result reaches
 * WearMeasurePresenter and the measurement screen stores it as an InitiativeTestResult row.
 */
@RunWith(RobolectricTestRunner.class)
public class WearMeasureJobTest {

    @After
    public void tearDown() {
        WatchSimulator.reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<InitiativeTestResult> rows() {
        DBManager.getInstance();
        return DBManager.getmDaoSession().getInitiativeTestResultDao().loadAll();
    }

    @Test
    public void watchResultIsSavedAsInitiativeTestResult() throws Exception {
        if (HiWearApp.getContext() == null) {
            HiWearApp.init(RuntimeEnvironment.getApplication());
        }
        List<Device> found = new ArrayList<>();
        HiWearKitManager.getInstance().getBondDevices(new HiWearKitManager.OnGetDeviceListener() {
            @Override
            public void onSuccess(List<Device> devices) {
                found.addAll(devices);
            }

            @Override
            public void onError(int errorCode) {
            }
        }, "WATCH");
        await(() -> !found.isEmpty());
        HiWearConfig.isAppConnectDevice = true;
        int before = rows().size();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartPhysiologicalCollectGangedActivity.class);
        MeasureData.boxing(intent, new MeasureData(true, "WATCH", "1.0.0"));
        Robolectric.buildActivity(SmartPhysiologicalCollectGangedActivity.class, intent).setup();
        // the cough step ends as WearVoiceMeasure ends it; the watch then sends its result
        WatchPingSender.pingWatchSync(null);
        await(() -> rows().size() > before);

        InitiativeTestResult row = rows().get(before);
        assertEquals(16.9167f, row.getRespRate(), 0.001f);
        assertEquals(36.583f, row.getTemperature(), 0.001f);
        assertEquals("WATCH", row.getDeviceName());
        assertTrue(row.getIsSmartWatches());
    }
}
