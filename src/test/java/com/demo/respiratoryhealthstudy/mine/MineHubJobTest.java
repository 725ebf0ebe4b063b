package com.demo.respiratoryhealthstudy.mine;

import static com.demo.respiratoryhealthstudy.mine.Participant.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.mine.activity.FriendActivity;
import com.demo.respiratoryhealthstudy.utils.UpdateVersionCheck;
import com.google.gson.Gson;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.study.respiratory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * J18: the "mine" tab shows the stored user, opens the friends page after the research-cloud session
 * probe, and checks for an update against the cloud's latest version (stubs/hiresearch/cloud-data.json: 1.0).
 */
@RunWith(RobolectricTestRunner.class)
public class MineHubJobTest {

    @Test
    public void headerFriendsAndUpdateCheck() throws Exception {
        Participant.joined();
        MainActivity main = Participant.openMain();
        main.findViewById(R.id.content_rb_mine).performClick();
        idle();

        assertEquals("tester", ((TextView) main.findViewById(R.id.mine_tv_pick)).getText().toString());

        main.findViewById(R.id.ll_friends_family_account).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendActivity.class.getName(), next.getComponent().getClassName());

        // the app is 1.0.0, the cloud's latest 1.0: no update, the manual check says so
        main.findViewById(R.id.ll_check_update).performClick();
        idle();
        assertEquals(main.getString(R.string.latest_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerCloudVersionIsAnUpdate() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        UpdateVersionCheck check = new UpdateVersionCheck(activity, true, "1.0.0", null);
        assertTrue(check.onCheck(version("1.0.1")).isHasUpdate());
        assertTrue(check.onCheck(version("2.0")).isHasUpdate());
        assertFalse(check.onCheck(version("1.0.0")).isHasUpdate());
        assertFalse(check.onCheck(version("0.9.9")).isHasUpdate());
        assertFalse(check.onCheck(null).isHasUpdate());
    }

    private static VersionInfo version(String latest) {
        return new Gson().fromJson("{\"latestVersion\":\"" + latest + "\"}", VersionInfo.class);
    }
}
