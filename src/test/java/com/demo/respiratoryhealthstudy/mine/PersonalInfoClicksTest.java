/*
 * Builds PersonalInfoActivity from an intent carrying a UserInfoBean and account type 1. It then
 * taps views one at a time and checks the effect each branch leaves: a stored preference, the save
 * button's visibility, or a picker started for a result. The click helper idles the main looper
 * after every tap so the next tap is not swallowed.
 */
package com.demo.respiratoryhealthstudy.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.mine.activity.ProvincePickerActivity;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.study.respiratory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The profile editor binds its clicks by numeric ids (@OnClick({2131427755, ...}) through its
 * _ViewBinding): each tap must reach its own branch of onViewClicked.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoClicksTest {

    @Test
    public void numericIdClicksReachTheirHandlers() {
        UserInfoBean user = new UserInfoBean();
        user.setHealthCode("hc-1");
        user.setUserName("tester");
        user.setGender(0);
        user.setBirthday(19800305);
        user.setHeight(172);
        user.setWeight(65);
        // Both extras are read during setup, so they must be on the intent before buildActivity
        // runs setup().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class)
                .putExtra("user_info", user).putExtra("account_type", 1);
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();

        click(activity, R.id.rb_right_hand);
        // The right-hand branch stores 0 under "set_weare_hand"; the default of 1 makes a missing
        // write fail this assert.
        assertEquals(0, SPUtil.getData("set_weare_hand", 1));
        click(activity, R.id.rb_left_hand);
        // The left-hand branch stores 1; here the default is 0, so a missing write is caught the
        // same way.
        assertEquals(1, SPUtil.getData("set_weare_hand", 0));

        // Edit mode: choosing a gender counts as an edit and shows the toolbar's save button.
        assertEquals(View.GONE, activity.findViewById(R.id.save).getVisibility());
        click(activity, R.id.rb_male);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.save).getVisibility());

        click(activity, R.id.ll_city);
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ProvincePickerActivity.class.getName(), next.intent.getComponent().getClassName());
        // The picker is started for a result with request code 310, which the activity has to
        // match when the picked value comes back.
        assertEquals(310, next.requestCode);
    }

    private static void click(PersonalInfoActivity activity, int id) {
        activity.findViewById(id).performClick();
        // ButterKnife's debouncing listener re-enables clicks from a posted runnable.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
