/*
 * Shows a CustomCalendar in a dialog pinned near the top of the screen and passes its events on to
 * one OnCalendarListener. Call setDate before the dialog shows: onCreateView binds the view, and
 * refreshCalendar then applies the stored date and attaches the calendar callbacks.
 * setCalendarData may be called after that to mark days by risk level. Paging forward stops at the
 * current month. Tapping a parseable day reports its timestamp and closes the dialog.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.demo.respiratoryhealthstudy.home.view.CustomCalendar;
import com.demo.respiratoryhealthstudy.model.CalendarBean;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarDialogFragment extends DialogFragment {

    private OnCalendarListener calendarListener;
    private static final String TAG = "CalendarDialogFragment";
    private Unbinder unbinder;
    @BindView(R.id.calendar_view)
    CustomCalendar mCalendarView;
    /**
     * Stays zero until setDate is called; refreshCalendar uses year == 0 to mean no date was
     * given.
     */
    private int year,month,day;
    private int displayMode = 1;

    /**
     * Created with the fragment, so it posts to the looper of the thread that built it.
     */
    private Handler handler = new Handler();



    private String getCurrentMonth(){
        return TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM");
    }

    /**
     * With no date set, the calendar keeps its own initial state, but the listener is bound either
     * way.
     */
    private void refreshCalendar(){
        if (year != 0) {
            mCalendarView.setDate(year, month, day, displayMode);
            Calendar calendar  =Calendar.getInstance();
            // Calendar.set takes a zero-based month (0 is January), so the month given to setDate
            // is read that way here.
            calendar.set(year,month,day);
            String selectMonth = TimeUtils.formatTime(calendar.getTimeInMillis(),"yyyyMM");
            // Both sides are formatted as "yyyyMM", so only year and month are compared; the next
            // arrow is hidden when the chosen month is the current one.
            if (selectMonth.equals(TimeUtils.formatTime(System.currentTimeMillis(),"yyyyMM"))){
                mCalendarView.setShowNextIcon(false);
            }else {
                mCalendarView.setShowNextIcon(true);
            }
        }
        bindCalendarListener();

    }

    /**
     * Only ever hides the next arrow; showing it again is left to onPrevMonthClicked and
     * refreshCalendar.
     */
    private void disableNextIfCurrentMonth(String month){
        if (TextUtils.equals(month,getCurrentMonth())){
            mCalendarView.setShowNextIcon(false);
        }
    }



    private void applyDialogWindow(Window window){
        window.setBackgroundDrawableResource(R.drawable.ww_bg_dialog);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 限制日期选择器的宽度
        layoutParams.width = DensityUtils.getWidth() - DensityUtils.dip2Px(4) * 2;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Used with TOP gravity, y pushes the dialog 140 dp down from the top edge.
        layoutParams.y = DensityUtils.dip2Px(140);
        layoutParams.dimAmount = (float) 0.2;
        window.setAttributes(layoutParams);
    }

    private void bindCalendarListener(){
        mCalendarView.setOnClickListener(new CustomCalendar.EmptyCalendarListener(){
            @Override
            public void onMonthChanged(String month) {
                super.onMonthChanged(month);
                LogUtils.i(TAG, "onMonthUpdate:" + month);
                disableNextIfCurrentMonth(month);
                if (calendarListener != null){
                    calendarListener.onMonthChanged(month);
                }

            }

            @Override
            public void onDateSelected(int year, int month, int day) {
                super.onDateSelected(year,month,day);
            }

            @Override
            public void onDayClicked(int position, String dayStr) {
                super.onDayClicked(position, dayStr);
                LogUtils.i(TAG, "dayStr:" + dayStr);
                long timeStamp = TimeUtils.parseTime(dayStr);
                // A result of zero or less from parseTime ends the click with no callback and no
                // dismiss.
                if (timeStamp <= 0) {
                    return;
                }

                if (calendarListener != null){
                    // Posting the dismiss 100 ms later lets onDateSelected run first. With no
                    // listener set, the dialog stays open.
                    handler.postDelayed(()-> dismiss(),100);
                    calendarListener.onDateSelected(timeStamp);
                }
            }

            @Override
            public void onNextMonthClicked() {
                // 当前月份之后不再翻页
                if (!TextUtils.equals(mCalendarView.getDisplayedMonth(), getCurrentMonth())){
                    mCalendarView.addMonths(1);
                }
            }

            @Override
            public void onPrevMonthClicked() {
                mCalendarView.addMonths(-1);
                // Any earlier month has a later one to page to, so the arrow is shown again.
                mCalendarView.setShowNextIcon(true);
            }

        });
    }

    /**
     * Appends the calendar's selected day, zero-padded to two digits, to the given month: day 7
     * gives "<month>-07" and day 12 gives "<month>-12".
     */
    public String formatSelectedDate(String month){
        StringBuilder stringBuilder = new StringBuilder("");
        stringBuilder.append(month).append("-");
        int selectDay = mCalendarView.getSelectDay();
        if (selectDay<10){
            stringBuilder.append("0");
        }
        stringBuilder.append(selectDay);
        return stringBuilder.toString();
    }

    public void setCalendarData(List<CalendarBean> dataList){
        LogUtils.i(TAG, "这个月数据大小：" + dataList.size());
        LogUtils.i(TAG, "这个月的数据："+ JSON.toJSONString(dataList));
        // An empty list returns before setExtras, so the calendar keeps any marks it had.
        if (dataList.size() == 0){
            return;
        }

        List<CustomCalendar.DayExtra> calendarDataList = new ArrayList<>();

        for (CalendarBean bean : dataList){
            if (bean == null){
                continue;
            }

            // Copied into a final local so the anonymous DayExtra can use it. Levels 1, 2 and 3
            // map to normal, low and high risk; any other value makes all three checks false.
            final int riskLevel = bean.getRiskLevel();
            CustomCalendar.DayExtra extra = new CustomCalendar.DayExtra() {
                @Override
                public boolean isLowRisk() {
                    return riskLevel == 2;
                }

                @Override
                public boolean isNormal() {
                    return riskLevel == 1;
                }

                @Override
                public String getDateKey() {
                    // Formatted on each call from the bean's timestamp, as a "yyyy-MM-dd" key for
                    // that day.
                    return TimeUtils.formatTime(bean.getTimeStamp(),"yyyy-MM-dd");
                }

                @Override
                public boolean isHighRisk() {
                    return riskLevel == 3;
                }
            };
            calendarDataList.add(extra);
        }
        LogUtils.i(TAG, "calendarDataList:" + JSON.toJSONString(calendarDataList));
        mCalendarView.setExtras(calendarDataList);
    }

    /**
     * Only stores the values; they reach the calendar when onCreateView calls refreshCalendar.
     */
    public void setDate(int year,int month,int day, int displayMode){
        this.year = year;
        this.month = month;
        this.day = day;
        this.displayMode = displayMode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_calendar, container);
        unbinder = ButterKnife.bind(this, view);
        refreshCalendar();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, and unbinding here clears mCalendarView.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        // The window is styled before super.onStart.
        Dialog dialog = getDialog();
        if(dialog != null) {
            Window window = dialog.getWindow();
            applyDialogWindow(window);
        }
        super.onStart();
    }

    public void setOnCalendarListener(OnCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public interface OnCalendarListener{

        /**
         * 选择的日期
         * @param timeStamp 以天为粒度的时间戳
         */
        void onDateSelected(long timeStamp);

        void onMonthChanged(String month);
    }
}
