package com.demo.respiratoryhealthstudy.mine;

import static com.demo.respiratoryhealthstudy.mine.Participant.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.mine.activity.QuestionAdviceActivity;
import com.huawei.hiresearch.cloud.LocalCloud;
import com.study.respiratory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Feedback from the "mine" tab: text, a screenshot and, when ticked, the logs reach the research
 * cloud as one UserFeedback record with its zipped attachment (the app's log file among the logs); empty content
 * and content that starts with a space are refused, each with its own message; a tapped type shows as chosen;
 * a long contact is cut without touching the text.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Test
    public void feedbackWithScreenshotAndOptionalLogsIsUploaded() throws Exception {
        Participant.joined();
        MainActivity main = Participant.openMain();
        main.findViewById(R.id.content_rb_mine).performClick();
        idle();
        File uploads = LocalCloud.init(main).getUploadsDir();
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        QuestionAdviceActivity advice = open(main);
        advice.findViewById(R.id.btn_commit).performClick();
        idle();
        assertEquals(advice.getString(R.string.question_no_content), ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());
        // the tapped type shows as chosen
        TextView tapped = advice.findViewById(R.id.tv_type2);
        TextView other = advice.findViewById(R.id.tv_type1);
        int unchosen = other.getCurrentTextColor();
        tapped.performClick();
        idle();
        assertNotEquals(unchosen, tapped.getCurrentTextColor());
        assertEquals(unchosen, other.getCurrentTextColor());
        // a text that starts with a space gets its own refusal, with the contact filled
        ((EditText) advice.findViewById(R.id.et_content)).setText(" The app stops");
        ((EditText) advice.findViewById(R.id.et_contact)).setText("tester@example.org");
        Thread.sleep(600); // the submit button drops repeat taps within 500 ms (wall clock)
        advice.findViewById(R.id.btn_commit).performClick();
        idle();
        assertEquals("The feedback cannot start with a space.", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());
        // a long contact is cut to 256 characters, and the feedback text stays
        EditText content = advice.findViewById(R.id.et_content);
        content.setText("The app stops");
        ((EditText) advice.findViewById(R.id.et_contact)).setText("a".repeat(300));
        assertEquals("The app stops", content.getText().toString());
        assertEquals(256, ((EditText) advice.findViewById(R.id.et_contact)).length());

        Set<String> withLogs = submit(advice, shot, "The app stops after a test", true, uploads);
        assertTrue(withLogs.toString(), withLogs.contains("_img.zip") && withLogs.contains("_log.zip"));

        // without the logs the screenshot still goes
        Set<String> withoutLogs = submit(open(main), shot, "The chart is empty", false, uploads);
        assertEquals(Collections.singleton("_img.zip"), withoutLogs);
    }

    private static QuestionAdviceActivity open(MainActivity main) {
        main.findViewById(R.id.ll_question_advise).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionAdviceActivity.class.getName(), next.getComponent().getClassName());
        QuestionAdviceActivity advice = Robolectric.buildActivity(QuestionAdviceActivity.class, next).setup().get();
        idle();
        return advice;
    }

    /** Fills the form, submits it and returns the name endings of what the stored record's attachment holds. */
    private static Set<String> submit(QuestionAdviceActivity advice, File shot, String text, boolean logs, File uploads)
            throws Exception {
        ArrayList<String> selected = new ArrayList<>();
        selected.add(shot.getPath());
        advice.getSupportFragmentManager().findFragmentById(R.id.fl_select_image)
                .onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        List<String> before = uploads.exists() ? Arrays.asList(uploads.list()) : new ArrayList<>();
        ((EditText) advice.findViewById(R.id.et_content)).setText(text);
        ((EditText) advice.findViewById(R.id.et_contact)).setText("tester@example.org");
        ((CheckBox) advice.findViewById(com.study.wearlink.R.id.cb_commit_log)).setChecked(logs);
        advice.findViewById(R.id.tv_type1).performClick();
        idle(); // ButterKnife lets the next tap through once the main looper has run
        Thread.sleep(600); // the submit button drops repeat taps within 500 ms (wall clock)
        advice.findViewById(R.id.btn_commit).performClick();
        for (int i = 0; i < 100 && !advice.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), advice.isFinishing());
        assertEquals(advice.getString(R.string.question_success), ShadowToast.getTextOfLatestToast());

        // one record archive and its attachment, stored as it is
        File attachment = null;
        for (File f : uploads.listFiles()) {
            if (!before.contains(f.getName()) && f.getName().endsWith("_logFile.zip")) {
                attachment = f;
            }
        }
        assertNotNull(attachment);
        try (ZipFile zip = new ZipFile(new File(uploads, attachment.getName().substring(0, 36) + ".zip"))) {
            ZipEntry json = zip.getEntry("UserFeedback.json");
            String stored = new String(zip.getInputStream(json).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(stored, stored.contains(text) && stored.contains(attachment.getName().substring(37)));
        }
        Set<String> parts = new HashSet<>();
        StringBuilder logLines = new StringBuilder();
        try (ZipFile zip = new ZipFile(attachment)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                parts.add(entry.getName().substring(entry.getName().lastIndexOf('_')));
                if (entry.getName().endsWith("_log.zip")) {
                    ZipInputStream logZip = new ZipInputStream(zip.getInputStream(entry));
                    for (ZipEntry log = logZip.getNextEntry(); log != null; log = logZip.getNextEntry()) {
                        if (log.getName().matches("xlogs/respiratory_\\d{8}\\.xlog")) {
                            logLines.append(new String(logZip.readAllBytes(), StandardCharsets.UTF_8));
                        }
                    }
                }
            }
        }
        // the app's own log lines, written by the xlog appender into the zipped folder
        assertEquals(logs, logLines.toString().contains("[MainActivity] MainActivity onCreate"));
        return parts;
    }
}
