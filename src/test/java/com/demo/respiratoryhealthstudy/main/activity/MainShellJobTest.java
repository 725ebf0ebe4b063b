/*
 * Tests the main screen, reached from the splash screen with a login stored as the app stores one,
 * using a simulated watch whose sample file has no watch. It checks the startup upload and push
 * token, the four tabs, the no-watch dialog leading to the devices tab, double back to exit, and
 * the home tab dropping its watch listener when removed. Helpers for other tests are public:
 * `logIn`, `openMain`, `dismissScopeGuide`, `await`, `follow`, `bonded` and `visible`. The watch
 * simulator reads its samples through a system property that `tearDown` clears.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragment;
import com.demo.respiratoryhealthstudy.discover.fragment.FindFragment;
import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.mine.fragment.MineFragment;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.manager.ActivityStack;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.wearengine.WatchSimulator;
import com.huawei.wearengine.device.Device;
import com.study.respiratory.R;
import com.study.wearlink.HiWearKitManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The main shell: reached from the splash screen with a logged-in user, as the app stores one.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobTest {

    @After
    public void tearDown() {
        // Property cleared and simulator reset so the next test does not keep this test's samples.
        System.clearProperty(WatchSimulator.SAMPLES_PROPERTY);
        WatchSimulator.reset();
    }

    /** What LoginChecker needs to route to MainActivity: guide seen, contract signed, session, user row; the account's union id. */
    public static void logIn() {
        StateHelper.setFirstStartState();
        StateHelper.setSignedContractState(true);
        SPUtil.putData("key_user_union_id", "unionid-local"); // the HMS account of the login
        // Fully qualified because this UserInfoManager, from the bridge package, has the same
        // simple name as the imported manager.UserInfoManager.
        BridgeManager bridge = com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().getBridgeManager();
        // Signs in and joins with a fixed open id; the health code from the join goes into the
        // manager and into a local user row holding only that code.
        bridge.getAuthenticationProvider().signIn(new HWSignIn(URLS.PROJECT_CODE, "open-7", "token", null)).blockingFirst();
        String healthCode = bridge.getStudyProjectProvider().join(new HWJoinInfo("open-7")).blockingFirst().getData().getHealthCode();
        UserInfoManager.getInstance().setHealthCode(healthCode);
        UserInfoBean user = new UserInfoBean();
        user.setHealthCode(healthCode);
        UserInfoBeanDB.getInstance().save(user);
    }

    /** Splash, then the screen it opens. */
    public static MainActivity openMain() {
        ActivityStack.getInstance().finishAll(); // a fresh start: no screens of an earlier test on the stack
        // Built without an intent, as a plain start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A second on the main looper lets the splash screen route before its started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** First start: the permission guide, unless the watch's permissions were granted before; the user taps it away. */
    public static void dismissScopeGuide() throws InterruptedException {
        // Polls up to 30 rounds (5 ms sleep, 100 ms of looper time each) until a dialog is
        // showing. If none appears, it moves on without failing.
        for (int i = 0; i < 30 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Nothing is clicked when no dialog exists or the dialog has no guide view, for example
        // when the permissions were granted before.
        android.view.View guide = dialog == null ? null : dialog.findViewById(R.id.rl_guide_all);
        if (guide != null) {
            guide.performClick();
        }
        // Runs the work queued by the click so the dialog is gone before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Same loop as LoginJobTest.await but with 5 ms sleeps, so a timeout takes about 3 s of real
     * time.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void mainShellFromSplash() throws Exception {
        // The samples file describes no watch; the reset makes the simulator load it.
        System.setProperty(WatchSimulator.SAMPLES_PROPERTY, "src/test/resources/watch/no-watch.json");
        WatchSimulator.reset();
        logIn();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = openMain();
        dismissScopeGuide();

        // initData: the history upload starts and the push token is stored
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UploadParseService.class.getName(), service.getComponent().getClassName());
        assertEquals(9, service.getIntExtra("key_upload_type", 0));
        // The push token arrives asynchronously, so the test polls until it is stored and
        // non-empty.
        await(() -> !SPUtil.getData("push_token", "").isEmpty());
        assertTrue(StateHelper.hasLogin());

        // the four tabs
        assertTrue(visible(main) instanceof HomeFragment);
        main.findViewById(R.id.content_rb_find).performClick();
        assertTrue(visible(main) instanceof FindFragment);
        main.findViewById(R.id.content_rb_mine).performClick();
        assertTrue(visible(main) instanceof MineFragment);
        main.findViewById(R.id.content_rb_devices).performClick();
        assertTrue(visible(main) instanceof DevicesFragment);
        main.findViewById(R.id.content_rb_home).performClick();
        assertTrue(visible(main) instanceof HomeFragment);

        // measure with no watch: the connect dialog, whose button leads to the devices tab
        main.findViewById(R.id.begin_detect).performClick();
        // Measuring is asynchronous; the test polls until the connect dialog is the latest one and
        // is showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof DevicesConnectDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(main) instanceof DevicesFragment);

        // back twice exits
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // the home tab, once destroyed, no longer hears the watch
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        // commitNow removes it synchronously, and with no back stack the fragment is destroyed
        // before the check.
        main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        // The listener collection is a private field of the manager singleton, read through
        // reflection.
        Field listeners = HiWearKitManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertFalse(((Collection<?>) listeners.get(HiWearKitManager.getInstance())).contains(home));
    }

    /** The next screen that {@code from} opened: the expected one, started from the app's intent. */
    public static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> expected) {
        // Idles first so pending starts have been queued before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The screen is built from the app's own intent, so its extras reach the new screen.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The first bonded device that the watch manager lists under one of the given names. */
    public static Device bonded(String... names) throws InterruptedException {
        List<Device> found = new ArrayList<>();
        // Errors are ignored, so a failed lookup shows up as the await below timing out.
        HiWearKitManager.getInstance().getBondDevices(new HiWearKitManager.OnGetDeviceListener() {
            @Override
            public void onSuccess(List<Device> devices) {
                found.addAll(devices);
            }

            @Override
            public void onError(int errorCode) {
            }
        }, names);
        await(() -> !found.isEmpty());
        // Only the first device is returned, even when more match.
        return found.get(0);
    }

    /**
     * Idles first so pending fragment transactions have run. Returns the first fragment in the
     * manager's list that is added and not hidden, or null when none is.
     */
    public static androidx.fragment.app.Fragment visible(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
