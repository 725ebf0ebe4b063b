/*
 * Shows one week of breathing statistics as a per-day risk strip, a bar chart of breathing rates
 * and a calendar dialog with monthly risk markers. loadData derives the week bounds from
 * currentTime, resets the shared lists and counter, fires one range query for breathing rates and
 * starts a day-by-day chain of active-measurement queries. After seven replies that chain hands
 * over to seven periodic-result queries, and the two are merged per day before drawing the strip.
 * callbackCount is shared, so the chains must run strictly one after the other. The calendar
 * dialog's callbacks move currentTime/currentDate and reload, while month markers are read
 * directly from the databases on a worker thread.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.MathUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;
import com.misanix.common.utils.TimeUtils;
import com.study.respiratory.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekStatsFragment extends BaseFragment implements RangeQueryView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.select_time_week)
    TextView selectedTime;
    @BindView(R.id.week_level)
    InfectLevelView weekLevelView;
    @BindView(R.id.day_text)
    TextView dayText;
    @BindView(R.id.risk_level_text)
    TextView riskLevelText;
    @BindView(R.id.time_range)
    TextView timeRange;
    @BindView(R.id.breathe_num)
    TextView breatheNum;
    @BindView(R.id.range_resp)
    TextView rangeResp;
    @BindView(R.id.ave_resp)
    TextView aveResp;
    @BindView(R.id.rate_head)
    LinearLayout rateHead;
    @BindView(R.id.barChart)
    BarChartView barChartView;
    @BindView(R.id.bottom_resp)
    LinearLayout bottomResp;

    /**
     * Day labels in "M/d" form, one per week day, indexed the same way as the chart bars and strip
     * positions (0-based).
     */
    private String[] weekDates;
    private RangeQueryPresenterImpl presenter;
    /**
     * Set only by the calendar callbacks; mergeWeekData reads it once the week is merged,
     * highlights the picked day, then clears it.
     */
    private boolean needReloadCalendar;
    private CalendarDialogFragment calendarDialog;
    /**
     * The list last passed to the bar chart; after padding it may hold null for days without data,
     * and the slide listener indexes into it.
     */
    private List<RespRateResult> respRateResults;

    /**
     * Kept as "yyyy-MM-dd" in step with currentTime, because showCalendarDialog parses it by fixed
     * character positions.
     */
    protected String currentDate;
    protected long currentTime;
    protected long weekStartTime, weekEndTime;
    /**
     * Only the first loadData seeds currentTime with the present; later calls keep the week the
     * user navigated to.
     */
    boolean firstLoad = true;

    @Override
    public void bindViews(View view) {
        weekLevelView.setOnSlideListener(this::showDayRisk);
        barChartView.setSlideListener((index) -> {
            // Index -1 means no bar is selected, so placeholder texts are shown.
            if (index == -1) {
                //无数据
                breatheNum.setText(getString(R.string.rate_no_data));
                timeRange.setText("---");
            } else if (respRateResults != null && respRateResults.get(index) != null) {
                String rateString = MathUtils.respRateRound(respRateResults.get(index).getMinResp(),respRateResults.get(index).getMaxResp());
                setRespText(breatheNum, rateString, rateString.length());
                timeRange.setText((weekDates[index]));
            }
        });
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.resp_help, R.id.select_time_week, R.id.active_measure, R.id.understand_risk})
    public void onViewClicked(View view) {
        // Repeated taps on the same view are swallowed before any navigation or query starts.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.active_measure:
                Intent intent = new Intent(activity, ActiveMeasureActivity.class);
                // The active-measurement screen receives the bounds of the week currently shown.
                intent.putExtra("startTime", weekStartTime);
                intent.putExtra("endTime", weekEndTime);
                activity.startActivity(intent);
                break;
            case R.id.iv_left:
                // Only currentTime moves; loadData then recomputes the week bounds, labels and all
                // queries from it.
                moveToPreviousWeek();
                loadData();
                break;
            case R.id.iv_right:
                moveToNextWeek();
                loadData();
                break;
            case R.id.select_time_week:
                showCalendarDialog();
                break;
            case R.id.resp_help:
                ActivityUtils.switchTo(activity, RespIntroActivity.class);
                break;
            case R.id.understand_risk:
                ActivityUtils.switchTo(getContext(), RiskIntroductionActivity.class);
                break;
        }
    }

    private void showCalendarDialog() {
        //show 显示的月份
        int currentYear = Integer.parseInt(currentDate.substring(0, 4));
        int currentMonth = Integer.parseInt(currentDate.substring(5, 7)) - 1;
        int currentDay = Integer.parseInt(currentDate.substring(8, 10));
        // The dialog and its listener are built once and reused, so the listener always acts on
        // this fragment's current fields.
        if (calendarDialog == null) {
            calendarDialog = new CalendarDialogFragment();
            calendarDialog.setOnCalendarListener(new CalendarDialogFragment.OnCalendarListener() {
                @Override
                public void onMonthChanged(String s) {
                    //月份发生变化
                    currentDate = calendarDialog.formatSelectedDate(s);
                    currentTime = TimeUtils.parseTime(calendarDialog.formatSelectedDate(s), "yyyy-MM-dd");
                    LogUtils.i(simpleName, "onMonthUpdate:" + s + "," + currentTime);
                    needReloadCalendar = true;
                    loadData();
                    loadMonthCalendar();
                }

                @Override
                public void onDateSelected(long s) {
                    // s is an epoch-millis time, so the date string is derived from it rather than
                    // the other way round.
                    String dayStr = TimeUtils.formatTime(s, "yyyy-MM-dd");
                    LogUtils.i(simpleName, "dayStr:" + s + " current " + dayStr);
                    currentDate = dayStr;
                    currentTime = s;
                    needReloadCalendar = true;
                    loadData();
                }
            });
        }
        //先执行挂起的事务，再判断对话框是否已添加
        getActivity().getFragmentManager().executePendingTransactions();
        // Guards against showing the same dialog twice; setDate is applied only right after a
        // fresh show.
        if (!calendarDialog.isAdded()) {
            calendarDialog.show(getActivity().getFragmentManager(), "CanlendarFragment");
            calendarDialog.setDate(currentYear, currentMonth, currentDay, 2);
        }
        //控制日期的显示
        loadMonthCalendar();
    }

    private void loadMonthCalendar() {

        // The database reads are synchronous, so the whole month loop runs off the UI thread and
        // only the result is posted back.
        ThreadUtil.INST.excute(() -> {
            final long monthStartTime = TimeUtils.getMonthStartTime(currentTime);
            final int daysByYearMonth = TimeUtils.getDaysByYearMonth(monthStartTime);
            final List<InfectLevelBean> monthData = new ArrayList<>();
            LogUtils.i(simpleName, TimeUtils.formatMyTime(monthStartTime) + ",对应月份的天数：" + daysByYearMonth);
            for (int i = 0; i < daysByYearMonth; i++) {
                // Day i starts i calendar days after the month start.
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(monthStartTime);
                day.add(Calendar.DAY_OF_MONTH, i);
                InitiativeTestResult query = InitiativeTestResultDB.getInstance().queryOneDayDataBySyn(day.getTimeInMillis());
                AlgorithmResult queryAlgo = AlgorithmResultDB.getInstance().queryOneDayDataBySyn(day.getTimeInMillis());
                InfectLevelBean bean = new InfectLevelBean();
                // Positions are 1-based days of the month, so position 1 is the month's first day.
                bean.setPositon(i + 1);
                // If only one source has a result for the day it is used; if both do, the later
                // one wins, and on equal times the periodic result is taken because the comparison
                // is strict.
                if (query != null && queryAlgo == null) {
                    //有主动测量结果，，没有周期测量的结果
                    bean.setTime(query.getTimestamp());
                    bean.setLevel(query.getShowRespRiskLevel());
                    monthData.add(bean);
                } else if (query == null && queryAlgo != null) {
                    //没有主动测量结果，有周期测量结果
                    bean.setTime(queryAlgo.getEndTimestamp());
                    bean.setLevel(queryAlgo.getShowRespRiskLevel());
                    monthData.add(bean);
                } else if (query != null && queryAlgo != null) {
                    //二者都有的话，使用时间较晚的那个
                    if (query.getTimestamp() > queryAlgo.getEndTimestamp()) {
                        //主动测量数据的时间大于周期的时间
                        bean.setLevel(query.getShowRespRiskLevel());
                        bean.setTime(query.getTimestamp());
                    } else {
                        //周期的时间大于主动的时间
                        bean.setLevel(queryAlgo.getShowRespRiskLevel());
                        bean.setTime(queryAlgo.getEndTimestamp());
                    }
                    monthData.add(bean);
                } else {
                    //既没有主动测量数据，也没有周期的测量数据
                    monthData.add(null);
                }
            }
            //计算一下传递给另外一个界面的月份标记
            activity.runOnUiThread(() -> {
                LogUtils.i(simpleName, "monthData:" + JSON.toJSONString(monthData));
                showCalendar(monthData);
            });
        });
    }

    /**
     * Days without data are dropped, so the dialog receives only marked days; when the whole month
     * is empty, setCalendarData is not called at all.
     */
    private void showCalendar(List<InfectLevelBean> monthData) {
        List<CalendarBean> calendarBeanList = new ArrayList<>();
        for (InfectLevelBean bean : monthData) {
            if (bean != null) {
                calendarBeanList.add(new CalendarBean(bean.getLevel(), bean.getTime()));
            }
        }
        LogUtils.i(simpleName, "calendarBeanList:" + JSON.toJSONString(calendarBeanList));
        if (calendarBeanList.size() > 0) {
            calendarDialog.setCalendarData(calendarBeanList);
        }
    }

    private void showWeekRespRates(List<RespRateResult> respRateResultList) {
        List<RespRateResult> tempResultList = respRateResultList;
        // One to six results are padded to one slot per entry of weekDates; an empty list or seven
        // or more results pass through unchanged. Example: results only for the second and fifth
        // days become [null, r, null, null, r, null, null].
        if (respRateResultList.size() < 7 && respRateResultList.size() > 0) {
            //部分天没有数据，按周内日期补齐
            tempResultList = new ArrayList<>();
            LogUtils.i(simpleName, JSON.toJSONString(weekDates));
            for (int i = 0; i < weekDates.length; i++) {
                boolean match = false;
                for (int j = 0; j < respRateResultList.size(); j++) {
                    // A result belongs to a slot when its start time formatted as "M/d" equals
                    // that slot's label.
                    if (weekDates[i].equals(
                            TimeUtils.formatTime(respRateResultList.get(j).getStartTimeStamp(), "M/d"))) {
                        //匹配到了数据，添加到集合中
                        tempResultList.add(respRateResultList.get(j));
                        match = true;
                    }
                }
                if (!match) {
                    //没有匹配到
                    tempResultList.add(null);
                }
            }
        }
        // Placeholders are written first so stale numbers never remain when the new data is
        // shorter.
        resetRespViews();
        respRateResults = tempResultList;
        if (tempResultList.size() > 0) {
            setRateHeadVisible(true);
            barChartView.setRespData(tempResultList, true, weekDates, 7, weekStartTime);
            // The weekly average is weighted by measurement count: day A averaging 16 over 2
            // measurements and day B averaging 19 over 1 give (32 + 19) / 3 = 17.
            float totalResp = 0, durationTotal = 0;
            float maxResp = 0, minResp = 0;
            for (int i = 0; i < tempResultList.size(); i++) {
                if (tempResultList.get(i) == null) {
                    continue;
                }
                // While both extremes are still 0, the first non-null day seeds them; after that
                // the ordinary max/min comparisons take over.
                if (maxResp == 0 && minResp == 0) {
                    //使用第一个赋值
                    maxResp = tempResultList.get(i).getMaxResp();
                    minResp = tempResultList.get(i).getMinResp();
                }
                //每一天的测量次数和呼吸率的乘积
                totalResp += tempResultList.get(i).getAveResp() * tempResultList.get(i).getMeasureNumber();
                durationTotal += tempResultList.get(i).getMeasureNumber();
                if (maxResp < tempResultList.get(i).getMaxResp()) {
                    maxResp = tempResultList.get(i).getMaxResp();
                }
                if (minResp > tempResultList.get(i).getMinResp()) {
                    minResp = tempResultList.get(i).getMinResp();
                }
            }
            String avgRespStr = MathUtils.respAve(totalResp / durationTotal);
            String range = MathUtils.respRateRound(minResp, maxResp);
            setRespText(aveResp, avgRespStr, avgRespStr.length());
            setRespText(rangeResp, range, range.length());
        } else {
            //没有测量数据，那就隐藏这些视图
            setRateHeadVisible(false);
            // The chart still receives the week labels and start so its axis is drawn with no
            // bars.
            barChartView.setRespData(null, true, weekDates, 7, weekStartTime);
        }
    }

    /**
     * The header shrinks from 96dp to 45dp when the detail rows are hidden, and the layout params
     * must be reassigned for the new height to apply.
     */
    private void setRateHeadVisible(boolean show) {
        //隐藏日期、次数等
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rateHead.getLayoutParams();
        if (show) {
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

    /**
     * Placeholder texts shown until a bar is selected or averages are computed.
     */
    private void resetRespViews() {
        aveResp.setText(getString(R.string.every_min_new));
        rangeResp.setText(getString(R.string.every_min_new));
        timeRange.setText("--- ---");
        breatheNum.setText(getString(R.string.rate_no_data));
    }

    /**
     * day is a 0-based strip index while bean positions are 1-based, hence the +1 match. Levels 1
     * to 3 pick green, yellow or red text; any other level leaves the risk text as it was. After a
     * merge, initiativeBeans holds the merged per-day beans.
     */
    private void showDayRisk(int day) {
        if (day != -1) {
            for (InfectLevelBean levelBean : initiativeBeans) {
                if (levelBean != null && levelBean.getPositon() == day + 1) {
                    switch (levelBean.getLevel()) //字体颜色和对应的风险级别
                    {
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
                    // Stops at the first bean matching the day.
                    break;
                }
            }
            // The day label is set even when no bean matched that day.
            dayText.setText(weekDates[day]);
        } else {
            riskLevelText.setText("--- ---");
            riskLevelText.setTextColor(getResources().getColor(R.color.time_grey));
            dayText.setText("-- --");
        }
    }

    /**
     * Counts replies 1 to 7 for whichever daily chain is running; both chains share it and each
     * resets it to 0 at the end.
     */
    private int callbackCount = 0;
    private List<InfectLevelBean> initiativeBeans = new ArrayList<>();
    private List<InfectLevelBean> algorithmBeans = new ArrayList<>();

    @Override
    public void showAlgorithmByTime(AlgorithmResult algorithmResult) {
        ++callbackCount;
        if (algorithmResult == null) {
            algorithmBeans.add(null);
        } else {
            // callbackCount, already incremented, is the 1-based day position stored in the bean.
            InfectLevelBean levelBean = new InfectLevelBean(callbackCount, algorithmResult.getShowRespRiskLevel());
            levelBean.setTime(algorithmResult.getEndTimestamp());
            algorithmBeans.add(levelBean);
        }
        //逐天查询周期测量结果，满7天后合并
        if (callbackCount != 7) {
            // The next day starts callbackCount whole days after weekStartTime: after the third
            // reply the count is 3, so the fourth day is queried. getDayTime supplies that day's
            // start and end.
            long[] dayTime = TimeUtils.getDayTime(weekStartTime + callbackCount * 24 * 60 * 60 * 1000L);
            presenter.loadAlgorithmResultByTime(dayTime[0], dayTime[1]);
        }
        // The seventh reply ends the periodic chain and triggers the merge.
        if (callbackCount == 7) {
            LogUtils.i(simpleName, "周期测量数据是：" + JSON.toJSONString(algorithmBeans));
            mergeWeekData(initiativeBeans, algorithmBeans);
            callbackCount = 0;
        }
    }

    @Override
    public void showRespRateError(String error) {
        LogUtils.i(simpleName, "查询失败：" + error);
    }


    @Override
    public void showInitiativeByTime(InitiativeTestResult initiativeTestResult) {
        ++callbackCount;
        if (initiativeTestResult == null) {
            initiativeBeans.add(null);
        } else {
            InfectLevelBean levelBean = new InfectLevelBean(callbackCount, initiativeTestResult.getShowRespRiskLevel());
            levelBean.setTime(initiativeTestResult.getTimestamp());
            initiativeBeans.add(levelBean);
        }
        if (callbackCount != 7) {
            long[] dayTime = TimeUtils.getDayTime(weekStartTime + callbackCount * 24 * 60 * 60 * 1000L);
            presenter.loadInitiativeResultByTime(dayTime[0], dayTime[1]);
        }
        // After the seventh active reply the counter is reset and the periodic chain starts again
        // from the first day, so the two chains never interleave.
        if (callbackCount == 7) {
            LogUtils.i(simpleName, "周主动测量数据是：" + JSON.toJSONString(initiativeBeans));
            callbackCount = 0;
            long[] dayTime = TimeUtils.getDayTime(weekStartTime);
            presenter.loadAlgorithmResultByTime(dayTime[0], dayTime[1]);
        }
    }

    @Override
    public void showRespRateByTime(List<RespRateResult> respRateResultList) {
        LogUtils.i(simpleName, "获取的呼吸结果数据：" + JSON.toJSONString(respRateResultList));
        // The range query runs independently of the daily chains and may arrive before or after
        // them.
        showWeekRespRates(respRateResultList);
    }

    @Override
    public void showAlgorithmError(String error) {
        LogUtils.i(simpleName, "queryCycleDataFail:" + error);
        // A failed periodic query counts as an empty day so the chain still reaches seven replies
        // and merges.
        showAlgorithmByTime(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_week_stats;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // loadData dereferences presenter, so this must have run before any load.
        addPresenter(presenter = new RangeQueryPresenterImpl());
    }

    @Override
    public void loadData() {
        if (firstLoad) {
            currentTime = System.currentTimeMillis();
            //获取当前的日期
            currentDate = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
            firstLoad = false;
        }
        // getDayWeek yields the start and end of the week containing currentTime.
        long[] dayWeek = TimeUtils.getDayWeek(currentTime);
        weekStartTime = dayWeek[0];
        weekEndTime = dayWeek[1];
        String startTime = TimeUtils.formatTime(weekStartTime, "yyyy-MM-dd");
        String endTime = TimeUtils.formatTime(weekEndTime, "yyyy-MM-dd");
        selectedTime.setText(MessageFormat.format("{0} - {1}", startTime, endTime));
        //这里获取日期的日期标记
        weekDates = TimeUtils.getWeekDaily(weekStartTime);
        // The daily chains append to these lists and count replies, so the lists are emptied, the
        // counter reset and replies to the previous week's queries dropped before a new chain starts.
        presenter.dropPendingResults();
        callbackCount = 0;
        if (initiativeBeans.size() > 0) {
            initiativeBeans.clear();
        }
        if (algorithmBeans.size() > 0) {
            algorithmBeans.clear();
        }
        // The daily chain begins with the first day's active-measurement query; every later query
        // is issued from the callbacks.
        long[] dayTime = TimeUtils.getDayTime(weekStartTime);
        presenter.loadInitiativeResultByTime(dayTime[0], dayTime[1]);
        LogUtils.i(simpleName, "呼吸查询的时间范围：" + TimeUtils.formatMyTime(weekStartTime) + "->" + TimeUtils.formatMyTime(weekEndTime));
        presenter.loadRespRateByTime(weekStartTime, weekEndTime);
        //查询日期是否小于今天
        String nowDate = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        // Fixed-width "yyyy-MM-dd" strings compare in calendar order, so the right arrow shows
        // only when today lies after the week's end; INVISIBLE keeps its space in the layout.
        setRightArrowVisible(nowDate.compareTo(endTime) > 0);
    }

    /**
     * For each of the 7 days: if only one list has a bean it is taken, if both do the later time
     * wins (ties go to the periodic bean), and if neither does the slot stays null. Both lists
     * must hold 7 entries.
     */
    private void mergeWeekData(List<InfectLevelBean> initiativeBeans, List<InfectLevelBean> algorithmBeans) {
        List<InfectLevelBean> weekData = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (initiativeBeans.get(i) == null || algorithmBeans.get(i) == null) {
                if (initiativeBeans.get(i) != null && algorithmBeans.get(i) == null) {
                    weekData.add(initiativeBeans.get(i));
                } else {
                    weekData.add(algorithmBeans.get(i));
                }
            } else {
                InfectLevelBean beans = initiativeBeans.get(i).getTime() > algorithmBeans.get(i).getTime() ? initiativeBeans.get(i) : algorithmBeans.get(i);
                weekData.add(beans);
            }
        }
        // The parameter is the same list object as the field, so clearing and refilling it
        // replaces the field's contents that showDayRisk and the strip later read.
        initiativeBeans.clear();
        initiativeBeans.addAll(weekData);
        showNoDataState();
        LogUtils.i(simpleName, "主动周期合并之后的数据：" + JSON.toJSONString(initiativeBeans));
        weekLevelView.setData(initiativeBeans, weekDates, 7, weekStartTime);

        // The picked day is highlighted only after the merged data is on the strip, so showDayRisk
        // finds its bean.
        if (needReloadCalendar) {
            selectDayInWeek(currentTime);
            needReloadCalendar = false;
        }
    }

    private void showNoDataState() {
        //显示无数据状态,都标记为空，没有测量数据
        boolean noData = true;
        // Any single non-null day cancels the no-data state; otherwise the risk texts are left for
        // showDayRisk.
        for (InfectLevelBean bean : initiativeBeans) {
            if (bean != null) {
                noData = false;
                break;
            }
        }
        if (noData) {
            riskLevelText.setText(R.string.no_data_list);
            riskLevelText.setTextColor(activity.getColor(R.color.no_data_blue));
            dayText.setText("-- --");
        }
    }

    private void selectDayInWeek(long time) {
        String moveCoordinate = TimeUtils.formatTime(time, "M/d");
        LogUtils.i(simpleName, "M/D:" + moveCoordinate);
        LogUtils.i(simpleName, "moveCoordinates:" + JSON.toJSONString(weekDates));
        for (int i = 0; i < weekDates.length; i++) {
            if (weekDates[i].equals(moveCoordinate)) {
                LogUtils.i(simpleName, "showCalendar:" + i);
                weekLevelView.highlightDate(i, 0);
                showDayRisk(i);
            }
        }
    }

    private void moveToPreviousWeek() {
        // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int; currentDate is
        // reformatted so both fields move together.
        currentTime -= 7 * 24 * 60 * 60 * 1000;
        currentDate = TimeUtils.formatTime(currentTime, "yyyy-MM-dd");
    }

    private void moveToNextWeek() {
        currentTime += 7 * 24 * 60 * 60 * 1000;
        currentDate = TimeUtils.formatTime(currentTime, "yyyy-MM-dd");
    }

    /**
     * Only the first respLength characters, the number, get the 24dp size and text colour; the
     * appended unit keeps the view's default style. Example: value "16" gives spans over
     * characters 0 and 1.
     */
    private void setRespText(TextView textView, String value, int respLength) {
        SpannableString text = new SpannableString(value + "次/分钟");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2Px(24));
        text.setSpan(sizeSpan, 0, respLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getColor(R.color.black_text));
        text.setSpan(colorSpan, 0, respLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    private void setRightArrowVisible(boolean isVisible) {
        ivRight.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
