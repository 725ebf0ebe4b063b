/*
 * Drives a new account from the launcher through login, the project introduction and the profile
 * form into the main screen, then checks the joined user in the local database and on Parse.
 * `open` checks that an intent targets the expected screen and builds that screen. `pick` taps a
 * picker row and gives the picker's result back to the screen that started it. `isMain` recognises
 * the main-screen intent. Waiting is done with the polling `await` from LoginJobTest. The test
 * sets the `hms.openId` system property and `tearDown` clears it.
 */
package com.demo.respiratoryhealthstudy.login.activity;

import static com.demo.respiratoryhealthstudy.login.activity.LoginJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.activity.SplashActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.mine.activity.CityPickerActivity;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.mine.activity.ProvincePickerActivity;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;

/**
 * A new account signs in, fills the profile form and joins the study.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinStudyJobTest {

    @After
    public void tearDown() {
        // Cleared after the test so the next test in the same JVM does not sign in with this run's
        // account id.
        System.clearProperty("hms.openId");
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) throws InterruptedException {
        // A wrong navigation fails here, with both class names, instead of failing later on a
        // missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        await(() -> true);
        return activity;
    }

    /** Taps the row of the picker's list and hands the picker's answer back to the screen that asked. */
    private static void pick(Activity asker, Activity picker, int list, int row) {
        ((ViewGroup) picker.findViewById(list)).getChildAt(row).performClick();
        // The picker's result code and intent are read from its shadow after the tap. They are
        // handed to the asker as the answer to the intent the asker started most recently.
        // getNextStartedActivity also removes that intent from the asker's queue, so a nested
        // picker must be answered before the one that opened it.
        ShadowActivity shadow = shadowOf(picker);
        shadowOf(asker).receiveResult(shadowOf(asker).getNextStartedActivity(), shadow.getResultCode(), shadow.getResultIntent());
    }

    private static boolean isMain(Intent next) {
        // Null-safe because getNextStartedActivity returns null once nothing is left in the queue.
        return next != null && next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void newAccountJoinsTheStudy() throws Exception {
        // A random open id gives each run an account with no health code yet.
        System.setProperty("hms.openId", "open-" + UUID.randomUUID());
        // Guide marked as seen and agreement as signed, so the splash screen goes to login and not
        // to the guide or the agreement.
        StateHelper.setFirstStartState();
        StateHelper.setSignedContractState(true);
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), SplashActivity.class);
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        LoginActivity login = open(shadowOf(splash).getNextStartedActivity(), LoginActivity.class);
        login.findViewById(R.id.loginButton).performClick();
        // Answers the account sign-in screen that the tap started with RESULT_OK and an empty
        // intent.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // Login moves on asynchronously, so the test polls until it has started its next screen.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        // no health code yet: the project introduction, then the form prefilled from the research profile
        ProjectIntroductionActivity intro = open(shadowOf(login).getNextStartedActivity(), ProjectIntroductionActivity.class);
        intro.findViewById(R.id.joinView).performClick();
        PersonalInfoActivity form = open(shadowOf(intro).getNextStartedActivity(), PersonalInfoActivity.class);
        TextView height = form.findViewById(R.id.tv_height);
        // The form fills in asynchronously, so the height text is polled until it reads "175cm".
        await(() -> "175cm".equals(height.getText().toString()));
        assertTrue(((RadioButton) form.findViewById(R.id.rb_male)).isChecked());

        // the city is still missing: refused
        form.findViewById(R.id.btn_join).performClick();
        // A refusal is recognised by the toast text and by no screen having been started.
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).peekNextStartedActivity());

        // province and city from province.json
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap filter
        form.findViewById(R.id.ll_city).performClick();
        // peek leaves the province picker's intent queued; `pick` consumes it from the form's
        // queue later, at the second pick call.
        ProvincePickerActivity provinces = open(shadowOf(form).peekNextStartedActivity(), ProvincePickerActivity.class);
        ((ViewGroup) provinces.findViewById(R.id.ll_all_area)).getChildAt(0).performClick();
        // Likewise the city picker's intent stays in the province picker's queue for the first
        // pick call.
        CityPickerActivity cities = open(shadowOf(provinces).peekNextStartedActivity(), CityPickerActivity.class);
        // Cities are answered first, because the province picker started the city picker and must
        // have its answer before it answers the form.
        pick(provinces, cities, R.id.ll_city_list, 0);
        pick(form, provinces, R.id.ll_all_area, 0);
        String city = ((TextView) form.findViewById(R.id.tv_city)).getText().toString();
        // The city label must no longer show the not_edit text; the label itself is the failure
        // message.
        assertFalse(city, city.equals(form.getString(R.string.not_edit)));

        // Another second on the main looper, so the second join tap is not dropped as a double
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        form.findViewById(R.id.btn_join).performClick();
        // (the province picker's location permission request is started too)
        boolean[] main = new boolean[1];
        // Each poll consumes one started intent, and the permission request can come first. `|=`
        // keeps the flag true once the main-screen intent has been seen. For example, poll 1
        // returns the permission intent (false), poll 2 returns MainActivity (true), and later
        // polls return null without clearing it.
        await(() -> main[0] |= isMain(shadowOf(form).getNextStartedActivity()));
        String healthCode = UserInfoManager.getInstance().getHealthCode();
        assertFalse(TextUtils.isEmpty(healthCode));
        // The local row is written asynchronously after the health code is set, so the test polls
        // for it.
        await(() -> UserInfoBeanDB.getInstance().getDao().load(healthCode) != null);
        UserInfoBean row = UserInfoBeanDB.getInstance().getDao().load(healthCode);
        assertEquals(healthCode, row.getHealthCode());
        assertEquals(175, row.getHeight());
        // The Parse row is found by health code; its city and height must match the local row.
        ParseObject remote = ParseQuery.getQuery("USER_INFO_BEAN").whereEqualTo("healthCode", healthCode).getFirst();
        assertEquals(row.getCity(), remote.getString("city"));
        assertEquals(175, remote.getInt("height"));
    }
}
