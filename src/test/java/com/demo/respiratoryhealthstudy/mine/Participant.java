package com.demo.respiratoryhealthstudy.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.activity.SplashActivity;
import com.demo.respiratoryhealthstudy.model.LocalParse;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Test helper: the state that guide, consent, login and join leave behind (a joined, Parse-logged-in
 * participant with a user row), then the launcher's route to the main screen.
 */
public final class Participant {
    private Participant() {
    }

    public static UserInfoBean joined() throws Exception {
        String healthCode = LocalParse.signInJoinAndLogin();
        StateHelper.setFirstStartState();
        StateHelper.setSignedContractState(true);
        SPUtil.putData("key_user_union_id", System.getProperty("hms.unionId", "unionid-local"));
        UserInfoBean user = new UserInfoBean();
        user.setHealthCode(healthCode);
        user.setUserName("tester");
        user.setGender(1);
        user.setBirthday(19800305);
        user.setHeight(175);
        user.setWeight(70);
        UserInfoBeanDB.getInstance().save(user);
        return user;
    }

    /** Starts the launcher and follows it to the main screen. */
    public static MainActivity openMain() {
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }

    /** The next screen that {@code from} opened: the expected one, started from the app's intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> to) {
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(to, next).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
