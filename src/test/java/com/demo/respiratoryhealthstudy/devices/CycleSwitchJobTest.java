package com.demo.respiratoryhealthstudy.devices;

import static com.demo.respiratoryhealthstudy.devices.WatchBindJobTest.UUID;
import static com.demo.respiratoryhealthstudy.devices.WatchBindJobTest.connectFromDialog;
import static com.demo.respiratoryhealthstudy.main.activity.MainShellJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.demo.respiratoryhealthstudy.devices.activity.WatchDetailActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.huawei.wearengine.WatchSimulator;
import com.huawei.wearengine.device.Device;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The periodic-measurement switch on the watch's screen: on at binding, kept when another device disconnects, then
 * off by hand; refused by the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class CycleSwitchJobTest {

    @After
    public void tearDown() {
        System.clearProperty(WatchSimulator.SAMPLES_PROPERTY);
        WatchSimulator.reset();
    }

    private static boolean capacityOpen() {
        return WatchHelper.getInstance().getWatch(UUID).isCapacityOpen();
    }

    @Test
    public void switchFollowsTheWatchReply() throws Exception {
        Intent detail = connectFromDialog("src/test/resources/watch/watch3.json", new MainActivity[1]);
        // stored as off, so that the reply to the binding's "on" shows
        WatchHelper.getInstance().updateWatchCapacityState(UUID, false);

        // binding opens the watch's screen with key_init: the switch is sent on; the watch's reply saves it
        WatchDetailActivity screen = Robolectric.buildActivity(WatchDetailActivity.class, detail).setup().get();
        CompoundButton toggle = screen.findViewById(R.id.functionSwitch);
        await(WatchSwitchState.open(true));
        assertTrue(toggle.isChecked());
        // another device's disconnect leaves the switch as it is
        Device other = new Device();
        other.setUuid("other");
        LocalBroadcastManager.getInstance(screen).sendBroadcast(
                new Intent("com.app.action.ACTION.DEVICE_DISCONNECT").putExtra("device", other));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toggle.isChecked());
        assertTrue(capacityOpen());

        // off by hand: sent, answered, saved
        toggle.setChecked(false);
        await(WatchSwitchState.open(false));
        assertFalse(toggle.isChecked());
    }

    @Test
    public void refusedSwitchRollsBack() throws Exception {
        // the watch app's privacy statement is not agreed to on the watch: it answers the switch with 226002
        Intent detail = connectFromDialog("src/test/resources/watch/watch3-privacy.json", new MainActivity[1]);
        WatchHelper.getInstance().updateWatchCapacityState(UUID, false);

        WatchDetailActivity screen = Robolectric.buildActivity(WatchDetailActivity.class, detail).setup().get();
        CompoundButton toggle = screen.findViewById(R.id.functionSwitch);
        // binding's "on" is refused: the switch goes back off, the privacy notice shows
        await(() -> !toggle.isChecked());
        assertEquals("开启失败", ShadowToast.getTextOfLatestToast());
        assertNotNull(screen.getFragmentManager().findFragmentByTag("privacy"));
        // the wish stays stored as on: the watch's later 336001 (agreed) turns the switch on again
        assertTrue(capacityOpen());
    }

    private static final class WatchSwitchState {
        static java.util.function.BooleanSupplier open(boolean open) {
            return () -> capacityOpen() == open;
        }
    }
}
