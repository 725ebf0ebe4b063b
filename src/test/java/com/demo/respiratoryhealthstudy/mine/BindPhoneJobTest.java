package com.demo.respiratoryhealthstudy.mine;

import static com.demo.respiratoryhealthstudy.mine.Participant.follow;
import static com.demo.respiratoryhealthstudy.mine.Participant.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.mine.activity.BindPhoneActivity;
import com.demo.respiratoryhealthstudy.mine.activity.PhoneStatementActivity;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.study.respiratory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Binding a phone number from the "mine" tab; the number is checked, saved to Parse's
 * USER_INFO_BEAN row and the local row; the change page links to the phone statement.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneJobTest {

    @Test
    public void aValidNumberIsSavedAndAnInvalidOneRefused() throws Exception {
        UserInfoBean user = Participant.joined();
        MainActivity main = Participant.openMain();
        main.findViewById(R.id.content_rb_mine).performClick();
        idle();
        main.findViewById(R.id.ll_bind_num).performClick();
        BindPhoneActivity bind = follow(main, BindPhoneActivity.class);

        // dashes pass the typing check but not the number rule: refused, nothing saved
        submit(bind, "138-1234-5678");
        assertFalse(bind.isFinishing());
        assertNull(UserInfoBeanDB.getInstance().getUserInfo().getPhoneNumber());

        submit(bind, "13812345678");
        for (int i = 0; i < 100 && !bind.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(bind.isFinishing());
        assertEquals("13812345678", UserInfoBeanDB.getInstance().getUserInfo().getPhoneNumber());
        ParseObject row = ParseQuery.getQuery("USER_INFO_BEAN").whereEqualTo("healthCode", user.getHealthCode()).getFirst();
        assertEquals("13812345678", row.getString("phoneNumber"));

        // with a number bound, the page offers a change and links to the statement
        main.findViewById(R.id.ll_bind_num).performClick();
        BindPhoneActivity change = follow(main, BindPhoneActivity.class);
        Spanned tips = (Spanned) ((TextView) change.findViewById(R.id.tv_tips_bind)).getText();
        tips.getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(change.findViewById(R.id.tv_tips_bind));
        follow(change, PhoneStatementActivity.class);
    }

    private static void submit(BindPhoneActivity bind, String number) throws InterruptedException {
        Thread.sleep(600); // the button drops repeat taps within 500 ms (wall clock)
        ((EditText) bind.findViewById(R.id.et_phone_num_change)).setText(number);
        bind.findViewById(R.id.btn_next).performClick();
        idle();
    }
}
