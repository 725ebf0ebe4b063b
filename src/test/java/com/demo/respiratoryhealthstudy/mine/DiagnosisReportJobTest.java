/*
 * Submits a diagnosis report through the treatment-result screen and checks the Parse
 * DIAGNOSIS_REPORT row. Two early submits check the refusals in order: first the missing date,
 * then the missing photo. The date is set through the picker dialog's confirm, and two photos come
 * back through the image selector. The selector's own result is relayed to the treatment screen by
 * hand. A final submit is polled until the screen finishes, and the stored row must hold exactly
 * two non-empty image files and today's date.
 */
package com.demo.respiratoryhealthstudy.mine;

import static com.demo.respiratoryhealthstudy.mine.Participant.follow;
import static com.demo.respiratoryhealthstudy.mine.Participant.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.mine.activity.TreatResultActivity;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.study.respiratory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * A diagnosis report from the "mine" tab: two photos picked in the album and a date become a
 * DIAGNOSIS_REPORT row with its image files on the Parse server; a missing date or photo is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisReportJobTest {

    /**
     * Needs a joined participant, since the report row is looked up by the user's health code.
     */
    @Test
    public void photosAndDateBecomeADiagnosisReport() throws Exception {
        UserInfoBean user = Participant.joined();
        MainActivity main = Participant.openMain();
        main.findViewById(R.id.content_rb_mine).performClick();
        idle();
        main.findViewById(R.id.ll_treat_result).performClick();
        TreatResultActivity treat = follow(main, TreatResultActivity.class);

        // Nothing is filled yet, so the date check is the one that refuses.
        tap(treat, R.id.btn_result_commit);
        assertEquals(treat.getString(R.string.tv_treat_time_notnull), ShadowToast.getTextOfLatestToast());

        // today, as the picker offers it
        tap(treat, R.id.ll_treat_time);
        // The date picker is a framework DialogFragment stored under the tag "age", and its
        // confirm button keeps the date it opens on.
        android.app.DialogFragment picker = (android.app.DialogFragment) treat.getFragmentManager().findFragmentByTag("age");
        picker.getDialog().findViewById(com.obrora.extra.R.id.tv_dialog_confirm).performClick();
        idle();
        LocalDate today = LocalDate.now();
        // Formatted to match the stored diagnosisTime, with zero-padded month and day; for example
        // March 7 gives "-03-07" at the end.
        String date = String.format("%d-%02d-%02d", today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        tap(treat, R.id.btn_result_commit);
        // With a date set, the next refusal is for the missing picture.
        assertEquals(treat.getString(R.string.tv_treat_result_picture), ShadowToast.getTextOfLatestToast());

        // the album: the picker stand-in hands on what the system picker gave it
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the tap, so the screen does not wait on a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(treat, R.id.iv_add_upload_image);
        // The screen starts the selector for a result; its intent is kept so the result can be
        // delivered against the same request.
        Intent toSelector = shadowOf(treat).getNextStartedActivityForResult().intent;
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, toSelector)
                .setup().get();
        // The selector starts the system picker at once; that intent is the request its fake
        // result answers.
        Intent toSystem = shadowOf(selector).getNextStartedActivity();
        Intent picked = new Intent();
        // A ClipData with two items stands for a multi-select pick; each file is a real 16x16 PNG
        // in the cache folder.
        ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(photo(app, "report1.png", 0xffff0000)));
        clip.addItem(new ClipData.Item(Uri.fromFile(photo(app, "report2.png", 0xff0000ff))));
        picked.setClipData(clip);
        shadowOf(selector).receiveResult(toSystem, Activity.RESULT_OK, picked);
        // The selector finishes once it has passed the pick on, leaving its result code and intent
        // on its shadow.
        assertTrue(selector.isFinishing());
        // Robolectric does not route results between activities here, so the selector's result is
        // handed to the treatment screen by hand.
        shadowOf(treat).receiveResult(toSelector, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        idle();

        tap(treat, R.id.btn_result_commit);
        // The upload does not finish within the tap, so the test polls for up to 100 rounds of 50
        // ms, about 5 s, running the main looper each round.
        for (int i = 0; i < 100 && !treat.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        // The latest toast is the assertion message, so a refusal shows why the screen stayed
        // open.
        assertTrue(ShadowToast.getTextOfLatestToast(), treat.isFinishing());
        List<ParseObject> rows = ParseQuery.getQuery("DIAGNOSIS_REPORT")
                .whereEqualTo("healthCode", user.getHealthCode()).find();
        // A single row for this user means the final submit was stored once.
        assertEquals(1, rows.size());
        assertEquals(date, rows.get(0).getString("diagnosisTime"));
        for (String key : new String[] {"resultImage1", "resultImage2"}) {
            ParseFile file = rows.get(0).getParseFile(key);
            assertNotNull(key, file);
            assertTrue(key, file.getData().length > 0);
        }
        // Two photos fill only the first two image fields.
        assertFalse(rows.get(0).has("resultImage3"));
    }

    /**
     * Writes a solid-colour 16x16 PNG at full quality into the app cache and returns the file; the
     * same name overwrites an earlier file.
     */
    private static File photo(Application app, String name, int colour) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Clicks the view and then drains the main looper, so toasts and started screens are in place
     * for the next assertion.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
