/*
 * Shows one calendar month of respiratory data: a per-day risk level strip, a per-day
 * respiratory-rate bar chart with the month's average and range, and a calendar dialog. loadData
 * fixes the month bounds and labels, then starts two chained per-day queries through the
 * presenter: active-test results day by day, then algorithm results day by day, each reply
 * requesting the next day until cycleCount reaches daysInMonth. When the second chain ends,
 * mergeCycleData keeps the newer result per day in dataList and hands it to the level view and, if
 * attached, the calendar dialog. A separate single range query fills the bar chart. The lists and
 * cycleCount are shared by these callbacks, so the chains run one after the other and each reply
 * appends exactly one entry per day.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.contract2.RangeQueryView;
import com.demo.respiratoryhealthstudy.home.activity.ActiveMeasureActivity;
import com.demo.respiratoryhealthstudy.home.activity.RespIntroActivity;
import com.demo.respiratoryhealthstudy.home.activity.RiskIntroductionActivity;
import com.demo.respiratoryhealthstudy.home.view.BarChartView;
import com.demo.respiratoryhealthstudy.home.view.InfectLevelView;
import com.demo.respiratoryhealthstudy.mvp.presenter.RangeQueryPresenterImpl;
import com.demo.respiratoryhealthstudy.model.CalendarBean;
import com.demo.respiratoryhealthstudy.model.bean.InfectLevelBean;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.MathUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.respiratory.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthStatsFragment extends BaseFragment implements RangeQueryView {
    @BindView(R.id.month_level)
    InfectLevelView monthLevelView;
    @BindView(R.id.select_time_month)
    TextView selectedTime;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.month_day)
    TextView monthDay;
    @BindView(R.id.risk_level_text)
    TextView riskLevelText;
    @BindView(R.id.rate_head)
    LinearLayout rateHead;
    @BindView(R.id.bottom_resp)
    LinearLayout bottomResp;

    @BindView(R.id.barChart)
    BarChartView barChartView;
    @BindView(R.id.time_range)
    TextView timeRange;
    @BindView(R.id.breathe_num)
    TextView breatheNum;
    @BindView(R.id.range_resp)
    TextView rangeResp;
    @BindView(R.id.ave_resp)
    TextView aveResp;

    /**
     * Lets the first loadData start at today; later loads keep the month chosen by the arrows or
     * the calendar.
     */
    boolean firstLoad = true;
    private RangeQueryPresenterImpl presenter;
    protected Calendar calendar = Calendar.getInstance();

    /**
     * A day inside the shown month, from which every load derives the month bounds; selectedDate
     * holds the same day as yyyy-MM-dd, and the setters below keep both in step.
     */
    protected long selectedTimeMillis;
    protected String selectedDate;
    protected long monthStartTime;
    protected long monthEndTime;
    private String[] dayLabels;//每天的 M/d 日期
    private String[] dateLabels;//X轴标签
    private int daysInMonth;//当月天数
    /**
     * Active-test levels, one entry per day with null for no result; once the algorithm chain
     * finishes it holds the merged levels instead.
     */
    private List<InfectLevelBean> dataList = new ArrayList<>();
    /**
     * Algorithm levels collected one per day by the second chain, merged into dataList when the
     * month is complete.
     */
    private List<InfectLevelBean> cycleDataList = new ArrayList<>();
    /**
     * The exact list given to the bar chart, so a focused bar index points to the same day here;
     * padded lists hold null for days without data.
     */
    private List<RespRateResult> respRateList;

    /**
     * 1-based count of replies in the running chain; it is also the next day index to request and
     * the position stored in each bean.
     */
    private int cycleCount = 0;

    /**
     * Created on the first showCalendarDialog and reused after that.
     */
    private CalendarDialogFragment calendarDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_month_stats_fragment;
    }

    @Override
    public void initView(View inflate) {

    }

    @Override
    public void bindViews(View inflate) {
        // The level view reports a 0-based day index, or -1 when no day is focused.
        monthLevelView.setOnSlideListener(new InfectLevelView.OnSlideListener() {
            @Override
            public void onSlide(int changeState) {
                updateRiskLevel(changeState);

            }
        });

        barChartView.setSlideListener(new BarChartView.SlideListener() {
            @Override
            public void onItemFocused(int slideResult) {
                // -1 means no bar is focused; any other value indexes respRateList, and a null
                // entry for a padded day leaves the previous text in place.
                if (slideResult == -1) {
                    breatheNum.setText(getString(R.string.rate_no_data));
                    timeRange.setText("---");

                } else {
                    if (respRateList.get(slideResult) != null) {
                        String respRateRound = MathUtils.respRateRound(respRateList.get(slideResult).getMinResp(), respRateList.get(slideResult).getMaxResp());
                        setRateSpanText(breatheNum, respRateRound, respRateRound.length());
                        timeRange.setText(TimeUtils.formatTime(respRateList.get(slideResult).getStartTimeStamp(), "MM/dd"));
                    }
                }
            }
        });
    }

    /**
     * Fills the risk text and date for one 0-based day index, or placeholders for -1.
     */
    private void updateRiskLevel(int changeState) {
        LogUtils.i(simpleName, "changeState:" + changeState);
        LogUtils.i(simpleName, "dataList:" + JSON.toJSONString(dataList));
        if (changeState == -1) {
            riskLevelText.setTextColor(getResources().getColor(R.color.time_grey));
            riskLevelText.setText("--- ---");
            monthDay.setText("--- ---");
        } else {
            // Beans carry 1-based positions, so index 4 matches the bean at position 5 and shows
            // dayLabels[4]. Each non-matching bean visited first sets the placeholder, which the
            // match overwrites; with no match the placeholder stays.
            for (InfectLevelBean infectLevelBean : dataList) {
                if (infectLevelBean != null && infectLevelBean.getPositon() == changeState + 1) {
                    // Levels 1, 2 and 3 give green, yellow and red text; any other level keeps
                    // whatever text was already shown.
                    switch (infectLevelBean.getLevel()) {
                        default:
                            break;
                        case 1:
                            riskLevelText.setTextColor(getResources().getColor(R.color.home_card_green));
                            riskLevelText.setText(getString(R.string.no_abnormal));
                            break;
                        case 2:
                            riskLevelText.setTextColor(getResources().getColor(R.color.home_card_yellow));
                            riskLevelText.setText(getString(R.string.low_level));
                            break;
                        case 3:
                            riskLevelText.setTextColor(getResources().getColor(R.color.home_card_red));
                            riskLevelText.setText(getString(R.string.high_level));
                            break;
                    }
                    monthDay.setText(dayLabels[changeState]);
                    break;
                } else {
                    riskLevelText.setTextColor(getResources().getColor(R.color.time_grey));
                    riskLevelText.setText("--- ---");
                    monthDay.setText("--- ---");
                }
            }
        }
    }

    /**
     * Only non-null days become calendar entries; a month with no results sends nothing, so the
     * dialog keeps its current data.
     */
    private void showCalendarData(List<InfectLevelBean> dataList) {
        final List<CalendarBean> calendarBeanList = new ArrayList<>();
        for (InfectLevelBean item : dataList) {
            if (item != null) {
                calendarBeanList.add(new CalendarBean(item.getLevel(), item.getTime()));
            }
        }
        LogUtils.i(simpleName, "calendarBeanList:" + JSON.toJSONString(calendarBeanList));
        if (calendarBeanList.size() > 0) {
            calendarDialog.setCalendarData(calendarBeanList);
        }
    }

    /**
     * Aligns the month's rate results to days, passes them to the chart and computes the month
     * average and range.
     */
    private void showRespRateData(List<RespRateResult> rateList) {
        resetRespViews();
        List<RespRateResult> newList = rateList;
        // 数据不足一个月时按天补齐，无数据的日期填 null
        if (rateList.size() < daysInMonth && rateList.size() > 0) {
            newList = new ArrayList<>();
            boolean hasExist;
            // Each day label is compared with each result's start day in M/d form; every matching
            // result is appended and a day with none gets null. An empty list, or one with
            // daysInMonth or more entries, is used as given.
            for (int i = 0; i < daysInMonth; i++) {
                hasExist = false;
                for (int j = 0; j < rateList.size(); j++) {
                    if (dayLabels[i].equals(TimeUtils.formatTime(rateList.get(j).getStartTimeStamp(), "M/d"))) {
                        newList.add(rateList.get(j));
                        hasExist = true;
                    }
                }
                if (!hasExist) {
                    newList.add(null);
                }
            }
            LogUtils.i(simpleName, "newList:" + JSON.toJSONString(newList));
        }
        respRateList = newList;
        LogUtils.i(simpleName, "月开始时间：" + TimeUtils.formatMyTime(monthStartTime));
        if (newList.size() > 0) {
            setRateHeadVisible(true);
            barChartView.setRespData(newList, true, dateLabels, 8, monthStartTime);
            float allSample = 0;
            float sampleNum = 0;
            float maxRate = 0;
            float minRate = 0;
            float avgRate;
            for (int i = 0; i < newList.size(); i++) {
                if (newList.get(i) != null) {
                    // The average is weighted by measurement count: days averaging 15 over 2
                    // measurements and 18 over 1 give (30 + 18) / 3 = 16.
                    allSample = allSample + newList.get(i).getAveResp() * newList.get(i).getMeasureNumber();
                    sampleNum = sampleNum + newList.get(i).getMeasureNumber();
                    // Both values still zero means no day has been read yet, so the first non-null
                    // day seeds the max and min.
                    if (maxRate == 0 && minRate == 0) {
                        maxRate = newList.get(i).getMaxResp();
                        minRate = newList.get(i).getMinResp();
                    }
                    if (maxRate < newList.get(i).getMaxResp()) {
                        maxRate = newList.get(i).getMaxResp();
                    }
                    if (minRate > newList.get(i).getMinResp()) {
                        minRate = newList.get(i).getMinResp();
                    }
                }
            }
            avgRate = allSample / sampleNum;

            String aveRate = MathUtils.respAve(avgRate);
            String rRate = MathUtils.respRateRound(minRate, maxRate);
            setRateSpanText(aveResp, aveRate, aveRate.length());
            setRateSpanText(rangeResp, rRate, rRate.length());

        } else {
            setRateHeadVisible(false);
            barChartView.setRespData(null, true, dateLabels, 8, monthStartTime);
        }
    }

    /**
     * Shows the per-day text and bottom summary under a 96dp header, or hides them and shrinks the
     * header to 45dp when the month has no rates.
     */
    private void setRateHeadVisible(boolean visible) {
        LinearLayout.LayoutParams rateParam = (LinearLayout.LayoutParams) rateHead.getLayoutParams();
        if (visible) {
            timeRange.setVisibility(View.VISIBLE);
            breatheNum.setVisibility(View.VISIBLE);
            bottomResp.setVisibility(View.VISIBLE);
            rateParam.height = DensityUtils.dip2Px(96);
        } else {
            timeRange.setVisibility(View.GONE);
            breatheNum.setVisibility(View.GONE);
            bottomResp.setVisibility(View.GONE);
            rateParam.height = DensityUtils.dip2Px(45);
        }
        rateHead.setLayoutParams(rateParam);
    }

    /**
     * Placeholders set before new rates are shown, so an earlier month's numbers do not remain on
     * screen.
     */
    private void resetRespViews() {
        aveResp.setText(getString(R.string.every_min_new));
        rangeResp.setText(getString(R.string.every_min_new));
        timeRange.setText("--- ---");
        breatheNum.setText(getString(R.string.rate_no_data));
    }

    /**
     * Shows the no-data message only when every day is null; otherwise the risk text is left as it
     * is.
     */
    private void updateNoDataState() {
        boolean noData = true;
        for (InfectLevelBean bean : dataList) {
            if (bean != null) {
                noData = false;
                break;
            }
        }
        if (noData) {
            riskLevelText.setText(R.string.no_data_list);
            riskLevelText.setTextColor(activity.getColor(R.color.no_data_blue));
            monthDay.setText("-- --");
        }
    }


    /**
     * Both lists must hold daysInMonth entries in day order. For each day the bean with the later
     * time wins and a tie goes to the passive bean; e.g. active at 09:00 and passive at 21:00
     * keeps the passive one. When both are null, null is kept.
     */
    private void mergeCycleData(List<InfectLevelBean> activeList, List<InfectLevelBean> passiveList) {
        List<InfectLevelBean> newList = new ArrayList<>();
        // 每天取时间较新的一条结果
        for (int i = 0; i < daysInMonth; i++) {
            if (activeList.get(i) != null && passiveList.get(i) != null) {
                if (activeList.get(i).getTime() > passiveList.get(i).getTime()) {
                    newList.add(activeList.get(i));
                } else {
                    newList.add(passiveList.get(i));
                }
            } else if (activeList.get(i) != null && passiveList.get(i) == null) {
                newList.add(activeList.get(i));
            } else {
                newList.add(passiveList.get(i));
            }
        }
        // The merge replaces activeList's contents in place because callers pass the dataList
        // field, which updateNoDataState and the views then read.
        activeList.clear();
        activeList.addAll(newList);
        updateNoDataState();
        LogUtils.i(simpleName, "主动周期合并之后的数据：" + JSON.toJSONString(activeList));
        monthLevelView.setData(activeList, dateLabels, 8, monthStartTime);
    }

    /**
     * Adds dayIndex calendar days to the month start, so index 0 is the first day and index 30 of
     * a 31-day month is the last.
     */
    private long dayStartOf(int dayIndex) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(monthStartTime);
        day.add(Calendar.DAY_OF_MONTH, dayIndex);
        return day.getTimeInMillis();
    }

    /**
     * loadData and the click handlers call the presenter, so it must be created and registered
     * here before they run.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        presenter = new RangeQueryPresenterImpl();
        addPresenter(presenter);
    }

    @Override
    public void loadData() {

        if (firstLoad) {
            selectedTimeMillis = System.currentTimeMillis();
            selectedDate = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
            firstLoad = false;
        }
        monthStartTime = TimeUtils.getMonthStartTime(selectedTimeMillis);
        monthEndTime = TimeUtils.getLastDayOfMonth(selectedTimeMillis);
        String monthStartDate = TimeUtils.formatTime(monthStartTime, "yyyy-MM-dd");
        String monthEndDate = TimeUtils.formatTime(monthEndTime, "yyyy-MM-dd");
        // Four axis labels: the month start, the starts of days 11 and 21, and the month end.
        dateLabels = new String[]{
                TimeUtils.getDateOfMonth(monthStartTime),
                TimeUtils.getDateOfMonth(dayStartOf(10)),
                TimeUtils.getDateOfMonth(dayStartOf(20)),
                TimeUtils.getDateOfMonth(TimeUtils.getMonthEndTime(monthStartTime))};

        selectedTime.setText(MessageFormat.format("{0} - {1}", monthStartDate, monthEndDate));
        // Cleared before the day-by-day chains append again, and replies to the previous month's
        // queries are dropped. Leftover entries would shift every day index.
        presenter.dropPendingResults();
        if (dataList.size() > 0) {
            dataList.clear();
        }
        if (cycleDataList.size() > 0) {
            cycleDataList.clear();
        }
        cycleCount = 0;
        // Day labels are rebuilt for this month's length, e.g. 30 labels for a 30-day month, and
        // the day chains stop at this count.
        daysInMonth = TimeUtils.getDaysByYearMonth(monthStartTime);
        dayLabels = new String[daysInMonth];
        for (int i = 0; i < daysInMonth; i++) {
            dayLabels[i] = TimeUtils.formatTime(dayStartOf(i), "M/d");
        }

        // Requests only the first day; showInitiativeByTime asks for each following day as replies
        // arrive.
        long[] dayTime = TimeUtils.getDayTime(monthStartTime);
        presenter.loadInitiativeResultByTime(dayTime[0], dayTime[1]);

        LogUtils.i(simpleName, "月查询时间：" + TimeUtils.formatMyTime(monthStartTime) + "->" + TimeUtils.formatMyTime(monthEndTime));
        // Rates come from one query over the whole month, independent of the day chains.
        presenter.loadRespRateByTime(monthStartTime, monthEndTime);
        // yyyy-MM-dd strings sort in date order, so the next arrow appears only once today is past
        // this month's last day.
        setNextArrowVisible(TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd").compareTo(monthEndDate) > 0);

    }

    @OnClick({R.id.select_time_month, R.id.iv_left, R.id.iv_right, R.id.understand_risk, R.id.active_measure, R.id.resp_help})
    public void onViewClicked(View view) {
        // Clicks that the filter rejects are dropped before any action.
        if (MultiClickFilter.getInstance().mayFilter(view)) return;
        switch (view.getId()) {
            case R.id.select_time_month:
                showCalendarDialog();
                break;
            // Arrows shift the selected day by a month, then reload every query for the new month.
            case R.id.iv_left:
                moveToPreviousMonth();
                loadData();
                break;
            case R.id.iv_right:
                moveToNextMonth();
                loadData();
                break;
            case R.id.understand_risk:
                ActivityUtils.switchTo(getContext(), RiskIntroductionActivity.class);
                break;
            // The measurement screen receives the shown month's bounds as extras.
            case R.id.active_measure:
                Intent intent = new Intent(activity, ActiveMeasureActivity.class);
                intent.putExtra("startTime", monthStartTime);
                intent.putExtra("endTime", monthEndTime);
                activity.startActivity(intent);
                break;
            case R.id.resp_help:
                ActivityUtils.switchTo(activity, RespIntroActivity.class);
                break;
        }
    }

    @Override
    public void showAlgorithmByTime(AlgorithmResult result) {
        cycleCount += 1;
        if (result == null) {
            cycleDataList.add(null);
        } else {
            InfectLevelBean bean = new InfectLevelBean(cycleCount, result.getShowRespRiskLevel());
            bean.setTime(result.getEndTimestamp());
            cycleDataList.add(bean);
        }
        // 逐日查询，查完整月后与主动测量结果合并
        if (cycleCount != daysInMonth) {
            // Start of the next day, cycleCount calendar days after month start. For example,
            // cycleCount 10 gives the start of day 11.
            long aDayTime = dayStartOf(cycleCount);
            long[] dayTime = TimeUtils.getDayTime(aDayTime);
            presenter.loadAlgorithmResultByTime(dayTime[0], dayTime[1]);
        }
        // On the last day the lists are merged and the counter resets for the next load; the
        // calendar is refreshed only while the dialog is attached.
        if (cycleCount == daysInMonth) {
            LogUtils.i(simpleName, "cycleDataList:" + JSON.toJSONString(cycleDataList));
            mergeCycleData(dataList, cycleDataList);
            cycleCount = 0;
            if (calendarDialog != null && calendarDialog.isAdded()) {
                showCalendarData(dataList);
            }
        }
    }

    @Override
    public void showAlgorithmError(String e) {
        showAlgorithmByTime(null);
    }

    @Override
    public void showInitiativeByTime(InitiativeTestResult result) {
        cycleCount += 1;
        if (result == null) {
            dataList.add(null);
        } else {
            InfectLevelBean bean = new InfectLevelBean(cycleCount, result.getShowRespRiskLevel());
            bean.setTime(result.getTimestamp());
            dataList.add(bean);
        }
        // 逐日查询，查完整月后开始查询周期结果
        if (cycleCount != daysInMonth) {
            long aDayTime = dayStartOf(cycleCount);
            long[] dayTime = TimeUtils.getDayTime(aDayTime);
            presenter.loadInitiativeResultByTime(dayTime[0], dayTime[1]);
        }
        // After the last day the algorithm chain starts again at the month's first day, and
        // cycleCount returns to zero so its beans also count from 1.
        if (cycleCount == daysInMonth) {
            LogUtils.i(simpleName, "dataList:" + JSON.toJSONString(dataList));
            long[] dayTime = TimeUtils.getDayTime(monthStartTime);
            presenter.loadAlgorithmResultByTime(dayTime[0], dayTime[1]);
            cycleCount = 0;
        }
    }

    @Override
    public void showRespRateByTime(List<RespRateResult> resultList) {
        LogUtils.i(simpleName, "查询的月呼吸率数据：" + JSON.toJSONString(resultList));
        showRespRateData(resultList);
    }

    @Override
    public void showRespRateError(String error) {

    }

    /**
     * Moves to the same day in the previous month, clamped to that month's length; e.g. the 31st
     * goes to the 30th when the previous month has 30 days. January wraps to December of the prior
     * year.
     */
    protected void moveToPreviousMonth() {
        calendar.setTimeInMillis(selectedTimeMillis);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (currentMonth > 0) {
            // Day 1 is set before the month changes so a lenient Calendar cannot roll a too-large
            // day into the following month.
            calendar.set(currentYear, currentMonth - 1, 1, 0, 0, 0);
        } else {
            calendar.set(currentYear - 1, Calendar.DECEMBER, 1, 0, 0, 0);
        }
        setCalendarDay(currentDay);
    }

    /**
     * Same as moveToPreviousMonth going forward; December wraps to January of the next year.
     */
    protected void moveToNextMonth() {
        calendar.setTimeInMillis(selectedTimeMillis);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (currentMonth < Calendar.DECEMBER) {
            calendar.set(currentYear, currentMonth + 1, 1, 0, 0, 0);
        } else {
            calendar.set(currentYear + 1, Calendar.JANUARY, 1, 0, 0, 0);
        }
        setCalendarDay(currentDay);
    }

    /**
     * Clamps the day to the month already set in calendar and stores the result as both millis and
     * yyyy-MM-dd.
     */
    private void setCalendarDay(int day) {
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int targetDay = day > maxDay ? maxDay : day;
        calendar.set(Calendar.DAY_OF_MONTH, targetDay);
        selectedTimeMillis = calendar.getTimeInMillis();
        selectedDate = TimeUtils.formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
    }

    /**
     * The unit is appended after the number, and only the first length characters, the number
     * itself, get the 24dp size and black colour.
     */
    private void setRateSpanText(TextView resp, String rate, int length) {
        Spannable totalBreatheSpan = new SpannableString(rate + "次/分钟");
        totalBreatheSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2Px(24)), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        totalBreatheSpan.setSpan(new ForegroundColorSpan(activity.getColor(R.color.black_text)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        resp.setText(totalBreatheSpan);
    }

    private void setNextArrowVisible(boolean visible) {
        // INVISIBLE keeps the arrow's space, so the date text does not shift when the arrow hides.
        ivRight.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void showCalendarDialog() {
        // selectedDate is yyyy-MM-dd, so fixed substrings give year, month and day; the month is
        // reduced by one because Calendar months start at 0.
        int initYear = Integer.parseInt(selectedDate.substring(0, 4));
        int initMonth = Integer.parseInt(selectedDate.substring(5, 7)) - 1;
        int initDay = Integer.parseInt(selectedDate.substring(8, 10));
        if (calendarDialog == null) {
            calendarDialog = new CalendarDialogFragment();
            // The listener is attached once, when the dialog is first created.
            calendarDialog.setOnCalendarListener(new CalendarDialogFragment.OnCalendarListener() {
                @Override
                public void onMonthChanged(String formatSelectedDate) {
                    selectedDate = calendarDialog.formatSelectedDate(formatSelectedDate);
                    selectedTimeMillis = TimeUtils.parseTime(calendarDialog.formatSelectedDate(formatSelectedDate), "yyyy-MM-dd");
                    LogUtils.i(simpleName, "onMonthUpdate:" + formatSelectedDate + "," + selectedTimeMillis);
                    loadData();

                }

                @Override
                public void onDateSelected(long millis) {
                    String dayStr = TimeUtils.formatTime(millis, "yyyy-MM-dd");
                    LogUtils.i(simpleName, "dayStr:" + millis + " current " + dayStr);
                    selectedDate = dayStr;
                    selectedTimeMillis = millis;
                    // The last two characters of yyyy-MM-dd are the day of month; minus one gives
                    // the 0-based index updateRiskLevel expects.
                    int currentDate = Integer.parseInt(dayStr.substring(dayStr.length() - 2));
                    LogUtils.i(simpleName, "showCalendar:" + currentDate);
                    monthLevelView.highlightDate(currentDate, selectedTimeMillis);
                    updateRiskLevel(currentDate - 1);
                }
            });

        }
        // Runs pending fragment transactions first so isAdded reflects an earlier show, which
        // keeps a second tap from adding the dialog twice.
        getActivity().getFragmentManager().executePendingTransactions();
        if (!calendarDialog.isAdded()) {
            calendarDialog.show(getActivity().getFragmentManager(), "CanlendarFragment");
            calendarDialog.setDate(initYear, initMonth, initDay, 3);
        }
        // Sends the current day levels 100 ms later, giving the dialog time to come up after show.
        new Handler().postDelayed(() -> showCalendarData(dataList), 100);
    }
}
