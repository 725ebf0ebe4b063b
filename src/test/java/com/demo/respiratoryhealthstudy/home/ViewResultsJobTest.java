package com.demo.respiratoryhealthstudy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.activity.SplashActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.misanix.common.utils.TimeUtils;
import com.study.respiratory.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * J13: the results the app shows from its stored rows, reached from the launcher as a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewResultsJobTest {
    private long now;
    private long today;
    private String healthCode;

    @Before
    public void setUp() {
        StateHelper.setFirstStartState();
        StateHelper.setSignedContractState(true);
        BridgeManager bridge = com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().getBridgeManager();
        bridge.getAuthenticationProvider().signIn(new HWSignIn(URLS.PROJECT_CODE, "open-13", "token", null)).blockingFirst();
        healthCode = bridge.getStudyProjectProvider().join(new HWJoinInfo("open-13")).blockingFirst().getData().getHealthCode();
        UserInfoManager.getInstance().setHealthCode(healthCode);
        UserInfoBean user = new UserInfoBean();
        user.setHealthCode(healthCode);
        UserInfoBeanDB.getInstance().save(user);
        now = System.currentTimeMillis();
        today = TimeUtils.getDailyStartTime(now);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the launcher and follows it to the main screen; returns its home tab. */
    private HomeFragment openHome() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
    }

    private static String text(HomeFragment home, int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabShowsRiskRateAndTestTimeFromRows() throws Exception {
        long tested = today + (now - today) / 2;
        InitiativeTestResult test = new InitiativeTestResult();
        test.setDataUniqueId("t1");
        test.setTimestamp(tested);
        test.setHealthCode(healthCode);
        test.setShowRespRiskLevel(3);
        test.setIsSmartWatches(true);
        InitiativeTestResultDB.getInstance().save(test);
        RespRateResult rate = new RespRateResult();
        rate.setDataUniqueId("r1");
        rate.setHealthCode(healthCode);
        rate.setStartTimeStamp(today);
        rate.setSleepStartTime(today - 3600_000L);
        rate.setSleepEndTime(today + 3600_000L);
        rate.setAveResp(15.4f);
        rate.setMinResp(12.2f);
        rate.setMaxResp(17.6f);
        ItemResp hour = new ItemResp();
        hour.setMinValue(12.2f);
        hour.setMaxValue(17.6f);
        rate.setItemRespList(Arrays.asList(hour, hour));
        RespRateResultDB.getInstance().save(rate);

        HomeFragment home = openHome();
        String risk = home.getString(R.string.high_risk_home);
        await(() -> risk.equals(text(home, R.id.diseasesState)));
        assertEquals(home.getString(R.string.recent_test) + TimeUtils.formatTime(tested, "yyyy/MM/dd HH:mm"), text(home, R.id.testTime));
        assertEquals("15次/分钟", text(home, R.id.ave_resp));
        assertEquals("12-18次/分钟", text(home, R.id.range_resp));
    }

    @Test
    public void emptyDatabaseShowsTheNoDataStates() throws Exception {
        HomeFragment home = openHome();
        await(() -> home.getView().findViewById(R.id.tips_linearlayout).getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.no_data), text(home, R.id.diseasesState));
        assertEquals(home.getString(R.string.ave_resp_home), text(home, R.id.ave_resp));
        assertEquals(home.getString(R.string.rate_no_data), text(home, R.id.breathe_num));
    }
}
