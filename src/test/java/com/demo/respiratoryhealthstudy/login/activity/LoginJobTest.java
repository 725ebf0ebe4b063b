/*
 * Tests login. In the first test, an account that joined earlier and has a profile and one test
 * result on Parse signs in on a device with no local data, and the user, profile and history must
 * come back. In the second test, a failing account sign-in leaves the user on the login screen.
 * `joinedBefore` builds the cloud side and then wipes the local state. `openLogin` and `signIn`
 * drive the screens. The `hms.openId` system property picks the account and is cleared after each
 * test. `await` is public and also used by JoinStudyJobTest.
 */
package com.demo.respiratoryhealthstudy.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.activity.SplashActivity;
import com.demo.respiratoryhealthstudy.manager.LoginFacade;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.ParseSyncTools;
import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.misanix.common.callback.LoginListener;
import com.parse.ParseObject;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Log in from the login screen the app opens, and get the cloud history back.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @After
    public void tearDown() {
        System.clearProperty("hms.openId");
    }

    /**
     * Polls up to 600 times; each round sleeps 20 ms of real time and advances the main looper by
     * 100 ms. That is at most about 12 s real time and 60 s looper time. A condition that is
     * already true returns without idling. The final assert turns a timeout into a test failure.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the launcher with the guide seen and the agreement signed: the app shows the login screen. */
    private static LoginActivity openLogin() {
        StateHelper.setFirstStartState();
        StateHelper.setSignedContractState(true);
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // A second on the main looper lets the splash screen's posted work run before its started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Taps login and returns the account sign-in screen's answer to the screen. */
    private static void signIn(LoginActivity login) {
        login.findViewById(R.id.loginButton).performClick();
        Intent accountScreen = shadowOf(login).getNextStartedActivity();
        // The account screen started by the tap is answered with RESULT_OK and an empty intent.
        shadowOf(login).receiveResult(accountScreen, Activity.RESULT_OK, new Intent());
    }

    /** An earlier install: joined at the research cloud; the profile and one test result on Parse. */
    private static String joinedBefore(String openId) throws Exception {
        // Signs in and joins the project on the research cloud; blockingFirst waits for each
        // reply, and the join reply carries the health code.
        BridgeManager bridge = BridgeManager2.getInstance(URLS.PROJECT_CODE);
        bridge.getAuthenticationProvider().signIn(new HWSignIn(URLS.PROJECT_CODE, openId, "at", null)).blockingFirst();
        String healthCode = bridge.getStudyProjectProvider().join(new HWJoinInfo(openId)).blockingFirst().getData().getHealthCode();
        UserInfoManager.getInstance().setHealthCode(healthCode);
        // One flag per asynchronous callback: index 0 for login success, index 1 for the upload.
        // An array because the callbacks can only capture effectively final variables.
        boolean[] done = new boolean[2];
        LoginFacade.getInstance().addListener(new LoginListener() {
            @Override
            public void onLoginSuccess() {
                // Only success sets the flag; cancel and error leave it false, so the await below
                // fails on timeout.
                done[0] = true;
            }

            @Override
            public void onLoginCancel() {
            }

            @Override
            public void onLoginError(Throwable e) {
            }
        }).login();
        await(() -> done[0]);
        UserInfoBean bean = new UserInfoBean();
        bean.setUserName("old name");
        bean.setHeight(172);
        // The profile (name and height 172) is copied into a USER_INFO_BEAN Parse row and saved
        // synchronously.
        ParseObject row = new ParseObject("USER_INFO_BEAN");
        UserInfoManager.getInstance().fillParseObject(bean, row);
        row.save();
        // The result is dated one minute back, and its id is the health code, "_" and that time.
        // For example, health code "hc" and time 1000 give "hc_1000".
        long time = System.currentTimeMillis() - 60_000;
        ParseSyncTools.getInstance().syncUploadActiveResult(new InitiativeTestResult(healthCode + "_" + time, time,
                healthCode, 2, 3, 4, 36.6f, 17.5f, null, null, null, true, 0.25f, 0.5f, 0.125f, 0.75f, null, false, false),
                new QueryListener() {
                    @Override
                    public void onQueryFail() {
                    }

                    @Override
                    public void onSuccess() {
                        done[1] = true;
                    }

                    @Override
                    public void onSessionInValid() {
                    }
                });
        // Waits for the upload's onSuccess; a failed or invalid-session upload leaves the flag
        // false and fails on timeout.
        await(() -> done[1]);
        // a new phone: nothing local, no Parse session
        LoginFacade.getInstance().logOut();
        LoginFacade.getInstance().reset();
        UserInfoManager.getInstance().resetHealthCode();
        InitiativeTestResultDB.getInstance().getDao().deleteAll();
        // The health code is returned after local state has been reset, so the test can compare
        // against what login restores.
        return healthCode;
    }

    @Test
    public void loginRestoresTheUserAndTheCloudHistory() throws Exception {
        String openId = "open-" + UUID.randomUUID();
        System.setProperty("hms.openId", openId);
        String healthCode = joinedBefore(openId);

        LoginActivity login = openLogin();
        signIn(login);
        // Login finishes asynchronously after the account answer, so the test polls until a screen
        // has been started.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(healthCode, UserInfoManager.getInstance().getHealthCode());
        UserInfoBean row = UserInfoBeanDB.getInstance().getDao().load(healthCode);
        assertEquals("old name", row.getUserName());
        assertEquals(172, row.getHeight());
        // Exactly one local result for this health code: the one uploaded in joinedBefore,
        // restored from the cloud.
        assertEquals(1, InitiativeTestResultDB.getInstance().getDao().queryBuilder()
                .where(InitiativeTestResultDao.Properties.HealthCode.eq(healthCode)).count());

        // the next start goes straight to the main screen
        Application app = RuntimeEnvironment.getApplication();
        // A second launch with the now-stored login must send the splash screen straight to
        // MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedAccountSignInShowsItsMessageAndStays() {
        // With an empty open id, the test expects the account sign-in to fail.
        System.setProperty("hms.openId", "");
        LoginActivity login = openLogin();
        signIn(login);
        // Runs the pending main-looper work so the failure toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(login.getString(R.string.fail_hms_auth), ShadowToast.getTextOfLatestToast());
        // Nothing started and the screen not finishing means the user stays on login.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!login.isFinishing());
    }
}
