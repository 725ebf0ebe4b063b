/*
 * Drives the main screen's "mine" tab under Robolectric, and separately checks
 * UpdateVersionCheck's version comparison. The first test creates a joined participant and opens
 * the main screen. It then taps the tab, the friends row and the update row in turn, idling the
 * main looper after each tap so posted work runs. The update check runs twice: first against the
 * default cloud data file, then against a temporary copy chosen through a system property. That
 * property is cleared in a finally block so later tests read the default file again. The second
 * test passes parsed VersionInfo objects straight to onCheck.
 */
package com.demo.respiratoryhealthstudy.mine;

import static com.demo.respiratoryhealthstudy.mine.Participant.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.mine.activity.FriendActivity;
import com.demo.respiratoryhealthstudy.utils.UpdateVersionCheck;
import com.google.gson.Gson;
import com.huawei.hiresearch.cloud.LocalCloud;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.study.respiratory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The "mine" tab shows the stored user, opens the friends page after the research-cloud session
 * probe, and checks for an update against the cloud's latest version (stubs/hiresearch/cloud-data.json: 1.0); a
 * newer one is offered in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHubJobTest {

    @Test
    public void headerFriendsAndUpdateCheck() throws Exception {
        // joined() must come before openMain so the launcher finds a logged-in, consented user and
        // routes to MainActivity; it also stores the name "tester" that the header check reads
        // back.
        Participant.joined();
        MainActivity main = Participant.openMain();
        main.findViewById(R.id.content_rb_mine).performClick();
        idle();

        assertEquals("tester", ((TextView) main.findViewById(R.id.mine_tv_pick)).getText().toString());

        main.findViewById(R.id.ll_friends_family_account).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so this sees the friends page only
        // if nothing else was started after openMain's own follow consumed the MainActivity
        // intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendActivity.class.getName(), next.getComponent().getClassName());

        // the app is 1.0.0, the cloud's latest 1.0: no update, the manual check says so
        main.findViewById(R.id.ll_check_update).performClick();
        idle();
        assertEquals(main.getString(R.string.latest_version), ShadowToast.getTextOfLatestToast());
        // Null means no alert dialog has been shown yet in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // a newer cloud version: no toast, a dialog names it and its notes, and its button closes it
        File data = File.createTempFile("cloud-data", ".json");
        // Copies the default data and replaces only the latestVersion entry; the replace needs the
        // exact text "latestVersion": "1.0" with that spacing, otherwise the copy is unchanged and
        // the dialog assertions below fail.
        Files.write(data.toPath(), new String(Files.readAllBytes(Paths.get(LocalCloud.DEFAULT_DATA)), StandardCharsets.UTF_8)
                .replace("\"latestVersion\": \"1.0\"", "\"latestVersion\": \"1.1\", \"releaseNotes\": \"Quieter nights\"")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty(LocalCloud.DATA_PROPERTY, data.getPath());
        try {
            // Drops the earlier "latest version" toast so the zero count below reflects only the
            // second check.
            ShadowToast.reset();
            Thread.sleep(600); // MultiClickFilter drops a second tap within 500 ms of wall-clock time
            main.findViewById(R.id.ll_check_update).performClick();
            idle();
        } finally {
            System.clearProperty(LocalCloud.DATA_PROPERTY);
        }
        // No toast means the newer version took the dialog path instead of showing the "latest"
        // message.
        assertEquals(0, ShadowToast.shownToastCount());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no update dialog", dialog);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getTitle().toString().contains("1.1"));
        assertEquals("Quieter nights", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNewerCloudVersionIsAnUpdate() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // With current version "1.0.0", the asserts pin the comparison: "1.0.1" and "2.0" count as
        // newer, "1.0.0" and "0.9.9" do not, and a null VersionInfo must give a result without an
        // update instead of throwing.
        UpdateVersionCheck check = new UpdateVersionCheck(activity, true, "1.0.0", null);
        assertTrue(check.onCheck(version("1.0.1")).isHasUpdate());
        assertTrue(check.onCheck(version("2.0")).isHasUpdate());
        assertFalse(check.onCheck(version("1.0.0")).isHasUpdate());
        assertFalse(check.onCheck(version("0.9.9")).isHasUpdate());
        assertFalse(check.onCheck(null).isHasUpdate());
    }

    private static VersionInfo version(String latest) {
        // Builds VersionInfo through Gson so only latestVersion comes from the JSON.
        return new Gson().fromJson("{\"latestVersion\":\"" + latest + "\"}", VersionInfo.class);
    }
}
