/*
 * Runs two end-to-end session checks against the local bridge, Parse and push fakes. The first
 * signs in and joins to obtain a health code, logs in through LoginFacade, stores the union id,
 * opens a screen and delivers a push token. It waits until both token stores hold that token, then
 * overwrites the Parse row as another phone would and advances the main looper past the poll. The
 * second changes the phone's account through system properties before opening the main screen;
 * tearDown clears those properties.
 */
package com.demo.respiratoryhealthstudy.main.service;

import static com.demo.respiratoryhealthstudy.login.activity.LoginJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.main.activity.OffLineDialogActivity;
import com.demo.respiratoryhealthstudy.manager.LoginFacade;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.mine.Participant;
import com.demo.respiratoryhealthstudy.mine.activity.AboutActivity;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.cloud.LocalCloud;
import com.huawei.hms.support.account.AccountAuthManager;
import com.misanix.common.callback.LoginListener;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The push token goes to the research cloud and the Parse token class; another device's token for the
 * same user ends in the re-login dialog and the logout; so does another account on the phone at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionUpkeepJobTest {

    @After
    public void tearDown() {
        // The second test sets these; clearing them keeps later tests in the same JVM on the
        // default account.
        System.clearProperty("hms.openId");
        System.clearProperty("hms.unionId");
    }

    private static ParseObject tokenRow(String healthCode) throws Exception {
        // getFirst throws when no row matches, which is why the polling lambda below catches and
        // returns false.
        return ParseQuery.getQuery("CLASS_TOKEN").whereEqualTo("healthCode", healthCode).getFirst();
    }

    @Test
    public void anotherDevicesTokenEndsTheSession() throws Exception {
        BridgeManager bridge = BridgeManager2.getInstance(URLS.PROJECT_CODE);
        // blockingFirst waits for the first emission of each call; the health code returned by
        // join keys the token rows and the local cloud lookup.
        bridge.getAuthenticationProvider().signIn(new HWSignIn(URLS.PROJECT_CODE, "open-21", "at", null)).blockingFirst();
        String healthCode = bridge.getStudyProjectProvider().join(new HWJoinInfo("open-21")).blockingFirst().getData().getHealthCode();
        UserInfoManager.getInstance().setHealthCode(healthCode);
        // A one-element array, because the anonymous listener cannot assign a local variable;
        // await below reads the flag it sets.
        boolean[] loggedIn = new boolean[1];
        LoginFacade.getInstance().addListener(new LoginListener() {
            @Override
            public void onLoginSuccess() {
                loggedIn[0] = true;
            }

            @Override
            public void onLoginCancel() {
            }

            @Override
            public void onLoginError(Throwable e) {
            }
        }).login();
        await(() -> loggedIn[0]);
        StateHelper.setLoginState(true);
        // as the login screen stores it; the silent sign-in on coming to the foreground compares it
        SPUtil.putData("key_user_union_id", AccountAuthManager.account().getUnionId());
        // setup drives the screen through resume, so it is in the foreground when the dialog is
        // shown and its fragment manager can be searched.
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();

        // the push kit hands over this phone's token
        Robolectric.buildService(PushMessageService.class).create().get().onNewToken("token-this-phone");
        // The token must reach the local cloud store and then the Parse row before the row is
        // overwritten; otherwise the poll could see the old value.
        await(() -> "token-this-phone".equals(LocalCloud.init(RuntimeEnvironment.getApplication()).getDeviceToken(healthCode)));
        await(() -> {
            // Until the row exists tokenRow throws, so an exception counts as not yet.
            try {
                return "token-this-phone".equals(tokenRow(healthCode).getString("pushToken"));
            } catch (Exception e) {
                return false;
            }
        });

        // another phone logs in to the same account; the next poll (20 s) finds its token
        ParseObject row = tokenRow(healthCode);
        row.put("pushToken", "token-other-phone");
        row.save();
        // 21 s of looper time passes the 20 s poll interval at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        await(() -> screen.getFragmentManager().findFragmentByTag("ShowReLoginDialog") != null);
        // the back key leaves it open: it is not cancelable
        DialogFragment reLogin = (DialogFragment) screen.getFragmentManager().findFragmentByTag("ShowReLoginDialog");
        // A down and an up event together make a complete back press.
        reLogin.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        reLogin.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reLogin.isAdded() && reLogin.getDialog().isShowing());
        // The session is already over while the dialog stays open: the login flag is cleared and
        // no Parse user remains.
        assertFalse(StateHelper.hasLogin());
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void anotherAccountAtTheNextStartEndsTheSession() throws Exception {
        Participant.joined();
        // the app is closed; the phone switches to another account (the app compares its union id)
        System.setProperty("hms.openId", "open-21-other");
        System.setProperty("hms.unionId", "union-21-other");

        // The notice is the screen that the main screen starts after comparing the changed
        // account.
        OffLineDialogActivity notice = Participant.follow(Participant.openMain(), OffLineDialogActivity.class);
        assertEquals(notice.getString(R.string.hw_silent_sign_in_user_change),
                ((TextView) notice.findViewById(R.id.tv_dialog_message)).getText().toString());
        // Confirming leads to the login screen, which follow asserts.
        notice.findViewById(R.id.tv_dialog_confirm).performClick();
        Participant.follow(notice, LoginActivity.class);
    }
}
