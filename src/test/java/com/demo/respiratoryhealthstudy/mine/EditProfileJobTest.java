/*
 * Edits the profile and checks each place the change must reach. The avatar on the main screen
 * opens PersonalInfoActivity, where female and a red PNG picked through the image selector are
 * chosen. Saving is polled until the screen finishes. The gender and photo must then match in the
 * local row and the Parse row, and a new zipped HwUserBasicInfo.json in the local cloud's uploads
 * folder must name the gender. The main avatar must turn red. Later steps back out of an unsaved
 * change through the confirm dialog, and recreate the screen while the height picker is open.
 */
package com.demo.respiratoryhealthstudy.mine;

import static com.demo.respiratoryhealthstudy.mine.Participant.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.huawei.hiresearch.cloud.LocalCloud;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.study.respiratory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Editing the profile from the main screen's avatar: a new gender and avatar reach the Parse
 * USER_INFO_BEAN row, the local user row and the research cloud's user record; the avatar refreshes.
 * Backing out of an unsaved edit asks before dropping it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {

    @Test
    public void editedProfileReachesParseLocalRowAndCloud() throws Exception {
        UserInfoBean user = Participant.joined();
        MainActivity main = Participant.openMain();
        // The avatar view on the main screen carries this id; clicking it starts the profile
        // screen.
        main.findViewById(butterknife.R.id.icon).performClick();
        idle();
        // The started intent is kept: it builds the edit screen here and again at the end for the
        // rotation check.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        PersonalInfoActivity edit = Robolectric.buildActivity(PersonalInfoActivity.class, next).setup().get();
        idle();

        // Chooses female; the local and Parse rows are later expected to hold 0 and the cloud
        // record "female".
        tap(edit, R.id.rb_female);

        // the album: the picker stand-in hands on what the system picker gave it
        Application app = RuntimeEnvironment.getApplication();
        // A solid red 32x32 PNG, so showsRed can recognise it by its centre pixel after it reaches
        // the main screen.
        File picture = new File(app.getCacheDir(), "avatar.png");
        Bitmap red = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted before tapping the avatar row, so the tap goes straight to the image selector.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(edit, R.id.ll_avatar);
        // Kept as the original request, so the selector's result can be delivered against it.
        Intent toSelector = shadowOf(edit).getNextStartedActivityForResult().intent;
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, toSelector)
                .setup().get();
        // The selector starts the system picker; answering that with the file's Uri makes the
        // selector finish with its own result.
        shadowOf(selector).receiveResult(shadowOf(selector).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // Results are not routed between activities here, so the selector's result is delivered to
        // the edit screen by hand.
        shadowOf(edit).receiveResult(toSelector, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        idle();

        // Before saving, the main avatar must not yet show red, so the later check proves the save
        // refreshed it.
        assertFalse(showsRed(main));
        File uploads = LocalCloud.init(app).getUploadsDir();
        // Taken before the save, so cloudRecord only considers archives written by this save.
        long since = System.currentTimeMillis();
        tap(edit, R.id.save);
        // The save does not finish within the tap, so the test polls up to 100 times 50 ms, about
        // 5 s, running the main looper each round.
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        // The latest toast is the assertion message, so a refused save shows its reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), edit.isFinishing());

        UserInfoBean row = UserInfoBeanDB.getInstance().getUserInfo();
        assertEquals(0, row.getGender());
        assertNotNull(row.getUserPhoto());
        ParseObject remote = ParseQuery.getQuery("USER_INFO_BEAN").whereEqualTo("healthCode", user.getHealthCode()).getFirst();
        assertEquals(0, remote.getInt("gender"));
        // Local and remote rows must carry the same photo reference, and the Parse row also holds
        // the uploaded image data.
        assertEquals(row.getUserPhoto(), remote.getString("userPhoto"));
        assertTrue(remote.getParseFile("photo").getData().length > 0);

        // The cloud archive is written after the screen finishes, so it is polled separately for
        // up to about 5 s.
        String cloud = null;
        for (int i = 0; i < 100 && cloud == null; i++) {
            cloud = cloudRecord(uploads, since, user.getHealthCode());
            Thread.sleep(50);
        }
        assertNotNull(cloud);
        assertTrue(cloud, cloud.contains("\"gender\":\"female\""));

        // the main screen's avatar now shows the new picture
        assertTrue(showsRed(main));

        // from the "mine" tab: backing out of an edit asks first and then drops it
        main.findViewById(R.id.content_rb_mine).performClick();
        idle();
        main.findViewById(R.id.ll_personal_profile).performClick();
        idle();
        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        tap(again, R.id.rb_male);
        // With male tapped but not saved, going back shows a confirm dialog instead of closing.
        again.onBackPressed();
        idle();
        assertFalse(again.isFinishing());
        // The dialog's tag is not known here, so every framework DialogFragment found gets its
        // confirm button pressed.
        for (android.app.Fragment dialog : again.getFragmentManager().getFragments()) {
            if (dialog instanceof android.app.DialogFragment) {
                dialog.getView().findViewById(com.obrora.extra.R.id.tv_dialog_confirm).performClick();
            }
        }
        idle();
        assertTrue(again.isFinishing());
        // Gender is still 0 (female), so the dropped male choice never reached the local row.
        assertEquals(0, UserInfoBeanDB.getInstance().getUserInfo().getGender());

        // the screen turns while the height picker is open: it comes back without the picker
        ActivityController<PersonalInfoActivity> turning = Robolectric.buildActivity(PersonalInfoActivity.class, next).setup();
        tap(turning.get(), R.id.ll_height);
        // The height picker is a framework fragment stored under the tag "Height".
        assertNotNull(turning.get().getFragmentManager().findFragmentByTag("Height"));
        turning.recreate();
        idle();
        // After recreate the new screen's fragment manager has no "Height" picker.
        assertNull(turning.get().getFragmentManager().findFragmentByTag("Height"));
    }

    /**
     * True only when the main avatar is a bitmap whose centre pixel is pure red; any other
     * drawable counts as not red.
     */
    private static boolean showsRed(MainActivity main) {
        Drawable drawable = ((ImageView) main.findViewById(butterknife.R.id.icon)).getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        // The centre pixel is checked because a rounded or cropped avatar can change the corners
        // but keeps the middle.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == Color.RED;
    }

    /** The research cloud's user record for this health code stored since the given time, if any. */
    private static String cloudRecord(File uploads, long since, String healthCode) throws Exception {
        // listFiles returns null when the folder does not exist yet, which is treated as empty.
        File[] files = uploads.listFiles();
        for (File f : files == null ? new File[0] : files) {
            // Allows one second before since, so a file whose timestamp is rounded down still
            // counts.
            if (f.lastModified() >= since - 1000 && f.getName().endsWith(".zip")) {
                try (ZipFile zip = new ZipFile(f)) {
                    // Only archives holding the user basic-info entry are read; other uploads are
                    // skipped.
                    ZipEntry entry = zip.getEntry("HwUserBasicInfo.json");
                    if (entry != null) {
                        String json = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                        // Matched on the health code, so another user's record in the same folder
                        // is not taken.
                        if (json.contains(healthCode)) {
                            return json;
                        }
                    }
                }
            }
        }
        // Null tells the caller to poll again.
        return null;
    }

    /**
     * Clicks the view and then drains the main looper, so dialogs, toasts and started screens are
     * in place for the next step.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
