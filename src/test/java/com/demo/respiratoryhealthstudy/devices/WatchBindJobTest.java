/*
 * Tests binding a simulated watch. connectFromDialog loads a samples file into WatchSimulator,
 * clears saved watches, logs in, opens main, waits for the new-device dialog and taps connect. It
 * returns the intent main starts next. One test follows a working watch to its detail screen, the
 * devices tab, the help pages and removal. The other uses an outdated watch and expects the
 * link-error screen, which leads to the update course. tearDown clears the samples property and
 * resets the simulator after each test.
 */
package com.demo.respiratoryhealthstudy.devices;

import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.await;
import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.dismissScopeGuide;
import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.follow;
import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.logIn;
import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.openMain;
import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.respiratoryhealthstudy.devices.activity.AboutPeriodMeasurementActivity;
import com.demo.respiratoryhealthstudy.devices.activity.DeviceUpdateCourseActivity;
import com.demo.respiratoryhealthstudy.devices.activity.LinkCourseActivity;
import com.demo.respiratoryhealthstudy.devices.activity.LinkErrorActivity;
import com.demo.respiratoryhealthstudy.devices.activity.SupportDeviceActivity;
import com.demo.respiratoryhealthstudy.devices.activity.WatchDetailActivity;
import com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragment;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.dialog.NewDeviceDialog;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.huawei.wearengine.WatchSimulator;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Binding the simulated watch from the new-watch dialog, the devices tab and removal.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchBindJobTest {
    /**
     * The address of the watch in the watch3 samples. CycleSwitchJobTest imports it too.
     */
    static final String UUID = "00:11:22:33:44:66";

    @After
    public void tearDown() {
        System.clearProperty(WatchSimulator.SAMPLES_PROPERTY);
        WatchSimulator.reset();
    }

    /** Main with the watch of the samples file connected; its new-watch dialog's "connect" is tapped. */
    public static Intent connectFromDialog(String samples, MainActivity[] main) throws Exception {
        // The samples path is set before the simulator is reset. tearDown undoes both.
        System.setProperty(WatchSimulator.SAMPLES_PROPERTY, samples);
        WatchSimulator.reset();
        WatchHelper.getInstance().deleteAll(); // the DB session outlives a test: no watch saved yet
        logIn();
        // The array works as an out-parameter, so callers get the main activity as well as the
        // returned intent.
        main[0] = openMain();
        dismissScopeGuide();
        // Waits until the newest dialog is a NewDeviceDialog and is showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof NewDeviceDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.connect).performClick();
        // Idling runs the work posted by the click, so the activity start is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main[0]).getNextStartedActivity();
    }

    @Test
    public void bindShowRemoveWatch() throws Exception {
        MainActivity[] main = new MainActivity[1];
        Intent detail = connectFromDialog("src/test/resources/watch/watch3.json", main);
        assertEquals(WatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        // After connecting, the watch is no longer new, meaning it is saved.
        assertFalse(WatchHelper.getInstance().isNewWatch(UUID));

        // the devices tab lists the saved watch, connected
        main[0].findViewById(R.id.content_rb_devices).performClick();
        assertTrue(visible(main[0]) instanceof DevicesFragment);
        RecyclerView list = main[0].findViewById(R.id.rv_my_devices);
        // Waits for both the adapter count and the laid-out child, because the adapter can hold
        // the item before the row view exists.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("HUAWEI WATCH 3-B7E", ((TextView) list.getChildAt(0).findViewById(R.id.devName)).getText().toString());
        assertEquals("已连接", ((TextView) list.getChildAt(0).findViewById(R.id.devState)).getText().toString());

        // the tab's help: the connection course, and a supported watch's page with its shop link
        main[0].findViewById(R.id.tv_link_course).performClick();
        follow(main[0], LinkCourseActivity.class);
        RecyclerView support = main[0].findViewById(R.id.rv_support_devices);
        await(() -> support.getChildCount() == 1);
        support.getChildAt(0).performClick();
        SupportDeviceActivity supported = follow(main[0], SupportDeviceActivity.class);
        assertEquals("HUAWEI WATCH 3 系列 | 一表万象", ((TextView) supported.findViewById(R.id.actionView)).getText().toString());
        supported.findViewById(R.id.descriptionView).performClick();
        // The supported watch's description must open the web view with the shop page as its url
        // extra.
        assertEquals("https://m.vmall.com/product/10086130100919.html", follow(supported, CustomWebViewActivity.class).getIntent().getStringExtra("url"));

        // the watch's screen: the periodic measurement's help; remove deletes the row
        WatchDetailActivity screen = Robolectric.buildActivity(WatchDetailActivity.class, detail).setup().get();
        screen.findViewById(R.id.usage).performClick();
        follow(screen, AboutPeriodMeasurementActivity.class);
        screen.findViewById(R.id.remove).performClick();
        // Removal makes the watch new again and closes the screen.
        assertTrue(WatchHelper.getInstance().isNewWatch(UUID));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tooOldWatchLeadsToUpdateCourse() throws Exception {
        MainActivity[] main = new MainActivity[1];
        // The old-watch samples use another address, 00:11:22:33:44:77, which must stay unsaved.
        Intent error = connectFromDialog("src/test/resources/watch/watch3-old.json", main);
        assertEquals(LinkErrorActivity.class.getName(), error.getComponent().getClassName());
        assertTrue(WatchHelper.getInstance().isNewWatch("00:11:22:33:44:77"));

        Activity screen = Robolectric.buildActivity(LinkErrorActivity.class, error).setup().get();
        screen.findViewById(R.id.courseView).performClick();
        // The course button on the error screen must start the update course.
        assertEquals(DeviceUpdateCourseActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
