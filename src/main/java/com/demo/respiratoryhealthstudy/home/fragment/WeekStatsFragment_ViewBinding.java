/*
 * Binds the view fields of WeekStatsFragment to views found by id under a root view, and sends
 * clicks on six views to the fragment's single onViewClicked handler through debouncing listeners.
 * The constructor does all lookups at once, and unbind undoes them by nulling the fragment's
 * fields and removing every listener it set. They must be called in that order, once each: a
 * second unbind throws because the target reference is already cleared.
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

public class WeekStatsFragment_ViewBinding implements Unbinder {
  /**
   * Reference to the bound fragment. unbind nulls it, and a null value is how a repeated unbind is
   * detected.
   */
  private WeekStatsFragment target;

  /**
   * Kept only so unbind can remove the listener from this view; the same holds for the five view
   * fields below.
   */
  private View selectTimeView;

  private View ivLeftView;

  private View ivRightView;

  private View understandRiskView;

  private View activeMeasureView;

  private View respHelpView;

  @UiThread
  public WeekStatsFragment_ViewBinding(final WeekStatsFragment target, View source) {
    this.target = target;

    // Reused for every clickable view. Each one is found once and then serves both as a typed
    // fragment field, where there is one, and as the click source.
    View view;
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChartView'", BarChartView.class);
    target.rateHead = Utils.findRequiredViewAsType(source, R.id.rate_head, "field 'rateHead'", LinearLayout.class);
    target.timeRange = Utils.findRequiredViewAsType(source, R.id.time_range, "field 'timeRange'", TextView.class);
    target.breatheNum = Utils.findRequiredViewAsType(source, R.id.breathe_num, "field 'breatheNum'", TextView.class);
    target.aveResp = Utils.findRequiredViewAsType(source, R.id.ave_resp, "field 'aveResp'", TextView.class);
    target.rangeResp = Utils.findRequiredViewAsType(source, R.id.range_resp, "field 'rangeResp'", TextView.class);
    target.bottomResp = Utils.findRequiredViewAsType(source, R.id.bottom_resp, "field 'bottomResp'", LinearLayout.class);
    target.weekLevelView = Utils.findRequiredViewAsType(source, R.id.week_level, "field 'weekLevelView'", InfectLevelView.class);
    // The description names both the field and the handler, so the lookup's failure message points
    // at both when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.select_time_week, "field 'selectedTime' and method 'onViewClicked'");
    target.selectedTime = Utils.castView(view, R.id.select_time_week, "field 'selectedTime'", TextView.class);
    selectTimeView = view;
    // ButterKnife's debouncing listener ignores further clicks, on this or any other debounced
    // view, until a runnable it posts to the view runs on the main thread. A quick double tap
    // therefore triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener forwards to the same method, so the fragment tells the views apart by the
        // clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.dayText = Utils.findRequiredViewAsType(source, R.id.day_text, "field 'dayText'", TextView.class);
    target.riskLevelText = Utils.findRequiredViewAsType(source, R.id.risk_level_text, "field 'riskLevelText'", TextView.class);
    // This view has no fragment field; it is bound only so that its clicks reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.understand_risk, "method 'onViewClicked'");
    understandRiskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.active_measure, "method 'onViewClicked'");
    activeMeasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.resp_help, "method 'onViewClicked'");
    respHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below still has the fragment
    // while this binding already counts as cleared.
    WeekStatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barChartView = null;
    target.rateHead = null;
    target.timeRange = null;
    target.breatheNum = null;
    target.aveResp = null;
    target.rangeResp = null;
    target.bottomResp = null;
    target.weekLevelView = null;
    target.selectedTime = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.dayText = null;
    target.riskLevelText = null;

    // Removing the listeners drops the anonymous handlers, each of which holds the fragment
    // through the captured target.
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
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
