package com.demo.respiratoryhealthstudy.measure.activity;

import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.bonded;
import static com.demo.respiratoryhealthstudy.measure.activity.SmartWatchMeasureJobTest.await;
import static com.demo.respiratoryhealthstudy.measure.activity.SmartWatchMeasureJobTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.measure.active.CoughRecorder;
import com.demo.respiratoryhealthstudy.measure.error.MeasureNavigator;
import com.demo.respiratoryhealthstudy.measure.model.ErrorPackage;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.demo.respiratoryhealthstudy.model.JupiterWatch;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.huawei.wearengine.WatchSimulator;
import com.study.respiratory.R;
import com.study.wearlink.HiWearApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The band's active measurement: the phone records the cough (Robolectric's audio source fed
 * with sound made here), BreatheAlgService runs the cough algorithm, then PhysiologicalDataDetectionActivity
 * takes the band's samples (src/test/resources/watch-band.json: fast breathing and 37.5 °C) to AlgResultActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BandMeasureJobTest {
    private static final String SAMPLES = "src/test/resources/watch-band.json";
    private final TestScheduler clock = new TestScheduler();
    private Watch watch;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        System.setProperty(WatchSimulator.SAMPLES_PROPERTY, SAMPLES);
        WatchSimulator.reset();
        if (HiWearApp.getContext() == null) {
            HiWearApp.init(app);
        }
        UserInfoManager.getInstance().setHealthCode("H10");
        watch = JupiterWatch.of(bonded("HUAWEI JUPITER-"), 0);
        WatchHelper.getInstance().saveWatch(watch);
        // the guide was seen before (SmartWatchMeasureJobTest goes through it)
        StateHelper.setFirstMeasureState();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the service that bindService reaches
        BreatheAlgService service = Robolectric.buildService(BreatheAlgService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BreatheAlgService.class), service.onBind(new Intent()));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        ShadowAudioRecord.clearSource();
        System.clearProperty(WatchSimulator.SAMPLES_PROPERTY);
        WatchSimulator.reset();
    }

    /**
     * A microphone giving 16-bit stereo: three coughs (0.3 s of loud noise, 2 s apart) in a quiet room, or one that
     * cannot record and gives zeros (as Android does while another app holds the microphone).
     */
    private static void microphone(boolean works) {
        long[] written = {0};
        java.util.Random noise = new java.util.Random(10);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // as fast as a microphone gives it
                    Thread.sleep(size * 1000L / 176400);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = offset; i + 3 < offset + size; i += 4) {
                    long frame = (written[0] + i - offset) / 4;
                    boolean cough = frame >= 88200 && frame < 3 * 88200 + 13230 && frame % 88200 < 13230;
                    short v = works ? (short) (noise.nextGaussian() * (cough ? 8000 : 100)) : 0;
                    data[i] = data[i + 2] = (byte) v;
                    data[i + 1] = data[i + 3] = (byte) (v >> 8);
                }
                written[0] += size;
                return size;
            }
        });
    }

    private static List<InitiativeTestResult> rows() {
        return DBManager.getmDaoSession().getInitiativeTestResultDao().loadAll();
    }

    /** Record the cough: the cough algorithm starts and the band's page opens. */
    private Activity recordCough() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MeasureNavigator.startBandMeasure(home, null, watch);
        Activity breathe = follow(home);
        assertTrue(breathe instanceof BreatheDetectionActivity);
        // a device's minimum buffer holds whole frames; Robolectric's (22050 bytes) does not for stereo
        Field presenter = breathe.getClass().getSuperclass().getDeclaredField("presenter");
        presenter.setAccessible(true);
        Field buffer = CoughRecorder.class.getDeclaredField("bufferSize");
        buffer.setAccessible(true);
        buffer.setInt(presenter.get(breathe), 17640);
        // the voice wave is drawn (as a device's next frame does) before the first amplitude arrives
        View wave = breathe.findViewById(R.id.wv_voice_wave);
        wave.draw(new Canvas(Bitmap.createBitmap(Math.max(1, wave.getWidth()), Math.max(1, wave.getHeight()), Bitmap.Config.ARGB_8888)));
        breathe.findViewById(R.id.iv_record_button).performClick();
        TextView tip = breathe.findViewById(R.id.tv_tip);
        await(() -> tip.getText().toString().startsWith("点击按钮可停止录制") ? tip : null);
        // the recording ends by itself after 15 s (its ticks come from the io scheduler, in real time)
        Thread.sleep(100);
        Activity physiological = follow(breathe);
        assertTrue(physiological instanceof PhysiologicalDataDetectionActivity);
        return physiological;
    }

    /** The band measures for 70 s of the presenter's clock; the result or the error page follows. */
    private Activity measure(Activity physiological) throws Exception {
        // the band's samples fall inside this measurement, 0.1 s apart
        long t = System.currentTimeMillis();
        String json = new String(Files.readAllBytes(Paths.get(SAMPLES)), StandardCharsets.UTF_8);
        for (int i = 1; i <= 3; i++) {
            json = json.replace("[-" + (620000 - 20000 * i) + ",", "[" + (t + 100 * i) + ",");
        }
        File samples = File.createTempFile("watch-band", ".json");
        samples.deleteOnExit();
        Files.write(samples.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(WatchSimulator.SAMPLES_PROPERTY, samples.getPath());
        WatchSimulator.reset();
        for (int s = 0; s < 75; s++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return follow(physiological);
    }

    @Test
    public void coughAndBandSamplesGiveTheResultPage() throws Exception {
        DBManager.getInstance();
        int before = rows().size();
        microphone(true);
        Activity result = measure(recordCough());
        assertTrue(result instanceof AlgResultActivity);

        // rate 23/min and 37.5 °C are both out of range: level 3
        InitiativeTestResult row = rows().get(before);
        assertEquals("H10", row.getHealthCode());
        assertTrue(!row.getIsSmartWatches());
        assertEquals(3, row.getRespRiskLevel());
        assertEquals(23f, row.getRespRate(), 0.01f);
        assertEquals(37.5f, row.getTemperature(), 0.01f);
        assertEquals(result.getString(R.string.high_risk_home), ((TextView) result.findViewById(R.id.levelText)).getText().toString());
        // the cough algorithm's input is kept as JSON with the recorded bytes
        File[] inputs = new File(result.getExternalFilesDir(null), "demo/voice/wav/log/int").listFiles();
        String input = new String(Files.readAllBytes(inputs[inputs.length - 1].toPath()), StandardCharsets.UTF_8);
        assertTrue(input.contains("\"data\":[") && !input.contains("REAL"));
    }

    @Test
    public void microphoneThatCannotRecordOpensTheSoundErrorPage() throws Exception {
        DBManager.getInstance();
        int before = rows().size();
        microphone(false);
        Activity physiological = recordCough();
        Activity error = measure(physiological);
        assertTrue(error instanceof MeasureErrorActivity);
        ErrorPackage pkg = (ErrorPackage) error.getIntent().getSerializableExtra("key_package");
        assertEquals("音频数据采集失败", pkg.getWhatHappened());
        assertEquals(BreatheDetectionActivity.class, pkg.getTargetActivity());
        assertEquals(before, rows().size());
        // one error page only
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(physiological).getNextStartedActivity());
    }
}
