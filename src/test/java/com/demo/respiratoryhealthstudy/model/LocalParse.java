/*
 * Sets up a logged-in participant for tests that talk to a local Parse server. The static block
 * points the "parse.server" property at the local address unless it is already set. ensureServer
 * probes the health endpoint and runs the start script only when that probe fails.
 * signInJoinAndLogin signs in and joins at the research cloud, then drives the app's LoginFacade
 * to a Parse login. All waits go through await, which idles the main looper between short latch
 * polls, and Outcome connects that wait to QueryListener results.
 */
package com.demo.respiratoryhealthstudy.model;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.demo.respiratoryhealthstudy.manager.LoginFacade;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.misanix.common.callback.LoginListener;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: the local parse-server (started by stubs/parse-server/start.sh when it is down), a user signed in
 * and joined at the research cloud stand-in, and that user logged in to Parse through the app's LoginFacade.
 */
public final class LocalParse {
    /**
     * Used only when no "parse.server" system property was supplied.
     */
    static final String SERVER = "http://127.0.0.1:1337/parse";

    private LocalParse() {
    }

    static {
        // Runs once at class load, so a value already set, for example on the command line, is
        // kept.
        if (System.getProperty("parse.server") == null) {
            System.setProperty("parse.server", SERVER);
        }
    }

    static void ensureServer() throws Exception {
        if (healthy()) {
            return;
        }
        File root = new File(".").getAbsoluteFile();
        Process p = new ProcessBuilder("bash", "stubs/parse-server/start.sh").directory(root).inheritIO().start();
        // Fails if the script runs longer than 300 seconds, exits non-zero, or leaves the server
        // unhealthy; the && order keeps exitValue from being called on a still-running process,
        // where it would throw IllegalThreadStateException.
        assertTrue("parse-server did not start", p.waitFor(300, TimeUnit.SECONDS) && p.exitValue() == 0 && healthy());
    }

    private static boolean healthy() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("parse.server") + "/health").openConnection();
            // Only a connect timeout is set; any exception, such as a refused connection while the
            // server is down, counts as unhealthy.
            c.setConnectTimeout(2000);
            return c.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Signs a new account in at the research cloud, joins the study and logs in to Parse; returns the health code.
     */
    public static String signInJoinAndLogin() throws Exception {
        ensureServer();
        BridgeManager bridge = BridgeManager2.getInstance(URLS.PROJECT_CODE);
        // A random open id gives every call a new account, so tests do not share cloud or Parse
        // users.
        String openId = "open-" + UUID.randomUUID();
        // blockingFirst waits for the sign-in so the join below runs on an established session.
        bridge.getAuthenticationProvider().signIn(new HWSignIn(URLS.PROJECT_CODE, openId, "at", "ac")).blockingFirst();
        String healthCode = bridge.getStudyProjectProvider().join(new HWJoinInfo(openId)).blockingFirst().getData().getHealthCode();
        // The user manager is reloaded and given the joined health code before the Parse login
        // starts.
        UserInfoManager.getInstance().loadUserInfo();
        UserInfoManager.getInstance().setHealthCode(healthCode);

        LoginFacade.getInstance().reset();
        CountDownLatch done = new CountDownLatch(1);
        // A one-slot array lets the anonymous listener record an error; a cancel counts down with
        // no error, so it passes as success.
        Throwable[] error = new Throwable[1];
        LoginFacade.getInstance().addListener(new LoginListener() {
            @Override
            public void onLoginSuccess() {
                done.countDown();
            }

            @Override
            public void onLoginCancel() {
                done.countDown();
            }

            @Override
            public void onLoginError(Throwable e) {
                error[0] = e;
                done.countDown();
            }
        });
        LoginFacade.getInstance().login();
        await(done);
        if (error[0] != null) {
            throw new AssertionError("Parse login failed", error[0]);
        }
        return healthCode;
    }

    /** Waits for the latch, running the main looper meanwhile (Parse's callbacks arrive there). */
    public static void await(CountDownLatch latch) throws InterruptedException {
        // Total budget of 30 seconds: each round waits 20 ms on the latch, runs queued main-looper
        // work, then fails once the deadline has passed.
        long end = System.currentTimeMillis() + 30_000;
        while (!latch.await(20, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /** A listener that records its one outcome. */
    static final class Outcome implements QueryListener {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written by whichever callback fires and read after the latch opens; a second callback
         * would overwrite it.
         */
        volatile String result;

        @Override
        public void onQueryFail() {
            result = "fail";
            done.countDown();
        }

        @Override
        public void onSuccess() {
            result = "success";
            done.countDown();
        }

        @Override
        public void onSessionInValid() {
            result = "session invalid";
            done.countDown();
        }

        String await() throws InterruptedException {
            LocalParse.await(done);
            return result;
        }
    }
}
