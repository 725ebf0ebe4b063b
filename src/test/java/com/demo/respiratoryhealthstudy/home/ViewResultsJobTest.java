package com.demo.respiratoryhealthstudy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.demo.respiratoryhealthstudy.home.activity.DetailActivity;
import com.demo.respiratoryhealthstudy.home.fragment.DayStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.home.fragment.MonthStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.WeekStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.YearStatsFragment;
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
import java.util.List;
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

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** A high-risk test at mid-day today and today's respiratory rate; the same kinds two years ago. */
    private long saveRows() {
        long tested = today + (now - today) / 2;
        saveRows("t", tested, today, 15.4f, 17.6f);
        saveRows("old", tested - 730 * 86_400_000L, today - 730 * 86_400_000L, 24f, 30f);
        return tested;
    }

    private void saveRows(String id, long tested, long day, float ave, float max) {
        InitiativeTestResult test = new InitiativeTestResult();
        test.setDataUniqueId(id);
        test.setTimestamp(tested);
        test.setHealthCode(healthCode);
        test.setShowRespRiskLevel(3);
        test.setIsSmartWatches(true);
        InitiativeTestResultDB.getInstance().save(test);
        RespRateResult rate = new RespRateResult();
        rate.setDataUniqueId(id);
        rate.setHealthCode(healthCode);
        rate.setStartTimeStamp(day);
        rate.setMeasureNumber(2);
        rate.setSleepStartTime(day - 3600_000L);
        rate.setSleepEndTime(day + 3600_000L);
        rate.setAveResp(ave);
        rate.setMinResp(12.2f);
        rate.setMaxResp(max);
        ItemResp hour = new ItemResp();
        hour.setMinValue(12.2f);
        hour.setMaxValue(max);
        rate.setItemRespList(Arrays.asList(hour, hour));
        RespRateResultDB.getInstance().save(rate);
    }

    @Test
    public void homeTabShowsRiskRateAndTestTimeFromRows() throws Exception {
        long tested = saveRows();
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

    @Test
    public void detailTabsDrawFromTheRowsInRange() throws Exception {
        saveRows();
        HomeFragment home = openHome();
        home.getView().findViewById(R.id.home_card).performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next).setup().visible().get();

        Fragment day = tab(detail, 0, DayStatsFragment.class);
        await(() -> "15次/分钟".equals(text(day, R.id.ave_resp)));
        assertEquals("12-18次/分钟", text(day, R.id.range_resp));
        assertTrue(text(day, R.id.text3).endsWith("1次"));
        int[] tabs = {R.id.ctv_week, R.id.ctv_month, R.id.ctv_year};
        List<Class<? extends Fragment>> types = Arrays.asList(WeekStatsFragment.class, MonthStatsFragment.class, YearStatsFragment.class);
        for (int i = 0; i < tabs.length; i++) {
            Fragment tab = tab(detail, tabs[i], types.get(i));
            await(() -> "15次/分钟".equals(text(tab, R.id.ave_resp)));
            assertEquals(types.get(i).getSimpleName(), "12-18次/分钟", text(tab, R.id.range_resp));
        }
    }

    private static <T extends Fragment> T tab(DetailActivity detail, int tabId, Class<T> type) {
        if (tabId != 0) {
            detail.findViewById(tabId).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(detail.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }
}
