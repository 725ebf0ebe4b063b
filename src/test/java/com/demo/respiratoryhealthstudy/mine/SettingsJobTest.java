/*
 * Exercises the settings screen reached from the main tab; each test starts from
 * Participant.joined followed by openSettings. Dialog confirmations go through confirm, which
 * finds the DialogFragment by its tag in the framework fragment manager and taps its confirm view.
 * confirm idles before the lookup so the fragment is attached, and after the tap so its work runs.
 * The logout test checks which state is cleared and which survives. The quit test polls until the
 * stored user row is gone before asserting.
 */
package com.demo.respiratoryhealthstudy.mine;

import static com.demo.respiratoryhealthstudy.mine.Participant.follow;
import static com.demo.respiratoryhealthstudy.mine.Participant.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;

import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.mine.activity.PrivacyActivity;
import com.demo.respiratoryhealthstudy.mine.activity.SettingActivity;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.manager.ProductImproveSettings;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.parse.ParseUser;
import com.study.respiratory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * Settings reached from the "mine" tab: the product-improvement switch, logging out, quitting the study.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void privacySwitchIsStoredAndLogoutClearsTheSession() throws Exception {
        Participant.joined();
        SettingActivity settings = openSettings();

        settings.findViewById(R.id.tv_privacy).performClick();
        Activity privacy = follow(settings, PrivacyActivity.class);
        // The switch starts on for a newly joined participant, so one tap must turn it off.
        assertTrue(ProductImproveSettings.isJoinProductImprove());
        privacy.findViewById(R.id.iv_join_switch).performClick();
        idle();
        assertFalse(ProductImproveSettings.isJoinProductImprove());

        settings.findViewById(R.id.tv_logout).performClick();
        // Confirming the dialog tagged "LoginOut" is what leads to LoginActivity below.
        confirm(settings, "LoginOut");
        follow(settings, LoginActivity.class);
        assertNull(ParseUser.getCurrentUser());
        // Both sessions must be gone: Parse's current user and the session BridgeManager2 holds
        // for this project's code.
        assertNull(BridgeManager2.getInstance(URLS.PROJECT_CODE).getAuthenticationProvider().getUserSessionInfo());
        assertFalse(StateHelper.hasLogin());
        // the settings kept across a logout
        assertFalse(ProductImproveSettings.isJoinProductImprove());
        assertTrue(StateHelper.hasSignedContract());
    }

    @Test
    public void quittingTheStudyQuitsTheCloudProjectAndClearsLocalState() throws Exception {
        Participant.joined();
        SettingActivity settings = openSettings();

        settings.findViewById(R.id.tv_quit).performClick();
        // Quitting asks twice; "warningDialog" can only be found after the first confirm has been
        // idled.
        confirm(settings, "QuitProjectDialog");
        confirm(settings, "warningDialog");
        // Polls at most 100 times with 50 ms sleeps and idling until the user row is deleted; if
        // it never is, the assertions below fail.
        for (int i = 0; i < 100 && UserInfoBeanDB.getInstance().getUserInfo() != null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(settings.getString(R.string.prompt_quit_project_success), ShadowToast.getTextOfLatestToast());
        assertNull(UserInfoBeanDB.getInstance().getUserInfo());
        assertNull(BridgeManager2.getInstance(URLS.PROJECT_CODE).getAuthenticationProvider().getUserSessionInfo());
        assertNull(ParseUser.getCurrentUser());
        assertFalse(StateHelper.hasSignedContract());
        assertTrue(settings.isFinishing());
    }

    private static SettingActivity openSettings() {
        // Requires Participant.joined to have run first, because openMain expects the launcher to
        // route to MainActivity.
        MainActivity main = Participant.openMain();
        main.findViewById(R.id.content_rb_mine).performClick();
        idle();
        main.findViewById(R.id.ll_setting).performClick();
        return follow(main, SettingActivity.class);
    }

    private static void confirm(Activity activity, String dialogTag) {
        idle();
        // findFragmentByTag returns null for a wrong tag or a dialog not yet shown; getView then
        // throws NullPointerException and fails the test.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(dialogTag);
        dialog.getView().findViewById(R.id.tv_dialog_confirm).performClick();
        idle();
    }
}
