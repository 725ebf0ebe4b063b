/*
 * Connects the day-statistics fragment to its inflated layout. The constructor looks up every
 * required view under the given root and assigns it to a field of the fragment. It attaches a
 * debouncing click listener to seven views, and each listener forwards to the fragment's
 * onViewClicked. unbind reverses this: it nulls the fragment's view fields, removes the listeners
 * and forgets the fragment. unbind must be called at most once per binding.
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
import com.demo.respiratoryhealthstudy.home.view.HollowPieNewChart;
import com.demo.respiratoryhealthstudy.home.view.InfectLevelView;
import com.study.respiratory.R;

/**
 * The lookups run once, in the constructor, and end in unbind; the instance holds only the state
 * needed to undo them.
 */
public class DayStatsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a non-null value means the bindings are still live.
   */
  private DayStatsFragment target;

  /**
   * This and the six fields below keep the raw clickable views so that unbind can detach their
   * listeners later.
   */
  private View selectTimeDayView;

  private View ivLeftView;

  private View ivRightView;

  private View showLandscapeView;

  private View understandRiskView;

  private View activeMeasureView;

  private View respHelpView;

  @UiThread
  public DayStatsFragment_ViewBinding(final DayStatsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the ID is
    // absent from the layout or the view has another type. The layout must therefore contain all
    // seventeen field IDs.
    target.timeRange = Utils.findRequiredViewAsType(source, R.id.time_range, "field 'timeRange'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChartView'", BarChartView.class);
    target.rateHead = Utils.findRequiredViewAsType(source, R.id.rate_head, "field 'rateHead'", LinearLayout.class);
    // Views used both as a field and as a click source are looked up once with findRequiredView
    // and then cast. One lookup then serves the fragment field and the listener.
    view = Utils.findRequiredView(source, R.id.select_time_day, "field 'selectedTime' and method 'onViewClicked'");
    target.selectedTime = Utils.castView(view, R.id.select_time_day, "field 'selectedTime'", TextView.class);
    selectTimeDayView = view;
    // A debouncing listener drops a click that arrives before its posted re-enable runs, so a
    // quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same handler with the clicked view, so onViewClicked must
        // tell the sources apart from the view it receives.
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
    view = Utils.findRequiredView(source, R.id.showLandscape, "field 'showLandscape' and method 'onViewClicked'");
    target.showLandscape = Utils.castView(view, R.id.showLandscape, "field 'showLandscape'", ImageView.class);
    showLandscapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This ID is taken from the library's R class, not the app's, so the layout has to use that
    // same resource ID.
    target.dayTime = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'dayTime'", TextView.class);
    target.aveResp = Utils.findRequiredViewAsType(source, R.id.ave_resp, "field 'aveResp'", TextView.class);
    target.rangeResp = Utils.findRequiredViewAsType(source, R.id.range_resp, "field 'rangeResp'", TextView.class);
    target.bottomResp = Utils.findRequiredViewAsType(source, R.id.bottom_resp, "field 'bottomResp'", LinearLayout.class);
    target.breatheNum = Utils.findRequiredViewAsType(source, R.id.breathe_num, "field 'breatheNum'", TextView.class);
    target.levelTitle = Utils.findRequiredViewAsType(source, R.id.risk_level_title, "field 'levelTitle'", TextView.class);
    target.dayLevel = Utils.findRequiredViewAsType(source, R.id.day_level, "field 'dayLevel'", InfectLevelView.class);
    target.picChart = Utils.findRequiredViewAsType(source, R.id.picChart, "field 'picChart'", HollowPieNewChart.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    // This view and the next two have no fragment field. This binding holds the only reference,
    // and it exists only to attach and later remove the listener.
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
    // The fragment is read into a local before the field is cleared, so the nulling below still
    // reaches it. A second unbind sees null and throws.
    DayStatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeRange = null;
    target.barChartView = null;
    target.rateHead = null;
    target.selectedTime = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.showLandscape = null;
    target.dayTime = null;
    target.aveResp = null;
    target.rangeResp = null;
    target.bottomResp = null;
    target.breatheNum = null;
    target.levelTitle = null;
    target.dayLevel = null;
    target.picChart = null;
    target.text1 = null;
    target.text3 = null;

    // Removing listeners matters because each anonymous listener captures the fragment. Without
    // this, the views would keep the fragment reachable after unbinding.
    selectTimeDayView.setOnClickListener(null);
    selectTimeDayView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    showLandscapeView.setOnClickListener(null);
    showLandscapeView = null;
    understandRiskView.setOnClickListener(null);
    understandRiskView = null;
    activeMeasureView.setOnClickListener(null);
    activeMeasureView = null;
    respHelpView.setOnClickListener(null);
    respHelpView = null;
  }
}
