/*
 * Binds the month statistics fragment's views by resource id into its fields and routes clicks on
 * six views to its single onViewClicked handler. The constructor looks up each view in the given
 * root, checks its type and assigns it; for clickable views it also keeps the view in a field so
 * unbind can detach the listener. unbind reverses all of this once: it clears the fragment's view
 * fields and the listeners, and refuses a second call.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.home.view.BarChartView;
import com.demo.respiratoryhealthstudy.home.view.InfectLevelView;
import com.study.respiratory.R;

public class MonthStatsFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as already cleared.
     */
    private MonthStatsFragment target;

    /**
     * Views that carry click listeners, kept only so unbind can remove those listeners.
     */
    private View selectTimeMonthView;
    private View respHelpView;
    private View ivRightView;
    private View ivLeftView;
    private View activeMeasureView;
    private View understandRiskView;

    @UiThread
    public MonthStatsFragment_ViewBinding(final MonthStatsFragment target, View source) {
        this.target = target;

        View view;
        target.monthLevelView = Utils.findRequiredViewAsType(source, R.id.month_level, "field 'monthLevelView'", InfectLevelView.class);
        view = Utils.findRequiredView(source, R.id.select_time_month, "field 'selectedTime' and method 'onViewClicked'");
        target.selectedTime = Utils.castView(view, R.id.select_time_month, "field 'selectedTime'", TextView.class);
        selectTimeMonthView = view;
        // DebouncingOnClickListener ignores clicks that follow the first one before the main
        // thread runs its posted re-enable step; accepted clicks then still pass the fragment's
        // own MultiClickFilter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.monthDay = Utils.findRequiredViewAsType(source, R.id.month_day, "field 'monthDay'", TextView.class);
        target.riskLevelText = Utils.findRequiredViewAsType(source, R.id.risk_level_text, "field 'riskLevelText'", TextView.class);
        target.rateHead = Utils.findRequiredViewAsType(source, R.id.rate_head, "field 'rateHead'", LinearLayout.class);
        target.bottomResp = Utils.findRequiredViewAsType(source, R.id.bottom_resp, "field 'bottomResp'", LinearLayout.class);

        target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChartView'", BarChartView.class);
        target.timeRange = Utils.findRequiredViewAsType(source, R.id.time_range, "field 'timeRange'", TextView.class);
        target.breatheNum = Utils.findRequiredViewAsType(source, R.id.breathe_num, "field 'breatheNum'", TextView.class);
        target.rangeResp = Utils.findRequiredViewAsType(source, R.id.range_resp, "field 'rangeResp'", TextView.class);
        target.aveResp = Utils.findRequiredViewAsType(source, R.id.ave_resp, "field 'aveResp'", TextView.class);
        // These three ids have no field in the fragment; only their click is bound.
        view = Utils.findRequiredView(source, R.id.understand_risk, "method 'onViewClicked'");
        understandRiskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.active_measure, "method 'onViewClicked'");
        activeMeasureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.resp_help, "method 'onViewClicked'");
        respHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MonthStatsFragment target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.monthLevelView = null;
        target.selectedTime = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.monthDay = null;
        target.riskLevelText = null;
        target.rateHead = null;
        target.bottomResp = null;

        target.barChartView = null;
        target.timeRange = null;
        target.breatheNum = null;
        target.rangeResp = null;
        target.aveResp = null;

        // Listeners are removed so the views no longer call into the fragment after unbinding.
        selectTimeMonthView.setOnClickListener(null);
        selectTimeMonthView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        understandRiskView.setOnClickListener(null);
        understandRiskView = null;
        activeMeasureView.setOnClickListener(null);
        activeMeasureView = null;
        respHelpView.setOnClickListener(null);
        respHelpView = null;

    }
}
