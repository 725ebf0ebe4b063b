package com.demo.respiratoryhealthstudy.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }
}
