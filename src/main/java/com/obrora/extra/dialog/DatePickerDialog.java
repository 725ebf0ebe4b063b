/*
 * Shows a three-wheel date picker (year, month, day) inside the base dialog, configured through a
 * Builder whose unset numbers stay at -1. On view creation, the content area is replaced by three
 * equal-width wheels, which are filled with labels and given change listeners; the wheels then
 * move to the starting date. Year wheel positions map to years counted from 1900, and month and
 * day positions map to values counted from 1. Changing the year or month recomputes the length of
 * the month and reloads the day wheel. Confirm reports the tracked year, 1-based month and day to
 * the listener.
 */
package com.obrora.extra.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrora.extra.R;
import com.obrora.extra.WheelPicker;
import com.obrora.extra.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("ValidFragment")
public class DatePickerDialog extends BaseDialogFragment {

    /**
     * Holds the builder's settings; it is null when the no-arg constructor is used, which is only
     * reached on re-creation, where the base class dismisses before any view code runs.
     */
    private Builder params;
    /**
     * Read once when the class loads; each dialog reads its default date when it is built.
     */
    private static final int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
    private static final int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);


    /**
     * The last year on the year wheel; the wheel lists 1900 through yearEnd.
     */
    private int yearEnd;
    /**
     * Number of entries loadDays builds; updateDays changes it to the real length of the chosen
     * month.
     */
    private int maxDay = 31;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;



    private WheelPicker<String> yearPicker;
    private WheelPicker<String> monthPicker;
    private WheelPicker<String> dayPicker;

    /**
     * Used by the system to re-create the dialog; BaseDialogFragment then closes it.
     */
    public DatePickerDialog() {
    }

    public DatePickerDialog(Builder builder) {
        Calendar now = Calendar.getInstance();
        yearEnd = selectedYear = now.get(Calendar.YEAR);

        // Calendar months start at 0, while this class stores months from 1.
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);

        params = builder;
    }

    private void setListeners() {
        yearPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String data, int position) {
                // Position 0 is 1900, so position 5 gives 1905. The day list is then resized for
                // the current month.
                selectedYear = position + 1900;
                updateDays(selectedYear, selectedMonth);
            }
        });

        monthPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {

            @Override
            public void onWheelSelected(String data, int position) {
                selectedMonth = position + 1;
                // The year is read from the wheel instead of selectedYear; both follow position +
                // 1900.
                int year = yearPicker.getCurrentPosition() + 1900;
                updateDays(year, selectedMonth);
            }
        });

        dayPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String data, int position) {
                selectedDay = position + 1;
            }
        });

    }


    /**
     * Clears whatever the layout put in the content area, so that children 0, 1 and 2 are exactly
     * the year, month and day wheels created here. The shared parameters give each wheel width 0
     * with weight 1, so they split the row equally, and each is 208 dp tall.
     */
    private void initViews(View view) {
        titleView.setText(params.title);
        if(params.confirmText != null) {
            confirmView.setText(params.confirmText);
        }
        if(params.cancelText != null) {
            cancelView.setText(params.cancelText);
        }

        contentParent.setOrientation(LinearLayout.HORIZONTAL);
        contentParent.removeAllViews();

        int height = dpToPx(52 * 4);
        int wP = 0;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wP, height);
        layoutParams.weight = 1;

        for (int i = 0; i < 3; i++) {
            WheelPicker wheelPicker = new WheelPicker(getActivity());
            contentParent.addView(wheelPicker, layoutParams);
        }
        yearPicker = (WheelPicker<String>) contentParent.getChildAt(0);
        monthPicker = (WheelPicker<String>) contentParent.getChildAt(1);
        dayPicker = (WheelPicker<String>) contentParent.getChildAt(2);
    }

    /**
     * Despite the name, a non-negative yearStart sets both the default selection and the last year
     * listed; for example, 1905 leaves six entries, 1900 to 1905.
     */
    private void applyInitialYear() {
        if (params.yearStart  >= 0) {
            selectedYear = yearEnd = params.yearStart;
        }
    }

    /**
     * Runs after applyInitialYear, so the year list uses the final yearEnd.
     */
    private void loadData() {
        loadYears();
        loadMonths();
        loadDays();
    }

    private void loadDays() {
        List<String> data = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= maxDay; i++) {
            sb.append(i);
            // Appends the unit character to each label only when Chinese units are on; otherwise
            // the label is the bare number.
            sb.append(params.useChineseUnits? "日":"");
            data.add(sb.toString());
            sb.delete(0, sb.length());
        }

        dayPicker.setDataList(data);
    }

    private void loadMonths() {
        List<String> data = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            sb.append(i);
            sb.append(params.useChineseUnits? "月":"");
            data.add(sb.toString());
            sb.delete(0, sb.length());
        }

        monthPicker.setDataList(data);
    }

    private void loadYears() {
        List<String> data = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        Log.i("DatePickerDialog", " loadYears mYearEnd " + yearEnd);
        // Builds yearEnd - 1900 + 1 labels; a yearEnd below 1900 leaves the list empty.
        for (int i = 0; i <= yearEnd - 1900; i++) {
            sb.append(i + 1900);
            sb.append(params.useChineseUnits? "年":"");
            data.add(sb.toString());
            sb.delete(0, sb.length());
        }

        yearPicker.setDataList(data);
    }

    /**
     * Day 1 of the month is set so that the maximum is taken for that month; for February 1900 it
     * is 28. A selected day of 31 is then lowered to 28, and the day wheel is moved before its
     * list is rebuilt.
     */
    private void updateDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (selectedDay > maxDay) {
            selectedDay = maxDay;
        }
        dayPicker.setCurrentPosition(selectedDay - 1);
        loadDays();
    }

    /**
     * Builder values of -1 keep today's date; otherwise each given value is used, with the month
     * counted from 1. The positions assume the values lie inside the lists that loadData built.
     */
    private void restoreSelection() {
        if (params.year >= 0) {
            selectedYear = params.year;
        }
        yearPicker.setCurrentPosition(selectedYear - 1900);

        if (params.month >= 0) {
            selectedMonth = params.month;
        }
        monthPicker.setCurrentPosition(selectedMonth - 1);

        if (params.day >= 0) {
            selectedDay = params.day;
        }
        dayPicker.setCurrentPosition(selectedDay - 1);
    }

    /**
     * Always reports the date to the listener when one is set, but closes the dialog only when
     * dismissOnConfirm is true.
     */
    @Override
    protected void onConfirmClick(View view){
        if (params.listener != null) {
            params.listener.onDateSet(selectedYear, selectedMonth, selectedDay);
        }
        if (params.dismissOnConfirm) {
            super.onConfirmClick(view);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ww_dialog_wheel_picker;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The base call must run first, so that titleView and contentParent exist. The wheels must
        // be created and filled before positions are restored.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        applyInitialYear();
        loadData();
        setListeners();
        restoreSelection();
    }

    public static class Builder {

        private OnDateSetListener listener;

        private String title;
        private String confirmText;
        private String cancelText;

        private boolean useChineseUnits;

        private int year;
        private int month;
        private int day;

        private int yearStart;

        private boolean dismissOnConfirm;

        private Context context;


        /**
         * -1 marks year, month, day and yearStart as unset; Chinese units and dismissing on
         * confirm start enabled.
         */
        public Builder(Context context) {
            this.year = -1;
            this.yearStart = -1;
            this.month = -1;
            this.day = -1;
            this.useChineseUnits = true;
            this.dismissOnConfirm = true;
            this.context = context;
        }

        public DatePickerDialog build() {
            return new DatePickerDialog(this);
        }

        /**
         * The month is expected from 1 to 12, matching how restoreSelection subtracts one.
         */
        public Builder setDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
            return this;
        }

        public Builder setListener(OnDateSetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Resolves the string now through the builder's context, so the dialog only receives the
         * text.
         */
        public Builder setTitle(int titleId) {
            title = context.getString(titleId);
            return this;
        }

        public Builder setYearStart(int yearStart) {
            this.yearStart = yearStart;
            return this;
        }

    }

}
