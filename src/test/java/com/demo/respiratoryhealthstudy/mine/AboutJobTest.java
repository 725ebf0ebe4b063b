/*
 * Walks the About screen and the screens reached from it. The first test connects a watch from the
 * main dialog and opens the mine tab's help link. It checks the version text and the two agreement
 * links against the local cloud's URLs. It then taps the hidden log entry and waits for the
 * watch's log file to appear byte-for-byte in two folders, then for the copy to end. The second
 * test opens the hidden and help screens and starts, then tears down, each screen that no
 * reachable view opens. tearDown clears the samples property and resets the simulator so the next
 * test starts without a watch.
 */
package com.demo.respiratoryhealthstudy.mine;

import static com.demo.respiratoryhealthstudy.devices.WatchBindJobTest.connectFromDialog;
import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.await;
import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.follow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.ParseTestActivity;
import com.demo.respiratoryhealthstudy.devices.activity.DeviceInfoActivity;
import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.service.TestService;
import com.demo.respiratoryhealthstudy.measure.TestForHSActivity;
import com.demo.respiratoryhealthstudy.measure.activity.AlgResultActivity2;
import com.demo.respiratoryhealthstudy.measure.activity.SmartDeviceBreatheCollectGangedActivity;
import com.demo.respiratoryhealthstudy.measure.activity.SmartPhysiologicalCollectGangedActivity;
import com.demo.respiratoryhealthstudy.measure.activity.StartDeviceDetectionActivity;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.mine.activity.AboutActivity;
import com.demo.respiratoryhealthstudy.mine.activity.AgreementsActivity;
import com.demo.respiratoryhealthstudy.mine.activity.HelpActivity;
import com.demo.respiratoryhealthstudy.mine.activity.HelpDetailActivity;
import com.demo.respiratoryhealthstudy.mine.activity.HelpTestActivity;
import com.demo.respiratoryhealthstudy.mine.activity.InputInfoActivity;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.wearengine.WatchSimulator;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Stream;

/**
 * About: the version, the agreement links (URLs of stubs/hiresearch/cloud-data.json) and the copy of the
 * bound watch's log files; then the screens reached only through hidden views, help pages or nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {
    /**
     * The file whose bytes the copies are compared against; it is read directly from the test
     * resources.
     */
    private static final String LOG = "src/test/resources/watch/logs/resp_zip_1.zip";

    @After
    public void tearDown() {
        // The samples property chooses which simulated watch data is served, so it is cleared to
        // keep it from leaking into other tests.
        System.clearProperty(WatchSimulator.SAMPLES_PROPERTY);
        WatchSimulator.reset();
    }

    @Test
    public void versionLinksAndWatchLogCopy() throws Exception {
        // A one-element array lets connectFromDialog hand back the MainActivity it opened.
        MainActivity[] main = new MainActivity[1];
        connectFromDialog("src/test/resources/watch/watch3-logs.json", main);
        // Waits for the home tab to stop refreshing before switching tabs, so no pending refresh
        // runs against the mine tab.
        await(() -> !HomeFragment.refreshing);
        main[0].findViewById(R.id.content_rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the tab's help link
        main[0].findViewById(R.id.ll_help_question).performClick();
        // follow returns the started screen, whose intent carries the URL that was opened.
        assertEquals(URLS.FAQ, follow(main[0], CustomWebViewActivity.class).getIntent().getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle();
        main[0].findViewById(R.id.ll_about).performClick();
        AboutActivity about = follow(main[0], AboutActivity.class);

        // The version text is compared exactly, including its prefix.
        assertEquals("Version V1.0.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());

        // the two links open the cloud's agreement and privacy statement
        TextView agreements = about.findViewById(R.id.tv_agreements);
        Spanned text = (Spanned) agreements.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorted by span start so links[0] is the first link in the text, whatever order getSpans
        // returns.
        Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        links[0].onClick(agreements);
        assertEquals("http://127.0.0.1:1337/hiresearch/consents/user-agreement-v1.html",
                follow(about, CustomWebViewActivity.class).getIntent().getStringExtra("url"));
        links[1].onClick(agreements);
        assertEquals("http://127.0.0.1:1337/hiresearch/consents/privacy-statement-v1.html",
                follow(about, CustomWebViewActivity.class).getIntent().getStringExtra("url"));

        // the hidden log entry: the watch's log file is copied to the app's log folder and the Health app's
        File own = new File(about.getExternalFilesDir(null), "xlogs/syncLog");
        // A second copy goes under this package path in external storage; both copies must appear
        // before the test goes on.
        File health = new File(Environment.getExternalStorageDirectory(),
                "android/data/com.huawei.health/files/huaweisystem/com.huawei.health/com.huawei.health/com.study.respiratory/xlogs/syncLog");
        about.findViewById(R.id.tv_smart_log).performClick();
        // The copy runs off the test thread, so the test polls until a file with the expected name
        // exists under both folders.
        await(() -> copy(own) != null && copy(health) != null);
        byte[] sent = Files.readAllBytes(Paths.get(LOG));
        assertArrayEquals(sent, Files.readAllBytes(copy(own)));
        assertArrayEquals(sent, Files.readAllBytes(copy(health)));
        // a minute with no further file ends the copy
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("日志拷贝完成", ShadowToast.getTextOfLatestToast());
    }

    /** The copy of the log file under dir (in its Log<time> folder), or null. */
    private static Path copy(File dir) {
        // Files.walk fails on a missing folder, so a folder not created yet yields an empty
        // stream; the stream is closed by try-with-resources.
        try (Stream<Path> files = dir.exists() ? Files.walk(dir.toPath()) : Stream.empty()) {
            // Matches on the file name alone, because the copy sits somewhere below dir in a
            // time-named folder.
            return files.filter(p -> p.getFileName().toString().equals("resp_zip_1.zip")).findFirst().orElse(null);
        } catch (IOException e) {
            // A walk error counts as not found yet, so the polling above simply tries again.
            return null;
        }
    }

    @Test
    public void hiddenHelpAndDebugScreensStart() {
        // the about page's hidden "data sync test" entry
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The tap only has to start ParseTestActivity; follow fails the test if some other screen
        // starts.
        about.findViewById(R.id.tv_test_parse).performClick();
        follow(about, ParseTestActivity.class);

        // the help page's questions
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.question_connect_device).performClick();
        follow(help, HelpDetailActivity.class);
        help.findViewById(R.id.question_wear_device).performClick();
        follow(help, HelpTestActivity.class);

        // screens that nothing reachable opens: each starts (the measuring ones on a watch's measure data) and closes
        for (Class<? extends Activity> screen : Arrays.asList(TestForHSActivity.class, StartDeviceDetectionActivity.class,
                AlgResultActivity2.class, SmartDeviceBreatheCollectGangedActivity.class,
                SmartPhysiologicalCollectGangedActivity.class, DeviceInfoActivity.class, InputInfoActivity.class,
                AgreementsActivity.class)) {
            // Each screen gets the same watch MeasureData, whether or not it reads it.
            Intent intent = new Intent(about, screen);
            MeasureData.boxing(intent, new MeasureData(true, "HUAWEI WATCH 3-B7E", "2.0.0.200"));
            ActivityController<? extends Activity> started = Robolectric.buildActivity(screen, intent).setup();
            // The class name is the assertion message, so a failure names the screen that closed
            // itself at start.
            assertFalse(screen.getSimpleName(), started.get().isFinishing());
            // Runs the rest of the lifecycle so each screen's pause, stop and destroy code is
            // exercised too.
            started.pause().stop().destroy();
        }
        // The service is created and given one start command, with flags 0 and start id 1.
        Robolectric.buildService(TestService.class).create().startCommand(0, 1);
    }
}
