/*
 * Shows one day of respiratory-study results: a timeline of risk levels, a pie of level counts and
 * an hourly breathing-rate bar chart, plus a month calendar marking each day's risk. loadData
 * fixes the day's time window and asks the presenter for two things at once: the breathing-rate
 * summary, delivered to showRespRate, and the manual measurements, delivered to
 * showInitiativeShowResults. That callback then requests the algorithm results, and
 * showAlgorithmShowResults adds them and draws the timeline and pie. Both callbacks share
 * infectLevelBeans and the three risk counters, so they must run in that order. The calendar
 * dialog and the arrow buttons change the selected day and call loadData again.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.contract2.DailySummaryView;
import com.demo.respiratoryhealthstudy.home.activity.ActiveMeasureActivity;
import com.demo.respiratoryhealthstudy.home.activity.LandscapeActivity;
import com.demo.respiratoryhealthstudy.home.activity.RespIntroActivity;
import com.demo.respiratoryhealthstudy.home.activity.RiskIntroductionActivity;
import com.demo.respiratoryhealthstudy.home.view.BarChartView;
import com.demo.respiratoryhealthstudy.home.view.HollowPieNewChart;
import com.demo.respiratoryhealthstudy.home.view.InfectLevelView;
import com.demo.respiratoryhealthstudy.home.view.PointSample;
import com.demo.respiratoryhealthstudy.mvp.presenter.DailySummaryPresenterImpl;
import com.demo.respiratoryhealthstudy.model.CalendarBean;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.bean.InfectLevelBean;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.MathUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Each view callback draws from fields that an earlier callback filled, so the fields below hold
 * state between the asynchronous presenter responses.
 */
public class DayStatsFragment extends BaseFragment implements DailySummaryView {
    @BindView(R.id.barChart)
    BarChartView barChartView;

    @BindView(R.id.day_level)
    InfectLevelView dayLevel;

    @BindView(R.id.risk_level_title)
    TextView levelTitle;

    @BindView(R.id.time)
    TextView dayTime;

    @BindView(R.id.select_time_day)
    TextView selectedTime;

    @BindView(R.id.rate_head)
    LinearLayout rateHead;

    @BindView(R.id.breathe_num)
    TextView breatheNum;

    @BindView(R.id.ave_resp)
    TextView aveResp;

    @BindView(R.id.time_range)
    TextView timeRange;

    @BindView(R.id.range_resp)
    TextView rangeResp;

    @BindView(R.id.bottom_resp)
    LinearLayout bottomResp;

    @BindView(R.id.picChart)
    HollowPieNewChart picChart;

    @BindView(R.id.showLandscape)
    ImageView showLandscape;

    @BindView(R.id.text1)
    TextView text1;

    @BindView(R.id.text3)
    TextView text3;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    /**
     * Start and end of the selected day in milliseconds; loadData clamps the end to the current
     * time, so for today the queries stop at now.
     */
    protected  long dayStartTime, dayEndTime; // 每天的开始结束时间
    private String[] timeLabels;
    /**
     * True until the first loadData call, which sets the selected day to today; after that the day
     * only changes through the arrows or the calendar.
     */
    boolean firstLoad = true;

    // 日历部分
    protected String selectedDay; // 当前天显示的数据时间
    /**
     * Kept in step with selectedDay; after shiftSelectedDay it is the start of that day.
     */
    protected long selectedTimeMillis; // 选中的日历时间
    private CalendarDialogFragment calendarFragment;

    private DailySummaryPresenterImpl presenter;

    // 下面是风险分层信息，上面是呼吸率
    private List<InitiativeTestResult> initiativeResults; //主动测量列表
    /**
     * Holds the manual measurements first and then the algorithm results; positions are renumbered
     * after sorting so slide positions match the timeline order.
     */
    private List<InfectLevelBean> infectLevelBeans = new ArrayList<>(); // 风险信息列表
    /**
     * Set by showRespRate and read by the bar chart slide listener; the bar index is an hour
     * offset from the sleep start.
     */
    private List<ItemResp> itemRespList; // 每小时的数据列表
    private RespRateResult rateResult;// 每日的呼吸率数据

    /**
     * Filled by showInitiativeShowResults and then added to by showAlgorithmShowResults; they are
     * reset to zero only after the pie is drawn from the combined totals.
     */
    private int normalCount = 0, lowRiskCount = 0, highRiskCount = 0; // 饼图内显示风险的个数

    @Override
    public int getLayoutId() {
        return R.layout.fragment_day_stats;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void bindViews(View view) {
        // Position -1 means no point is selected and shows placeholders; otherwise the bean with
        // the matching position sets the title and time.
        dayLevel.setOnSlideListener(position -> {
            if (infectLevelBeans.size() == 0) {
                return;
            }
            if (position != -1){
                for (InfectLevelBean bean : infectLevelBeans) {
                    if (bean != null && bean.getPositon() == position) {
                        // Levels 1, 2 and 3 map to green, yellow and red titles; any other level
                        // leaves the title unchanged, but the time is still updated below.
                        switch (bean.getLevel()) {
                            case 1:
                                levelTitle.setTextColor(getResources().getColor(R.color.home_card_green));
                                levelTitle.setText(getString(R.string.no_abnormal));
                                break;
                            case 2:
                                levelTitle.setTextColor(getResources().getColor(R.color.home_card_yellow));
                                levelTitle.setText(getString(R.string.low_level));
                                break;
                            case 3:
                                levelTitle.setTextColor(getResources().getColor(R.color.home_card_red));
                                levelTitle.setText(getString(R.string.high_level));
                                break;
                        }
                        dayTime.setText(TimeUtils.formatTime(bean.getTime(),"HH:mm"));
                        break;
                    }
                }
            }else {
                levelTitle.setTextColor(getResources().getColor(R.color.time_grey));
                levelTitle.setText("--- ---");
                dayTime.setText("--- ---");
            }

        });
        // For bar i the window starts at sleepStart + i hours. Example with sleep from 22:30 to
        // 01:10: bar 0 shows "22:30-23:00", bar 1 shows "23:00-0:00" after the 24 check, and the
        // last bar ends with the exact sleep end, "00:00-01:10".
        barChartView.setSlideListener(index -> {
            if (index == -1) {
                breatheNum.setText(getString(R.string.rate_no_data));
                timeRange.setText("---");
            }else if(itemRespList.get(index) != null){
                // The bar's value is the rounded text MathUtils builds from that hour's minimum
                // and maximum; its length is passed so that only the number is enlarged.
                String avg = MathUtils.respRateRound(itemRespList.get(index).getMinValue(), itemRespList.get(index).getMaxValue());
                setRateSpanText(breatheNum, avg, avg.length());
                String startText;
                // Only the first bar shows the exact sleep start minute; later bars start on the
                // hour.
                if (index == 0){
                    long start = rateResult.getSleepStartTime() + index * 60 * 60 * 1000;
                    startText = TimeUtils.formatTime(start, "HH:mm");
                }else {
                    long start = rateResult.getSleepStartTime() + index * 60 * 60 * 1000;
                    startText = TimeUtils.formatTime(start, "HH") + ":00";
                }

                // The end hour is the start hour plus one and has no zero padding, so hour 8 gives
                // "9:00".
                int end = Integer.parseInt(TimeUtils.formatTime(rateResult.getSleepStartTime() + index * 60 * 60 * 1000, "HH"));
                if (end == 24){
                    end = 0;
                }
                String endText;
                if (index == itemRespList.size() - 1){
                    long endTime = rateResult.getSleepEndTime();
                    endText = TimeUtils.formatTime(endTime, "HH:mm");
                }else {
                    end +=1;
                    endText = end + ":00";
                }

                if ("24:00".equals(startText)){
                    startText = "00:00";
                }
                // An end hour of 23 plus one produces "24:00", which is shown as midnight.
                if ("24:00".equals(endText)){
                    endText = "00:00";
                }
                timeRange.setText(new StringBuilder().append(startText).append("-").append(endText));
            }
         });
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The presenter is created here and registered with the base fragment; loadData and the
        // result callbacks depend on it.
        presenter = new DailySummaryPresenterImpl();
        addPresenter(presenter);
        // Five tick labels spaced six hours apart cover the whole day, from midnight to the next
        // midnight.
        timeLabels = new String[]{"00:00", "06:00", "12:00", "18:00", "00:00"};
    }

    @Override
    public void showAlgorithmShowResults(List<AlgorithmResult> list) {
        // This relies on showInitiativeShowResults having run first, because it reads
        // initiativeResults and adds to the beans and counters that method filled.
        LogUtils.i(simpleName, "queryCycleDataSuccess:" + JSON.toJSONString(list));
        // 没有数据的时候
        if (initiativeResults.size() == 0 && list.size() == 0) {
            // With no manual or algorithm data, the landscape button is hidden, the pie becomes
            // one grey slice and the timeline gets the now-empty bean list.
            levelTitle.setText(R.string.no_data_list);
            dayTime.setText("--- ---");
            levelTitle.setTextColor(activity.getColor(R.color.no_data_blue));
            showLandscape.setVisibility(View.GONE);
            updateRiskPie(0, 0, 0,false);
            dayLevel.setData(infectLevelBeans, timeLabels, 6, dayStartTime);
        } else {
            for (int i = 0; i < list.size(); i++) {
                // The index given here is only temporary; positions are reassigned once the
                // combined list is sorted.
                InfectLevelBean bean = new InfectLevelBean(i, list.get(i).getShowRespRiskLevel());
                bean.setTime(list.get(i).getEndTimestamp());
                infectLevelBeans.add(bean);
                if (list.get(i).getShowRespRiskLevel() == 1) {
                    normalCount++;
                }else if (list.get(i).getShowRespRiskLevel() == 2) {
                    lowRiskCount++;
                }else if (list.get(i).getShowRespRiskLevel() == 3) {
                    highRiskCount++;
                }
            }
            // The pie uses the combined totals from both sources; the counters are cleared
            // afterwards so that the next load starts from zero.
            updateRiskPie(normalCount, lowRiskCount, highRiskCount,true);
            normalCount = 0;
            lowRiskCount = 0;
            highRiskCount = 0;
            showLandscape.setVisibility(View.VISIBLE);
            // Manual and algorithm entries are merged in time order, and each position becomes its
            // index so the slide listener can find it.
            infectLevelBeans.sort(Comparator.comparingLong(InfectLevelBean::getTime));
            for (int i = 0; i < infectLevelBeans.size(); i++) {
                infectLevelBeans.get(i).setPositon(i);
            }
            dayLevel.setData(infectLevelBeans, timeLabels, 6, dayStartTime);

        }
    }

    @Override
    public void showAlgorithmShowError(String message) {
        LogUtils.i(simpleName, "queryCycleDataFail:" + message);
        // Algorithm failure is handled as an empty result, so the manual measurements still
        // appear.
        showAlgorithmShowResults(new ArrayList<>());
    }

    @SuppressLint("SetTextI18n")
    private void updateRiskPie(int normalCount, int lowRiskCount, int highRiskCount,boolean isEnable) {
        List<PointSample> list = new ArrayList<>();
        if (isEnable){
            // A float sum gives fractional percentages: counts 3, 1 and 0 become slices of 75, 25
            // and 0.
            float sumCount = normalCount + lowRiskCount + highRiskCount;
            PointSample pointSample1 = new PointSample(normalCount * 100 / sumCount, activity.getColor(R.color.risk1));
            PointSample pointSample2 = new PointSample(lowRiskCount * 100 / sumCount, activity.getColor(R.color.risk2));
            PointSample pointSample3 = new PointSample(highRiskCount * 100 / sumCount, activity.getColor(R.color.risk3));
            list.add(pointSample1);
            list.add(pointSample2);
            list.add(pointSample3);

            picChart.setData(list, true);
            // The label text shows the level-1 count and text3 the level-3 count; the level-2
            // count appears only as a pie slice.
            text1.setText(getString(R.string.low_risk_new) + normalCount + "次");
            text3.setText(getString(R.string.high_risk_new) + highRiskCount + "次");
        }else {
            // The disabled state is a single full slice in the no-data color, with both labels set
            // to zero.
            PointSample pointSample = new PointSample(100.0F, activity.getColor(R.color.risk_no));
            list.add(pointSample);
            picChart.setData(list,false);
            text1.setText(getString(R.string.low_risk_new) + "0次");
            text3.setText(getString(R.string.high_risk_new) + "0次");
        }

    }

    @Override
    public void showInitiativeShowResults(List<InitiativeTestResult> list) {
        // Stored so showAlgorithmShowResults can tell whether the day has any manual data at all.
        this.initiativeResults = list;
        LogUtils.i(simpleName, "querySomedayDataSuccess:" + JSON.toJSONString(list));
        // Beans left from the previous day are cleared here, at the start of each load, because
        // the algorithm step only adds to the list.
        if (infectLevelBeans.size() > 0) {
            infectLevelBeans.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            InfectLevelBean bean = new InfectLevelBean(i, list.get(i).getShowRespRiskLevel());
            bean.setTime(list.get(i).getTimestamp());
            infectLevelBeans.add(bean);
            if (list.get(i).getShowRespRiskLevel() == 1) {
                normalCount++;
            }else if (list.get(i).getShowRespRiskLevel() == 2) {
                lowRiskCount++;
            }else if (list.get(i).getShowRespRiskLevel() == 3) {
                highRiskCount++;
            }
        }
        // 查询当前算法计算的数据
        presenter.loadAlgorithmShowByTime(dayStartTime, dayEndTime);
    }

    @Override
    public void showInitiativeShowError(String message) {
        LogUtils.e(simpleName, "查询失败:" + message);
        levelTitle.setText(R.string.no_data_list);
        levelTitle.setTextColor(activity.getColor(R.color.no_data_blue));
        LogUtils.e(simpleName, "查询风险等级失败：" + message);
        // Continuing with an empty list still triggers the algorithm query, so one failure does
        // not leave the timeline blank.
        showInitiativeShowResults(new ArrayList<>());
    }

    @Override
    public void loadData() {
        if (firstLoad) {
            selectedTimeMillis = System.currentTimeMillis();
            selectedDay = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
            firstLoad = false;
        }

        // The day window is taken from selectedTimeMillis, and endDate is read before the end is
        // clamped to now.
        dayStartTime = TimeUtils.getDailyStartTime(selectedTimeMillis);
        dayEndTime = TimeUtils.getDailyEndTime(selectedTimeMillis);
        String startDate = TimeUtils.formatTime(dayStartTime, "yyyy-MM-dd");
        String endDate = TimeUtils.formatTime(dayEndTime, "yyyy-MM-dd");
        long currentTimeMillis = System.currentTimeMillis();
        if (dayEndTime > currentTimeMillis) {
            dayEndTime = currentTimeMillis;
        }
        updateSelectedTimeText();
        LogUtils.i(simpleName, "查询时间 mStartTime:" + TimeUtils.formatMyTime(dayStartTime) + ",mEndTime:" + TimeUtils.formatMyTime(dayEndTime));
        presenter.loadInitiativeShowByTime(dayStartTime, dayEndTime);
        presenter.loadRespRateOneDay(dayStartTime);
        // yyyy-MM-dd strings compare in date order, so the right arrow shows only when the
        // selected day is before today; INVISIBLE keeps the layout from shifting.
        setRightArrowVisible(TimeUtils.formatTime(System.currentTimeMillis(),"yyyy-MM-dd").compareTo(endDate)  > 0);
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.resp_help, R.id.select_time_day, R.id.active_measure, R.id.showLandscape, R.id.understand_risk})
    public void onViewClicked(View view) {
        // Taps that the filter rejects for coming too fast are ignored.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.resp_help://介绍
                ActivityUtils.switchTo(activity, RespIntroActivity.class);
                break;
            case R.id.select_time_day:// 选择时间
                showCalendar();
                break;
            case R.id.active_measure:
                intent = new Intent(activity, ActiveMeasureActivity.class);
                // The measurement screen receives the same window used here, including an end
                // clamped to now.
                intent.putExtra("startTime", dayStartTime);
                intent.putExtra("endTime", dayEndTime);
                activity.startActivity(intent);
                break;
            case R.id.iv_left:
                // Each arrow moves the day by one and reloads, and loadData updates the date text
                // and the right arrow's visibility.
                shiftSelectedDay(-1);
                loadData();
                break;
            case R.id.iv_right:
                shiftSelectedDay(1);
                loadData();
                break;
            case R.id.showLandscape:// 当日分析的全铺风险等级分析
                intent = new Intent(activity, LandscapeActivity.class);
                // The full-screen view receives the current merged bean list as JSON, along with
                // the day start for its time axis.
                intent.putExtra("landData", JSON.toJSONString(infectLevelBeans));
                intent.putExtra("landTime", dayStartTime);
                activity.startActivity(intent);
                break;
            case R.id.understand_risk:
                ActivityUtils.switchTo(getContext(), RiskIntroductionActivity.class);
                break;
        }
    }

    private void setRightArrowVisible(boolean visible) {
        ivRight.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void showCalendar() {
        // selectedDay is always yyyy-MM-dd, so fixed substrings give year, month and day; the
        // month is made zero-based to match Calendar.
        int year = Integer.parseInt(selectedDay.substring(0, 4));
        int month = Integer.parseInt(selectedDay.substring(5, 7)) - 1;
        int date = Integer.parseInt(selectedDay.substring(8, 10));
        // The dialog and its listener are created once and reused, so the listener always reads
        // the latest fields.
        if (calendarFragment == null) {
            calendarFragment = new CalendarDialogFragment();
            calendarFragment.setOnCalendarListener(new CalendarDialogFragment.OnCalendarListener() {
                @Override
                public void onMonthChanged(String date) {
                    // When the month changes, the formatted date becomes the selected day, and
                    // both the month markers and the day view are reloaded.
                    selectedDay = calendarFragment.formatSelectedDate(date);
                    selectedTimeMillis = TimeUtils.parseTime(calendarFragment.formatSelectedDate(date), "yyyy-MM-dd");
                    LogUtils.i(simpleName, "onMonthUpdate:" + selectedDay);
                    queryMonthData();
                    loadData();
                }

                @Override
                public void onDateSelected(long dateTime) {
                    String dayStr = TimeUtils.formatTime(dateTime, "yyyy-MM-dd");
                    LogUtils.i(simpleName, "dayStr:" + dateTime + " current " + dayStr);
                    // Choosing the day already shown does nothing, which avoids a second load.
                    if (!selectedDay.equals(dayStr)) {
                        selectedDay = dayStr;
                        selectedTimeMillis = dateTime;
                        loadData();
                    }
                }
            });
        }

        // Running pending transactions first makes isAdded reflect a show that is still queued, so
        // quick repeated taps do not add the dialog twice.
        getActivity().getFragmentManager().executePendingTransactions();
        if (!calendarFragment.isAdded()) {
            calendarFragment.show(getActivity().getFragmentManager(), "CanlendarFragment");
            calendarFragment.setDate(year, month, date, 1);
        }
        // Month markers are requested on every open, so they can update even when the dialog is
        // reused.
        queryMonthData();
    }

    /**
     * Merges two maps of per-day markers. For a day in both maps, the smaller map's entry replaces
     * the other only when its level is 3. Days found only in the smaller map are added. The larger
     * map is changed in place, and when the sizes are equal that is map2. The order of the
     * returned list follows HashMap iteration.
     */
    private List<CalendarBean> mergeCalendarBeans(HashMap<String, CalendarBean> map1, HashMap<String, CalendarBean> map2) {
        List<CalendarBean> beans = new ArrayList<>();
        if (map1.size() > 0 && map2.size() == 0) {
            for (String key : map1.keySet()) {
                beans.add(map1.get(key));
            }
        } else if (map1.size() == 0 && map2.size() > 0) {
            for (String key : map2.keySet()) {
                beans.add(map2.get(key));
            }
        } else if (map1.size() > 0 && map2.size() > 0) {
            if (map1.size() > map2.size()) {
                for (String key : map2.keySet()) {
                    if (map1.containsKey(key)) {
                        // Example: if the day is level 2 in map1 and level 3 in map2, the level-3
                        // entry is kept; if it is level 1 in map2, the map1 entry stays.
                        if (map2.get(key) != null && map2.get(key).getRiskLevel() == 3) {
                            map1.put(key, map2.get(key));
                        }
                    } else {
                        map1.put(key, map2.get(key));
                    }
                }
                for (String key : map1.keySet()) {
                    beans.add(map1.get(key));
                }
            } else {
                for (String key : map1.keySet()) {
                    if (map2.containsKey(key)) {
                        if (map1.get(key) != null && map1.get(key).getRiskLevel() == 3) {
                            map2.put(key, map1.get(key));
                        }
                    } else {
                        map2.put(key, map1.get(key));
                    }
                }
                for (String key : map2.keySet()) {
                    beans.add(map2.get(key));
                }
            }
        }
        return beans;
    }

    /**
     * The month range is built from selectedTimeMillis, so that value must already point into the
     * month the dialog shows.
     */
    private void queryMonthData() {
        LogUtils.i(simpleName, "calendarQueryTime:" + TimeUtils.formatMyTime(selectedTimeMillis));
        long startTime = TimeUtils.getMonthStartTime(selectedTimeMillis);
        long endTime = TimeUtils.getMonthEndTimeV2(selectedTimeMillis);
        LogUtils.i(simpleName, "查询数据库的时间：" + TimeUtils.formatMyTime(startTime) + "-" + TimeUtils.formatMyTime(endTime));
        // The two queries run one after the other: the algorithm query starts only after the
        // manual query succeeds, and the two maps are merged in the inner callback.
        InitiativeTestResultDB.getInstance().queryListShowByTime(startTime, endTime, new IDataCallback<List<InitiativeTestResult>>() {
            @Override
            public void onSuccess(List<InitiativeTestResult> data) {
                LogUtils.i(simpleName, "查询这个月的数据：" + JSON.toJSONString(data));
                HashMap<String, CalendarBean> map1 = buildInitiativeCalendarMap(data);
                AlgorithmResultDB.getInstance().queryListShowByTime(startTime, endTime, new IDataCallback<List<AlgorithmResult>>() {
                    @Override
                    public void onSuccess(List<AlgorithmResult> data2) {
                        HashMap<String, CalendarBean> map2 = buildAlgorithmCalendarMap(data2);
                        LogUtils.i(simpleName, "map1:" + JSON.toJSONString(map1));
                        LogUtils.i(simpleName, "map2:" + JSON.toJSONString(map2));
                        List<CalendarBean> beanList = mergeCalendarBeans(map1, map2);
                        LogUtils.i(simpleName, "merge:" + JSON.toJSONString(beanList));
                        // An empty merge leaves the calendar as it was, and failures are only
                        // logged.
                        if (beanList.size() > 0) {
                            calendarFragment.setCalendarData(beanList);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        LogUtils.i(simpleName, "throwable:" + Log.getStackTraceString(throwable));
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                LogUtils.d(simpleName, "queryMonthData onFailure");
            }
        });



    }

    /**
     * Keeps one marker per day. A later entry replaces the stored one unless the stored entry is
     * level 3 and the new one is not, so level 3 stays. Example: levels 1, 3, 2 on one day give 3;
     * levels 2, 1 give 1.
     */
    private HashMap<String,CalendarBean> buildInitiativeCalendarMap(List<InitiativeTestResult> list) {
        HashMap<String, CalendarBean> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String date = TimeUtils.formatTime(list.get(i).getTimestamp(), "yyyy-MM-dd");
            CalendarBean bean = new CalendarBean(list.get(i).getShowRespRiskLevel(), list.get(i).getTimestamp());
            if (map.get(date) == null) {
                map.put(date, bean);
            } else {
                if (map.get(date).getRiskLevel() == 3 && bean.getRiskLevel() != 3) {
                } else {
                    map.put(date, bean);
                }
            }
        }
        LogUtils.i(simpleName, "map:" + JSON.toJSONString(map));
        return map;
    }

    /**
     * Uses the same per-day rule as the manual map but keys each entry by its end timestamp, so a
     * result ending after midnight counts for the next day.
     */
    private HashMap<String,CalendarBean> buildAlgorithmCalendarMap(List<AlgorithmResult> list) {
        HashMap<String, CalendarBean> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String date = TimeUtils.formatTime(list.get(i).getEndTimestamp(), "yyyy-MM-dd");
            CalendarBean bean = new CalendarBean(list.get(i).getShowRespRiskLevel(), list.get(i).getEndTimestamp());
            if (map.get(date) == null) {
                map.put(date, bean);
            } else {
                if (map.get(date).getRiskLevel() == 3 && bean.getRiskLevel() != 3) {
                } else {
                    map.put(date, bean);
                }
            }
        }
        LogUtils.i(simpleName, "map:" + JSON.toJSONString(map));
        return map;
    }

    private void shiftSelectedDay(int shift) {
        // Calendar.add handles month and year rollover; formatting and parsing again make
        // selectedTimeMillis the start of the new day, so 2024-03-01 minus one gives 2024-02-29.
        long cTimeMillis = TimeUtils.parseTime(selectedDay, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(cTimeMillis);
        calendar.add(Calendar.DATE, shift);
        // 增加一天或者减少一天
        long nextTime = calendar.getTimeInMillis();
        selectedDay = TimeUtils.formatTime(nextTime, "yyyy-MM-dd");
        selectedTimeMillis = TimeUtils.parseTime(selectedDay, "yyyy-MM-dd");
    }

    void updateSelectedTimeText() {
        selectedTime.setText(TimeUtils.formatTime(selectedTimeMillis, "yyyy-MM-dd"));
    }

    /**
     * @Description
     * 显示单日内的呼吸率
     * @param result 呼吸率的数据结果
     */
    @Override
    public void showRespRate(RespRateResult result) {
        // 恢复默认
        resetRespViews();
        // Views are reset first so a day with no data does not show numbers from the previous day.
        LogUtils.i(simpleName, "呼吸结果数据：" + JSON.toJSONString(result));
        // Stored even when null; the bar chart slide listener reads the sleep start and end from
        // it.
        rateResult = result;
        if (result != null) {
            setRateHeadExpanded(true);
            itemRespList = result.getItemRespList();
            LogUtils.i(simpleName, "每小时的数据：" + JSON.toJSONString(itemRespList));
            // The bar chart receives the hourly list together with the sleep window that it
            // covers.
            barChartView.setSleepData(itemRespList,true,result.getSleepStartTime(), result.getSleepEndTime());
            // 平均的呼吸率
            String avg = MathUtils.respAve(result.getAveResp());
            setRateSpanText(aveResp, avg, avg.length());
            String round = MathUtils.respRateRound(result.getMinResp(), result.getMaxResp());
            setRateSpanText(rangeResp, round, round.length());
        } else {
            setRateHeadExpanded(false);
            // With no result the header collapses and the chart is given a null list with zero
            // times.
            barChartView.setSleepData(null,true, 0L, 0L);
        }
    }

    @Override
    public void showRespRateError(String message) {

    }

    /**
     * @Description 恢复默认的呼吸率外部的数据
     */
    private void resetRespViews() {
        aveResp.setText(getString(R.string.every_min_new));
        rangeResp.setText(getString(R.string.every_min_new));
        timeRange.setText("--- ---");
        breatheNum.setText(getString(R.string.rate_no_data));
    }

    /**
     * @Description 展开或收起呼吸率的头部
     */
    private void setRateHeadExpanded(boolean isTrue) {
        // The expanded header is 96dp and shows the range, the value and the bottom row; the
        // collapsed header is 45dp and hides all three.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rateHead.getLayoutParams();
        if (isTrue){
            timeRange.setVisibility(View.VISIBLE);
            breatheNum.setVisibility(View.VISIBLE);
            bottomResp.setVisibility(View.VISIBLE);
            layoutParams.height = DensityUtils.dip2Px(96);
        }else {
            timeRange.setVisibility(View.GONE);
            breatheNum.setVisibility(View.GONE);
            bottomResp.setVisibility(View.GONE);
            layoutParams.height = DensityUtils.dip2Px(45);

        }
        rateHead.setLayoutParams(layoutParams);
    }

    private void setRateSpanText(TextView textView, String text, int curLen) {
        // The unit suffix is added after the number, and only the first curLen characters (the
        // number) get the 24dp size and the dark color.
        Spannable spannable = new SpannableString(text + "次/分钟");
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(DensityUtils.dip2Px(24));
        spannable.setSpan(span, 0, curLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getColor(
                R.color.black_text));
        spannable.setSpan(colorSpan, 0, curLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
