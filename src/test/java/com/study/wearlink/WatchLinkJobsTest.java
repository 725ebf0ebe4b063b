/*
 * Runs the watch link's health sync and measurement commands under Robolectric against a simulated
 * watch that reads its samples from a JSON file. connect() marks the named watches as bonded, sets
 * the static connected flag and registers two listeners that record every message reply and every
 * sync callback in thread-safe lists. Each test then triggers a sync or a send and polls those
 * lists with await, or advances the main looper by hand. Tests that point the simulator at another
 * samples file or change its connection rely on tearDown to clear the property and reset the
 * simulator, so the next test starts from the default samples.
 */
package com.study.wearlink;

import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.await;
import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.bonded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.wearengine.WatchSimulator;
import com.huawei.wearengine.p2p.Message;
import com.study.wearlink.model.result.ActiveResultBean;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;
import com.study.wearlink.repository.HealthRepository;
import com.study.wearlink.util.ByteUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sync and measurement through the watch link against the simulated watch of stubs/watch-samples.json.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchLinkJobsTest {
    /**
     * Every message the watch sends back, in arrival order, kept for the whole test and never
     * cleared; a copy-on-write list lets callbacks add while the test thread polls and reads it.
     */
    private final List<Message> replies = new CopyOnWriteArrayList<>();
    /**
     * One array per sync callback: on success the listener's type, count and a copy of its data,
     * on failure -1 and the exception.
     */
    private final List<Object[]> synced = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // HiWearApp keeps its context statically, so it is set up only when no earlier test has
        // done so.
        if (HiWearApp.getContext() == null) {
            HiWearApp.init(RuntimeEnvironment.getApplication());
        }
    }

    @After
    public void tearDown() {
        System.clearProperty(WatchSimulator.SAMPLES_PROPERTY);
        // Reset comes after the property is cleared, so the next simulator is built from the
        // default samples rather than a temporary file a test pointed to.
        WatchSimulator.reset();
    }

    /** Lists the bonded watch as the app does, and listens as the measurement screens do. */
    private void connect(String... names) throws Exception {
        bonded(names);
        // The link is treated as connected through this static flag, which the test sets directly.
        HiWearConfig.isAppConnectDevice = true;
        // Collects every incoming message for the tests that check command replies.
        HiWearKitManager.getInstance().registerReceiver((time, message) -> replies.add(message));
        HiWearKitSyncManager.getInstance().registerSyncListener(new HiWearKitSyncManager.OnHiWearSyncListener<Object>() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onHiWearSyncSuccess(int type, int count, List<Object> data) {
                // The data is copied so that later changes to the list passed in cannot alter what
                // the test checks.
                synced.add(new Object[]{type, count, new ArrayList<>(data)});
            }

            @Override
            public void onHiWearSyncFailed(Exception e) {
                // A failure is also recorded, so an await on a non-empty list ends and the type
                // assertion fails rather than the wait hanging.
                synced.add(new Object[]{-1, e});
            }
        });
    }

    @Test
    public void smartWatchSendsItsSamplesAsFiles() throws Exception {
        connect("WATCH");
        // Checked before syncing, so the file path of a smart watch is the one under test.
        assertTrue(HiWearConfig.isIntelligent);
        // Asks for type 600001 over the span from time 0 to now.
        HiWearKitSyncManager.getInstance().startHealthSyncData(600001, 0, System.currentTimeMillis());
        await(() -> !synced.isEmpty());
        assertEquals(1010, synced.get(0)[0]);
        assertEquals(600001, synced.get(0)[1]);
        // Rates from all beans are joined, so the check does not depend on how the samples were
        // split into beans.
        List<Float> rates = new ArrayList<>();
        for (Object bean : (List<?>) synced.get(0)[2]) {
            rates.addAll(((RespRateBean) bean).getRespRateDataArr());
        }
        assertEquals(List.of(16.0f, 16.5f, 17.0f, 16.5f, 18.0f, 17.5f), rates);

        // temperature comes back as one bean a sample, under the ambient type
        synced.clear();
        // The list was cleared just above so that await waits for this type's callback and not the
        // earlier one.
        HiWearKitSyncManager.getInstance().startHealthSyncData(900001, 0, System.currentTimeMillis());
        await(() -> !synced.isEmpty());
        assertEquals(1100001, synced.get(0)[1]);
        TemperatureBean first = (TemperatureBean) ((List<?>) synced.get(0)[2]).get(0);
        assertEquals(365, first.getBodyTemperature());
        assertEquals(335, first.getSkinTemperature());
        assertEquals(88, first.getAmbientConfidence());

        // no measurement was made yet: the watch's empty-file notice ends the type with nothing
        synced.clear();
        HiWearKitSyncManager.getInstance().startHealthSyncData(2000001, 0, System.currentTimeMillis());
        await(() -> !synced.isEmpty());
        assertEquals(2000001, synced.get(0)[1]);
        // An empty result still arrives as a success with its type, not as a failure.
        assertTrue(((List<?>) synced.get(0)[2]).isEmpty());
    }

    @Test
    public void sportWatchSendsItsSamplesAsTlvFramesInOneMinuteBeans() throws Exception {
        // Copies the default samples, renames the device to a WATCH D model with its own uuid,
        // writes the result to a temp file and points the simulator at it; reset makes the
        // simulator load the new file.
        JSONObject samples = new JSONObject(new String(Files.readAllBytes(Paths.get(WatchSimulator.DEFAULT_SAMPLES)), StandardCharsets.UTF_8));
        samples.getJSONObject("device").put("name", "HUAWEI WATCH D-0A1").put("uuid", "AA:BB:CC:DD:EE:01");
        File file = File.createTempFile("sport-watch", ".json");
        Files.write(file.toPath(), samples.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(WatchSimulator.SAMPLES_PROPERTY, file.getPath());
        WatchSimulator.reset();

        connect("WATCH D");
        // This watch name makes the link treat the watch as not intelligent, so the sync takes the
        // TLV frame path.
        assertTrue(!HiWearConfig.isIntelligent);
        HiWearKitSyncManager.getInstance().startHealthSyncData(800001, 0, System.currentTimeMillis());
        await(() -> !synced.isEmpty());
        assertEquals(1010, synced.get(0)[0]);
        List<?> beans = (List<?>) synced.get(0)[2];
        // samples 20 s apart: four in the first minute, two in the next
        assertEquals(2, beans.size());
        assertEquals(List.of(97, 98, 97, 96), ((Spo2DataBean) beans.get(0)).getSpo2DataArr());
        assertEquals(List.of(98, 97), ((Spo2DataBean) beans.get(1)).getSpo2DataArr());
        // The quality values are split into the same one-minute beans as the readings.
        assertEquals(List.of(92, 92), ((Spo2DataBean) beans.get(1)).getSpo2SqiArr());
    }

    @Test
    public void malformedSportFrameIsDropped() throws Exception {
        // The static flag is saved, forced to false for the sport frame path, and restored before
        // the assertion so later tests see their own value.
        boolean intelligent = HiWearConfig.isIntelligent;
        HiWearConfig.isIntelligent = false;
        // The repository is fed directly, with no simulator in between, and given a listener that
        // records progress, success and failure alike.
        HealthRepository<Object> repository = new HealthRepository<>();
        repository.setListener(new HiWearKitSyncManager.OnHiWearSyncListener<Object>() {
            @Override
            public void onProgress(int percent) {
                synced.add(new Object[]{percent});
            }

            @Override
            public void onHiWearSyncSuccess(int type, int count, List<Object> data) {
                synced.add(new Object[]{type});
            }

            @Override
            public void onHiWearSyncFailed(Exception e) {
                synced.add(new Object[]{e});
            }
        });
        // a data frame of type 600001 whose length byte claims one 13-byte item but carries 5 bytes
        repository.onReceiveMsg(new Message.Builder().setPayload(ByteUtil.hexStr2Bytes("010104000000010204" + "000927C1" + "030D" + "0000000001")).build());
        // One second of looper time lets any callback the repository posted run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HiWearConfig.isIntelligent = intelligent;
        // No progress, success or failure callback: the bad frame is dropped silently.
        assertTrue(synced.isEmpty());
    }

    @Test
    public void collectCommandGetsTheWatchResultForItsSamples() throws Exception {
        connect("WATCH");
        long time = System.currentTimeMillis();
        HiWearKitManager.getInstance().pingTOsend(HiWearParams.getSendData(HiWearParams.TYPE_START_COLLECT, (byte) 1), time, null);
        // Two replies are expected: the acknowledgement of the command and the measurement result.
        await(() -> replies.size() >= 2);
        assertEquals(226010, HiWearParams.getValueByHex(HiWearParams.splitReceiveData(replies.get(0).getData())));
        ActiveResultBean result = HiWearParams.parseActiveResult(replies.get(1).getData());
        assertEquals(2, result.getErrorCode());
        // 16.9167 equals the mean of the six rates the sync test reads: (16 + 16.5 + 17 + 16.5 +
        // 18 + 17.5) / 6 = 101.5 / 6.
        assertEquals(16.9167f, result.getRespRate(), 0.001f);
        assertEquals(36.583f, result.getTemperature(), 0.001f);
    }

    @Test
    public void sendThatFailsIsSentAgainAfterAnEarlierFailureWasGivenUp() throws Exception {
        connect("WATCH");
        List<Integer> results = new CopyOnWriteArrayList<>();
        HiWearKitManager.OnSendMsgListener listener = new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgError(int errorCode) {
                results.add(errorCode);
            }

            @Override
            public void onSendMsgSuccess() {
                // 207 is the test's own marker for a success, so one list records both outcomes in
                // order.
                results.add(207);
            }
        };
        byte[] command = HiWearParams.getSendData(HiWearParams.TYPE_START_COLLECT, (byte) 1);
        // out of reach: sent again three times, then given up
        WatchSimulator.get().setConnected(false);
        HiWearKitManager.getInstance().sendMsg(command, listener);
        // Ten seconds of looper time leave room for all the repeated sends and the final error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // back in reach, then out of reach for a moment: the failed send goes through when sent again
        WatchSimulator.get().setConnected(true);
        HiWearKitManager.getInstance().sendMsg(command, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WatchSimulator.get().setConnected(false);
        // This send fails while the watch is out of reach, and reach returns before the looper
        // runs, so its repeated send succeeds.
        HiWearKitManager.getInstance().sendMsg(command, listener);
        WatchSimulator.get().setConnected(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The first send gives up with error 1013; the second and third each end in success.
        assertEquals(Arrays.asList(1013, 207, 207), results);
    }
}
