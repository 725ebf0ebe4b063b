/*
 * Exercises the results screens against rows written straight into the DB. Each test resets the DB
 * singleton, signs in and joins through the bridge for a health code, and saves the user row. It
 * then enters through SplashActivity into MainActivity's home tab and from there into
 * DetailActivity and its day, week, month and year fragments. The two-argument saveRows stores a
 * level-3 test and a respiratory-rate row for today, plus copies 730 days earlier, so the views
 * must show only today's values. Navigation is followed by reading each started intent off the
 * shadow activity and building that activity; waits poll a condition while idling the main looper.
 */
package com.demo.respiratoryhealthstudy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.respiratoryhealthstudy.home.activity.ActiveMeasureActivity;
import com.demo.respiratoryhealthstudy.home.activity.DetailActivity;
import com.demo.respiratoryhealthstudy.home.activity.FailureCauseActivity;
import com.demo.respiratoryhealthstudy.home.activity.LandscapeActivity;
import com.demo.respiratoryhealthstudy.home.activity.RespIntroActivity;
import com.demo.respiratoryhealthstudy.home.activity.RiskIntroductionActivity;
import com.demo.respiratoryhealthstudy.home.activity.UserNoticeActivity;
import com.demo.respiratoryhealthstudy.home.fragment.CalendarDialogFragment;
import com.demo.respiratoryhealthstudy.home.view.CustomCalendar;
import com.demo.respiratoryhealthstudy.measure.activity.AlgResultActivity;
import com.demo.respiratoryhealthstudy.home.fragment.DayStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.home.fragment.MonthStatsFragment;
import com.demo.respiratoryhealthstudy.model.bean.InfectLevelBean;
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
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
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
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * The results the app shows from its stored rows, reached from the launcher as a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewResultsJobTest {
    /**
     * Wall-clock time taken once in setUp. Every day and month boundary in the tests is derived
     * from it, so all checks agree on which day is today.
     */
    private long now;
    /**
     * Start of the day containing now, as TimeUtils computes it in the default time zone. It must
     * be recomputed if the zone changes.
     */
    private long today;
    /**
     * Health code returned by the join. Every saved row carries it, so rows belong to the
     * signed-in user.
     */
    private String healthCode;

    /**
     * Order matters: the old connection is closed through getInstance() before the static field is
     * cleared. Only then does init() build a fresh instance for this test.
     */
    @Before
    public void setUp() throws Exception {
        // DBManager is a process singleton: drop the one of an earlier test and open this test's file
        Field db = DBManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        DBManager.getInstance().disConnect();
        db.set(null, null);
        DBManager.init();
        // The first-start and signed-contract states are set so that the splash screen forwards to
        // MainActivity, which openHome asserts.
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
        // today must be derived after now, from the same value.
        today = TimeUtils.getDailyStartTime(now);
    }

    /**
     * Polls up to 200 times, sleeping 5 ms and draining the main looper each time. That is about a
     * second plus the looper work. The final assertTrue evaluates the condition once more, so a
     * late success still passes.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the launcher and follows it to the main screen; returns its home tab. */
    private HomeFragment openHome() throws InterruptedException {
        // The splash step is driven by letting the main looper run for a simulated second. Its
        // next activity is then read from the started-intent queue rather than launched by
        // Robolectric itself.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the splash's own intent and made visible, so fragment views
        // are laid out and findable.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The home tab is found by its simple class name as tag.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
    }

    private static String text(Fragment fragment, int id) {
        // Throws if the fragment has no view yet or the id is not a TextView. Callers only read
        // after the fragment is attached.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** A high-risk test at mid-day today and today's respiratory rate; the same kinds two years ago. */
    private long saveRows() {
        // Midpoint between the day's start and now, so the test time is always today and never in
        // the future. For example, if now is today plus 10 hours, tested is today plus 5 hours.
        long tested = today + (now - today) / 2;
        saveRows("t", tested, today, 15.4f, 17.6f);
        // 730 days back is outside the week, month and year ranges. If its average 24 and maximum
        // 30 leaked into any tab, the expected 15 and 12-18 would fail.
        saveRows("old", tested - 730 * 86_400_000L, today - 730 * 86_400_000L, 24f, 30f);
        return tested;
    }

    private void saveRows(String id, long tested, long day, float ave, float max) {
        InitiativeTestResult test = new InitiativeTestResult();
        test.setDataUniqueId(id);
        test.setTimestamp(tested);
        test.setHealthCode(healthCode);
        // Level 3 is what the home tab's high-risk text, the month list's entry for today and the
        // landscape data are checked against.
        test.setShowRespRiskLevel(3);
        test.setIsSmartWatches(true);
        InitiativeTestResultDB.getInstance().save(test);
        RespRateResult rate = new RespRateResult();
        rate.setDataUniqueId(id);
        rate.setHealthCode(healthCode);
        rate.setStartTimeStamp(day);
        // The two hourly items match measureNumber 2; both use the same min and max.
        rate.setMeasureNumber(2);
        rate.setSleepStartTime(day - 3600_000L);
        rate.setSleepEndTime(day + 3600_000L);
        // The screens' expected texts round these values: 15.4 becomes 15, 12.2 becomes 12 and
        // 17.6 becomes 18.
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
        // a phone in China: the test time is shown in its own zone
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide. It is restored in the finally block so later tests are not
        // shifted into this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // today is recomputed because setUp computed it in the previous zone. The rows must
            // fall on the day boundary of the zone the app now uses.
            today = TimeUtils.getDailyStartTime(now);
            long tested = saveRows();
            HomeFragment home = openHome();
            String risk = home.getString(R.string.high_risk_home);
            await(() -> risk.equals(text(home, R.id.diseasesState)));
            // The formatter is created after the zone switch, so it renders tested in the same
            // zone as the app.
            String shown = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(tested);
            assertEquals(home.getString(R.string.recent_test) + shown, text(home, R.id.testTime));
            assertEquals("15次/分钟", text(home, R.id.ave_resp));
            assertEquals("12-18次/分钟", text(home, R.id.range_resp));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void emptyDatabaseShowsTheNoDataStates() throws Exception {
        // With no saved rows, each screen is expected to fall back to its empty texts or its
        // no_data view.
        HomeFragment home = openHome();
        await(() -> home.getView().findViewById(R.id.tips_linearlayout).getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.no_data), text(home, R.id.diseasesState));
        assertEquals(home.getString(R.string.ave_resp_home), text(home, R.id.ave_resp));
        assertEquals(home.getString(R.string.rate_no_data), text(home, R.id.breathe_num));

        // Navigation goes through click, so each tap happens a simulated second after the previous
        // one.
        click(home.getView().findViewById(R.id.home_card));
        DetailActivity detail = follow(home.getActivity(), DetailActivity.class);
        String noData = detail.getString(R.string.no_data_list);
        DayStatsFragment day = tab(detail, 0, DayStatsFragment.class);
        await(() -> noData.equals(text(day, R.id.risk_level_title)));
        click(day.getView().findViewById(R.id.active_measure));
        ActiveMeasureActivity list = follow(detail, ActiveMeasureActivity.class);
        await(() -> list.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        // Switching to the year tab is done on the same DetailActivity after returning from the
        // list screen's launch.
        YearStatsFragment year = tab(detail, R.id.ctv_year, YearStatsFragment.class);
        await(() -> noData.equals(text(year, R.id.year_risk_level)));
    }

    /**
     * Opens DetailActivity by hand instead of through follow, then checks that each period tab
     * shows the same average and range. This only holds if the 730-day-old rows are excluded.
     */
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
        // The day tab's count line is expected to end in 1, matching the single test saved for
        // today.
        assertTrue(text(day, R.id.text3).endsWith("1次"));
        // tabs and types are parallel arrays: index i of one goes with index i of the other.
        int[] tabs = {R.id.ctv_week, R.id.ctv_month, R.id.ctv_year};
        List<Class<? extends Fragment>> types = Arrays.asList(WeekStatsFragment.class, MonthStatsFragment.class, YearStatsFragment.class);
        for (int i = 0; i < tabs.length; i++) {
            Fragment tab = tab(detail, tabs[i], types.get(i));
            await(() -> "15次/分钟".equals(text(tab, R.id.ave_resp)));
            assertEquals(types.get(i).getSimpleName(), "12-18次/分钟", text(tab, R.id.range_resp));
        }

        // the month arrows, tapped while the other month's day-by-day queries are answered: this
        // month again has one entry a day, with today's test on today
        MonthStatsFragment month = tab(detail, R.id.ctv_month, MonthStatsFragment.class);
        // The fragment's private day lists are read once by reflection and then polled as the
        // fragment fills them.
        List<InfectLevelBean> days = list(month, "dataList");
        List<InfectLevelBean> periodic = list(month, "cycleDataList");
        // Number of days in the current month, for example 30 or 31. Once loaded, both lists
        // should hold one entry per day.
        int daysInMonth = TimeUtils.getDaysByYearMonth(TimeUtils.getMonthStartTime(now));
        await(() -> periodic.size() == daysInMonth);
        // Left then right brings the fragment back to the current month. The second wait checks
        // that the list returns to the full day count after the back-and-forth.
        click(month.getView().findViewById(R.id.iv_left));
        shadowOf(Looper.getMainLooper()).idle();
        click(month.getView().findViewById(R.id.iv_right));
        await(() -> periodic.size() == daysInMonth);
        // The extra sleep and idle let remaining per-day queries finish before dataList's size is
        // asserted.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(daysInMonth, days.size());
        // This local today is the day of the month, 1-based, and shadows the field. Day 15, for
        // example, is index 14.
        int today = Integer.parseInt(TimeUtils.formatTime(now, "d"));
        assertEquals(3, days.get(today - 1).getLevel());
    }

    /**
     * The unchecked cast assumes the named field holds a List of InfectLevelBean. A different
     * element type would only fail when an element is used.
     */
    @SuppressWarnings("unchecked")
    private static List<InfectLevelBean> list(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (List<InfectLevelBean>) f.get(owner);
    }

    /**
     * tabId 0 means no tab is clicked, which reads the day fragment shown when DetailActivity
     * opens. Fragments are looked up by their full class name as tag.
     */
    private static <T extends Fragment> T tab(DetailActivity detail, int tabId, Class<T> type) {
        if (tabId != 0) {
            detail.findViewById(tabId).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(detail.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** A started activity of the expected type, opened. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The idle before reading lets a click's posted work start its activity; the idle after
        // lets the new activity's loads settle.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(type, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /**
     * Advances Robolectric's SystemClock by one second before the click, so consecutive clicks are
     * a second apart in uptime.
     */
    private static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * Walks the help and failure screens from the home tab, then the day tab's links, chart, test
     * list and calendar. Each step checks the activity started by that tap.
     */
    @Test
    public void dayTestsChartPagesAndCalendar() throws Exception {
        saveRows();
        HomeFragment home = openHome();
        home.onHiWearSyncSuccess(1013, 0, new ArrayList<>()); // the watch did not take the sync command
        click(home.getView().findViewById(R.id.fail_prompt));
        follow(home.getActivity(), FailureCauseActivity.class);
        click(home.getView().findViewById(R.id.tip));
        follow(home.getActivity(), UserNoticeActivity.class);

        click(home.getView().findViewById(R.id.home_card));
        DetailActivity detail = follow(home.getActivity(), DetailActivity.class);
        DayStatsFragment day = tab(detail, 0, DayStatsFragment.class);
        await(() -> "15次/分钟".equals(text(day, R.id.ave_resp)));
        click(day.getView().findViewById(R.id.resp_help));
        follow(detail, RespIntroActivity.class);
        click(day.getView().findViewById(R.id.understand_risk));
        follow(detail, RiskIntroductionActivity.class);

        // the full-screen chart gets the day's risk points
        click(day.getView().findViewById(R.id.showLandscape));
        LandscapeActivity landscape = follow(detail, LandscapeActivity.class);
        // The full-screen chart receives its points as a JSON string extra. Today's level-3 test
        // must appear in it.
        assertTrue(landscape.getIntent().getStringExtra("landData").contains("\"level\":3"));

        // the day's tests, and one test's result page
        click(day.getView().findViewById(R.id.active_measure));
        ActiveMeasureActivity list = follow(detail, ActiveMeasureActivity.class);
        RecyclerView rows = list.findViewById(R.id.measure_list);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // Exact 1080x1920 specs give the list bounds so it creates its one row, which the click
        // needs as child 0.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        click(rows.getChildAt(0));
        AlgResultActivity result = follow(list, AlgResultActivity.class);
        // The result page gets the test's level through the key_level extra; 0 is only the
        // fallback when it is absent.
        assertEquals(3, result.getIntent().getIntExtra("key_level", 0));

        // the calendar picks the 1st of this month (no rows): the day tab shows that day empty;
        // on the 1st no other day of the shown month can be picked
        if (today == TimeUtils.getMonthStartTime(now)) {
            return;
        }
        click(day.getView().findViewById(R.id.select_time_day));
        shadowOf(Looper.getMainLooper()).idle();
        // The calendar dialog is looked up through the framework fragment manager, not the support
        // one, under the tag CanlendarFragment as it is spelled.
        CustomCalendar calendar = ((CalendarDialogFragment) detail.getFragmentManager().findFragmentByTag("CanlendarFragment"))
                .getDialog().findViewById(R.id.calendar_view);
        tapFirstDay(calendar);
        // Expected selector text has the pattern yyyy-MM-01 for the current month. It is built
        // from the clock at this moment.
        String first = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM") + "-01";
        await(() -> first.equals(text(day, R.id.select_time_day)));
        // The day tab is expected to show its every_min_new text once the empty 1st is loaded.
        await(() -> day.getString(R.string.every_min_new).equals(text(day, R.id.ave_resp)));
    }

    /** Taps the cell of day 1 in the calendar's first row, where its geometry puts it. */
    private static void tapFirstDay(CustomCalendar calendar) throws Exception {
        // a frame is drawn first: the drawing marks which cells can be picked
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        // y is the vertical middle of the first date row, below the header and the weekday row.
        float y = field(calendar, "headerHeight") + field(calendar, "weekRowHeight") + field(calendar, "rowHeight") / 2;
        // x is the centre of the column where day 1 falls. For example, with cellWidth 100 and
        // firstWeekOffset 3, x is 350.
        float x = field(calendar, "cellWidth") * (field(calendar, "firstWeekOffset") + 0.5f);
        // A down and an up at the same point, 50 ms apart, form a tap. The events go straight to
        // the calendar's touch handling.
        long t = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Reads a private numeric field by reflection and widens it to float, whether it is declared
     * int or float.
     */
    private static float field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return ((Number) f.get(owner)).floatValue();
    }
}
