/*
 * Looks up the fragment's views in a layout root, stores them in the fragment's fields, and
 * attaches click handlers to five of them that all forward to the fragment's onViewClicked. The
 * constructor does all of the binding in one pass. unbind later clears those fields, detaches the
 * handlers and drops the fragment reference, and a second call to it throws.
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

public class YearStatsFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, which is how a repeated unbind call is detected.
   */
  private YearStatsFragment target;

  /**
   * The five clickable views are kept only so unbind can remove their listeners, including the
   * three that have no field in the fragment.
   */
  private View ivLeftView;

  private View ivRightView;

  private View understandRiskView;

  private View activeMeasureView;

  private View respHelpView;

  @UiThread
  public YearStatsFragment_ViewBinding(final YearStatsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field or method in that error message.
    target.yearLevelView = Utils.findRequiredViewAsType(source, R.id.year_level, "field 'yearLevelView'", InfectLevelView.class);
    target.selectedTime = Utils.findRequiredViewAsType(source, R.id.select_time_month, "field 'selectedTime'", TextView.class);
    // Each arrow view is looked up once and used twice: it is cast into a fragment field and also
    // given a listener. That is why the generic lookup is followed by a separate cast.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // After one click, the debouncing listener ignores clicks on all debounced views until a
    // re-enable task posted on the view has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler passes the clicked view, so onViewClicked must tell the five sources apart
        // by the view's id.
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
    target.yearMonth = Utils.findRequiredViewAsType(source, R.id.year_month, "field 'yearMonth'", TextView.class);
    target.yearRiskLevel = Utils.findRequiredViewAsType(source, R.id.year_risk_level, "field 'yearRiskLevel'", TextView.class);
    target.rateHead = Utils.findRequiredViewAsType(source, R.id.rate_head, "field 'rateHead'", LinearLayout.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChartView'", BarChartView.class);
    target.timeRange = Utils.findRequiredViewAsType(source, R.id.time_range, "field 'timeRange'", TextView.class);
    target.breatheNum = Utils.findRequiredViewAsType(source, R.id.breathe_num, "field 'breatheNum'", TextView.class);
    target.aveResp = Utils.findRequiredViewAsType(source, R.id.ave_resp, "field 'aveResp'", TextView.class);
    target.rangeResp = Utils.findRequiredViewAsType(source, R.id.range_resp, "field 'rangeResp'", TextView.class);
    target.bottomResp = Utils.findRequiredViewAsType(source, R.id.bottom_resp, "field 'bottomResp'", LinearLayout.class);
    // This view and the next two only get a listener; the fragment holds no field for them.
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
    YearStatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping the unbound views reachable.
    target.yearLevelView = null;
    target.selectedTime = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.yearMonth = null;
    target.yearRiskLevel = null;
    target.rateHead = null;
    target.barChartView = null;
    target.timeRange = null;
    target.breatheNum = null;
    target.aveResp = null;
    target.rangeResp = null;
    target.bottomResp = null;

    // Each anonymous listener captures the fragment, so removing it breaks the link from the views
    // back to the fragment.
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
