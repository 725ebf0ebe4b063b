/*
 * Shows one calendar year of respiratory data: a twelve-month risk strip, a bar chart of monthly
 * breathing-rate ranges, and the year's average and range. loadData sets the year bounds from
 * selectedMillis, queries breathing rates for the whole year and starts a chain of monthly
 * initiative-test queries, where each callback records a month and requests the next. After twelve
 * results the same chain runs over periodic algorithm results, and then mergeCycleLevels keeps the
 * later result for each month for yearLevelView. Pending and stale counters let a reload drop
 * callbacks owed to the chains it replaced. The arrows shift selectedMillis by a year and reload.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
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

public class YearStatsFragment extends BaseFragment implements RangeQueryView {
    @BindView(R.id.select_time_month)
    TextView selectedTime;
    @BindView(R.id.year_level)
    InfectLevelView yearLevelView;
    @BindView(R.id.year_risk_level)
    TextView yearRiskLevel;
    @BindView(R.id.barChart)
    BarChartView barChartView;
    @BindView(R.id.year_month)
    TextView yearMonth;
    @BindView(R.id.rate_head)
    LinearLayout rateHead;
    @BindView(R.id.time_range)
    TextView timeRange;
    @BindView(R.id.breathe_num)
    TextView breatheNum;
    @BindView(R.id.bottom_resp)
    LinearLayout bottomResp;
    @BindView(R.id.ave_resp)
    TextView aveResp;
    @BindView(R.id.range_resp)
    TextView rangeResp;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Bounds of the selected year, set by loadData. They also anchor the month windows in
     * showYearRates and go to ActiveMeasureActivity as extras.
     */
    protected long startTime;
    protected long endTime;

    private RangeQueryPresenterImpl presenter;
    /**
     * Lets the first loadData take the current time as selectedMillis; later loads keep whatever
     * year shiftYear chose.
     */
    boolean firstLoad = true;
    /**
     * Any instant inside the selected year. Only its year matters to loadData, and shiftYear keeps
     * its day of month within the month's length.
     */
    protected long selectedMillis;
    /**
     * Reused by shiftYear for the year arithmetic; it carries no state between calls that matters.
     */
    protected Calendar calendar = Calendar.getInstance();
    private String[] monthLabels;

    /**
     * One entry per month in request order, with null for a month without a result. After the
     * merge, initiativeLevels holds the combined twelve entries that the slide listener reads.
     */
    private List<InfectLevelBean> initiativeLevels = new ArrayList<>();
    private List<InfectLevelBean> periodicLevels = new ArrayList<>();
    /**
     * Counts results received so far by whichever chain is running. Both chains share it and it
     * returns to 0 at 12, so it is also the 1-based month of the latest result.
     */
    private int cycleCounter = 0;
    /**
     * Requests in flight for each chain, and callbacks still owed by chains that a later
     * loadData() replaced. Those owed callbacks are dropped.
     */
    private int pendingInitiative;
    private int pendingPeriodic;
    private int staleInitiative;
    private int stalePeriodic;
    /**
     * Start of the next month each chain will request; it is advanced by that month's day count
     * after each request.
     */
    private long initiativeCursor;
    private long periodCursor;
    /**
     * Twelve entries, one per month, with null where no rate fell in that month; indexed by the
     * bar chart's slide position.
     */
    private List<RespRateResult> yearRateResults = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_year_stats;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void bindViews(View view) {
        yearLevelView.setOnSlideListener(additionRes -> {
            // -1 is the no-selection value and resets both labels to the no-data texts.
            if (additionRes != -1) {

                for (InfectLevelBean initiativeLevel : initiativeLevels) {
                    // Positions come from cycleCounter and start at 1, while the slide index
                    // starts at 0, hence the +1: index 0 (the first month) matches the bean with
                    // position 1.
                    if (initiativeLevel != null && initiativeLevel.getPositon() == additionRes + 1) {
                        // Levels 1, 2 and 3 map to green, yellow and red texts; any other level
                        // leaves the previous text in place.
                        switch (initiativeLevel.getLevel()) {
                            case 1:
                                yearRiskLevel.setTextColor(getResources().getColor(R.color.home_card_green));
                                yearRiskLevel.setText(getString(R.string.no_abnormal));
                                break;
                            case 2:
                                yearRiskLevel.setTextColor(getResources().getColor(R.color.home_card_yellow));
                                yearRiskLevel.setText(getString(R.string.low_level));
                                break;
                            case 3:
                                yearRiskLevel.setTextColor(getResources().getColor(R.color.home_card_red));
                                yearRiskLevel.setText(getString(R.string.high_level));
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                }
                // monthLabels holds "1" to "12", so index 0 gives "1 月".
                yearMonth.setText(initiativeLevels.size() > 0 ? monthLabels[additionRes] + " 月" : getString(R.string.no_data_time));
            } else {
                yearRiskLevel.setTextColor(getResources().getColor(R.color.time_grey));
                yearRiskLevel.setText(getString(R.string.no_data_level));
                yearMonth.setText(getString(R.string.no_data_time));
            }
        });
        barChartView.setSlideListener((position) -> {
            if (position == -1) {
                breatheNum.setText(getString(R.string.rate_no_data));
                timeRange.setText("---");
            } else if (yearRateResults.get(position) != null) {
                String s = MathUtils.respRateRound(yearRateResults.get(position).getMinResp(), yearRateResults.get(position).getMaxResp());
                setRateSpan(breatheNum, s, s.length());
                timeRange.setText(monthLabels[position] + "月");
            }
        });
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The presenter is created here, so restoreState has to run before loadData or any query
        // callback uses it.
        presenter = new RangeQueryPresenterImpl();
        addPresenter(presenter);
        monthLabels = new String[12];
        for (int i = 0; i < monthLabels.length; i++) {
            monthLabels[i] = String.valueOf(i + 1);
        }
    }

    @Override
    public void showAlgorithmError(String msg) {
        LogUtils.e(simpleName, "queryCycleDataFail:" + msg);
        // A failed month is recorded as null so that the periodic chain still advances. Otherwise
        // it would stop short of twelve results and no merge would happen.
        showAlgorithmByTime(null);
    }

    @Override
    public void showRespRateError(String msg) {

    }

    private void updateEmptyRisk() {
        boolean isEmpty = true;
        // The risk text switches to the no-data form only when every entry is null; a single month
        // with data keeps the existing text.
        for (InfectLevelBean initiativeLevel : initiativeLevels) {
            if (initiativeLevel != null) {
                isEmpty = false;
                break;
            }
        }
        if (isEmpty) {
            yearRiskLevel.setText(R.string.no_data_list);
            yearRiskLevel.setTextColor(activity.getColor(R.color.no_data_blue));
            yearMonth.setText("-- --");
        }
    }


    protected void prevYear() {
        shiftYear(-1);
    }


    @Override
    public void loadData() {
        if (firstLoad) {
            selectedMillis = System.currentTimeMillis();
            firstLoad = false;
        }

        // TimeUtils derives both bounds from selectedMillis, so any instant in the year gives the
        // same range.
        startTime = TimeUtils.getYearStartTime(selectedMillis);
        endTime = TimeUtils.getYearEndTime(selectedMillis);
        String startStr = TimeUtils.formatTime(startTime, "yyyy-MM-dd");
        String endStr = TimeUtils.formatTime(endTime, "yyyy-MM-dd");
        selectedTime.setText(TimeUtils.getDateOfMonth(selectedMillis));
        selectedTime.setText(MessageFormat.format("{0} - {1}", startStr, endStr));

        initiativeCursor = startTime;
        periodCursor = startTime;
        cycleCounter = 0;
        // Callbacks still owed by a replaced chain move into the stale counts. The handlers drop
        // that many before counting new results, so old months are not mixed into this year's
        // lists.
        staleInitiative += pendingInitiative;
        stalePeriodic += pendingPeriodic;
        // Only one initiative request (the first month) goes out below. The periodic chain starts
        // only after the initiative chain finishes.
        pendingInitiative = 1;
        pendingPeriodic = 0;
        if (initiativeLevels.size() > 0) {
            initiativeLevels.clear();
        }
        if (periodicLevels.size() > 0) {
            periodicLevels.clear();
        }
        // The first initiative request covers the first month. The resp-rate query spans from that
        // month's start to the year's end in a single call.
        long yearStartTime = TimeUtils.getMonthStartTime(initiativeCursor);
        long yearEndTime = TimeUtils.getMonthEndTimeV2(initiativeCursor);
        presenter.loadInitiativeResultByTime(yearStartTime, yearEndTime);
        //本年12个月的呼吸率
        presenter.loadRespRateByTime(yearStartTime, endTime);
        // Advances the cursor by the month's length in days, so the first callback requests the
        // second month, and so on.
        initiativeCursor = initiativeCursor + TimeUtils.getDaysByYearMonth(initiativeCursor) * DateUtils.DAY_IN_MILLIS;

        String currentDate = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        // Zero-padded year-month-day strings sort like the dates they name. The right arrow is
        // therefore shown only when today lies after the selected year.
        boolean isAfter = currentDate.compareTo(endStr) > 0;
        setRightArrowVisible(isAfter);
    }

    private void setRightArrowVisible(boolean isVisible) {
        ivRight.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void nextYear() {
        shiftYear(1);
    }

    private void mergeCycleLevels(List<InfectLevelBean> initiativeLevels, List<InfectLevelBean> periodicLevels) {
        List<InfectLevelBean> tmp = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Both lists must hold twelve entries by now. When both months have data the later
            // timestamp wins: for example, an initiative result at time 100 loses to a periodic
            // one at 200. If only one has data it is kept, and if neither does, null is added.
            if (initiativeLevels.get(i) != null && periodicLevels.get(i) != null) {
                InfectLevelBean dataResult = initiativeLevels.get(i).getTime() > periodicLevels.get(i).getTime() ?
                        initiativeLevels.get(i) : periodicLevels.get(i);
                tmp.add(dataResult);
            } else if (initiativeLevels.get(i) != null && periodicLevels.get(i) == null) {
                tmp.add(initiativeLevels.get(i));
            } else {
                tmp.add(periodicLevels.get(i));
            }

        }
        // The parameter is the field itself, so the merge replaces its contents in place and the
        // slide listener then reads merged levels.
        initiativeLevels.clear();
        initiativeLevels.addAll(tmp);
        updateEmptyRisk();
        LogUtils.i(simpleName, "主动周期合并之后的数据：" + JSON.toJSONString(initiativeLevels));
        yearLevelView.setData(initiativeLevels, monthLabels, 9, startTime);
    }

    @OnClick({R.id.active_measure, R.id.iv_left, R.id.iv_right, R.id.resp_help, R.id.understand_risk})
    public void onViewClicked(View view) {
        // MultiClickFilter drops rapid repeat clicks before any action runs.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.active_measure: {
                Intent intent = new Intent(activity, ActiveMeasureActivity.class);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                activity.startActivity(intent);
                break;
            }
            case R.id.iv_left: {
                // The year is shifted before loadData because loadData reads selectedMillis.
                prevYear();
                loadData();
                break;
            }
            case R.id.iv_right: {
                nextYear();
                loadData();
                break;
            }
            case R.id.resp_help:
                ActivityUtils.switchTo(activity, RespIntroActivity.class);
                break;
            case R.id.understand_risk:
                ActivityUtils.switchTo(getContext(), RiskIntroductionActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void showAlgorithmByTime(AlgorithmResult algorithmResult) {
        // Callbacks owed to a replaced load are consumed and ignored here, before they can touch
        // the counters or lists.
        if (stalePeriodic > 0) {
            stalePeriodic--;
            return;
        }
        pendingPeriodic--;
        cycleCounter++;
        if (algorithmResult == null) {
            periodicLevels.add(null);
        } else {
            InfectLevelBean infectLevelBean = new InfectLevelBean(cycleCounter, algorithmResult.getShowRespRiskLevel());
            infectLevelBean.setTime(algorithmResult.getEndTimestamp());
            periodicLevels.add(infectLevelBean);
        }
        // Results 1 to 11 each request the next month, so twelve results cover the whole year; the
        // twelfth triggers the merge instead.
        if (cycleCounter != 12) {
            long monthStartTime = TimeUtils.getMonthStartTime(periodCursor);
            long monthEndTime = TimeUtils.getMonthEndTimeV2(periodCursor);
            pendingPeriodic++;
            presenter.loadAlgorithmResultByTime(monthStartTime, monthEndTime);
            periodCursor = periodCursor + TimeUtils.getDaysByYearMonth(periodCursor) * DateUtils.DAY_IN_MILLIS;
        }
        if (cycleCounter == 12) {
            LogUtils.i(simpleName, "周期测量数据：" + JSON.toJSONString(periodicLevels));
            mergeCycleLevels(initiativeLevels, periodicLevels);
            cycleCounter = 0;
        }
    }

    @Override
    public void showInitiativeByTime(InitiativeTestResult initiativeTestResult) {
        // Same stale guard as in the periodic handler.
        if (staleInitiative > 0) {
            staleInitiative--;
            return;
        }
        pendingInitiative--;
        cycleCounter++;
        if (initiativeTestResult == null) {
            initiativeLevels.add(null);
        } else {
            InfectLevelBean infectLevelBean = new InfectLevelBean(cycleCounter, initiativeTestResult.getShowRespRiskLevel());
            infectLevelBean.setTime(initiativeTestResult.getTimestamp());
            initiativeLevels.add(infectLevelBean);
        }
        if (cycleCounter != 12) {
            long monthStartTime = TimeUtils.getMonthStartTime(initiativeCursor);
            long monthEndTime = TimeUtils.getMonthEndTimeV2(initiativeCursor);
            pendingInitiative++;
            presenter.loadInitiativeResultByTime(monthStartTime, monthEndTime);
            initiativeCursor = initiativeCursor + TimeUtils.getDaysByYearMonth(initiativeCursor) * DateUtils.DAY_IN_MILLIS;
        }
        // After the twelfth initiative result the counter is reset and the periodic chain starts.
        // It begins from periodCursor, which loadData set to the year start.
        if (cycleCounter == 12) {
            LogUtils.i(simpleName, "主动测量数据：" + JSON.toJSONString(initiativeLevels));
            cycleCounter = 0;
            //初始化周期数据的开始时间
            long monthStartTime = TimeUtils.getMonthStartTime(periodCursor);
            long monthEndTime = TimeUtils.getMonthEndTimeV2(periodCursor);
            pendingPeriodic++;
            presenter.loadAlgorithmResultByTime(monthStartTime, monthEndTime);
            periodCursor = periodCursor + TimeUtils.getDaysByYearMonth(periodCursor) * DateUtils.DAY_IN_MILLIS;
        }
    }

    @Override
    public void showRespRateByTime(List<RespRateResult> respRateResults) {
        LogUtils.i(simpleName, "年呼吸率查询结果：" + JSON.toJSONString(respRateResults));
        showYearRates(respRateResults);
    }

    private void showYearRates(List<RespRateResult> respRateResults) {
        // An empty list collapses the rate header and leaves every month null.
        int size = respRateResults.size();
        setRateHeadLayout(size > 0);
        if (yearRateResults.size() > 0) {
            yearRateResults.clear();
        }
        resetRateText();

        float measureTimes = 0;
        float sumResp = 0;

        // For each month i, the inner loop gathers the minimum and maximum of all results that
        // start in that month.
        for (int i = 0; i < 12; i++) {
            float maxResp = 0;
            float minResp = 0;
            for (int j = 0; j < respRateResults.size(); j++) {
                if (respRateResults.get(j) == null) {
                    continue;
                }
                // These sums sit inside the month loop, so each result is added twelve times. The
                // average at 548 is unchanged because numerator and denominator both grow
                // twelvefold.
                sumResp += respRateResults.get(j).getAveResp() * respRateResults.get(j).getMeasureNumber();
                measureTimes += respRateResults.get(j).getMeasureNumber();
                // The probe point is startTime plus i times the first month's length plus 1 ms.
                // With a 31-day first month, i = 1 lands at the start of the second month and i =
                // 2 two or three days into the third. The probe point is always inside month i,
                // whose bounds then form the window.
                if (respRateResults.get(j).getStartTimeStamp() >= TimeUtils.getMonthStartTime(startTime + TimeUtils.getDaysByYearMonth(startTime) * DateUtils.DAY_IN_MILLIS * i + 1) &&
                        respRateResults.get(j).getStartTimeStamp() <= TimeUtils.getLastDayOfMonth(startTime + TimeUtils.getDaysByYearMonth(startTime) * DateUtils.DAY_IN_MILLIS * i + 1)) {
                    // Zero for both means no result has been seen yet, so the first match in the
                    // month seeds the range.
                    if (maxResp == 0 && minResp == 0) {
                        maxResp = respRateResults.get(j).getMaxResp();
                        minResp = respRateResults.get(j).getMinResp();
                    }
                    if (maxResp < respRateResults.get(j).getMaxResp()) {
                        maxResp = respRateResults.get(j).getMaxResp();
                    }
                    if (minResp > respRateResults.get(j).getMinResp()) {
                        minResp = respRateResults.get(j).getMinResp();
                    }
                }
            }
            // A month still at 0 and 0 had no matching result and is stored as null.
            if (maxResp == 0 && minResp == 0) {
                yearRateResults.add(null);
            } else {
                RespRateResult rateResult = new RespRateResult();
                rateResult.setMinResp(minResp);
                rateResult.setMaxResp(maxResp);
                yearRateResults.add(rateResult);
            }

        }
        LogUtils.i(simpleName, "组装后的年数据：" + JSON.toJSONString(yearRateResults));
        barChartView.setRespData(yearRateResults, true, monthLabels, 7, startTime);
        // With no results the division gives NaN, but the texts below are written only when some
        // month has data.
        String aveRespRate = MathUtils.respAve(sumResp / measureTimes);
        String minRespRate;
        float minResp = 0;
        float maxResp = 0;
        // The year's range is the lowest monthly minimum and the highest monthly maximum, skipping
        // null months.
        for (int i = 0; i < yearRateResults.size(); i++) {
            if (yearRateResults.get(i) == null) {
                continue;
            }
            if (minResp == 0 && maxResp == 0) {
                maxResp = yearRateResults.get(i).getMaxResp();
                minResp = yearRateResults.get(i).getMinResp();
            }
            if (maxResp < yearRateResults.get(i).getMaxResp()) {
                maxResp = yearRateResults.get(i).getMaxResp();
            }
            if (minResp > yearRateResults.get(i).getMinResp()) {
                minResp = yearRateResults.get(i).getMinResp();
            }
        }
        minRespRate = MathUtils.respRateRound(minResp, maxResp);
        // The average and range are written only if at least one month has data; otherwise the
        // texts from resetRateText stay.
        for (RespRateResult rate : yearRateResults) {
            if (rate != null) {
                setRateSpan(aveResp, aveRespRate, aveRespRate.length());
                setRateSpan(rangeResp, minRespRate, minRespRate.length());
                break;
            }
        }

    }

    private void resetRateText() {
        aveResp.setText(getString(R.string.every_min_new));
        rangeResp.setText(getString(R.string.every_min_new));
        timeRange.setText("--- ---");
        breatheNum.setText(getString(R.string.rate_no_data));
    }

    /**
     * With data the header grows to 96 dp to show the rate line and the bottom row. Without data
     * these are hidden and the header shrinks to 45 dp.
     */
    private void setRateHeadLayout(boolean hasData) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rateHead.getLayoutParams();
        if (hasData) {
            timeRange.setVisibility(View.VISIBLE);
            breatheNum.setVisibility(View.VISIBLE);
            bottomResp.setVisibility(View.VISIBLE);
            layoutParams.height = DensityUtils.dip2Px(96);
        } else {
            timeRange.setVisibility(View.GONE);
            breatheNum.setVisibility(View.GONE);
            bottomResp.setVisibility(View.GONE);
            layoutParams.height = DensityUtils.dip2Px(45);
        }
        rateHead.setLayoutParams(layoutParams);
    }


    private void shiftYear(int addition) {
        calendar.setTimeInMillis(selectedMillis);

        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Moving to day 1 first keeps the year change from overflowing a short month. The day is
        // clamped below, so the 29th of February moved to a year whose February has 28 days
        // becomes the 28th.
        calendar.set(calendar.get(Calendar.YEAR) + addition, calendar.get(Calendar.MONTH), 1, 0, 0, 0);

        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        currentDay = currentDay < maxDay ? currentDay : maxDay;

        calendar.set(Calendar.DAY_OF_MONTH, currentDay);

        selectedMillis = calendar.getTimeInMillis();
    }

    private void setRateSpan(TextView textView, String rate, int length) {
        // The span length covers only the number, so the number is shown at 24 dp in black while
        // the "次/分钟" suffix keeps the view's own style.
        String rateStr = rate + "次/分钟";
        Spannable spanText = new SpannableString(rateStr);
        spanText.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2Px(24)), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(activity.getColor(R.color.black_text)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanText);
    }
}
