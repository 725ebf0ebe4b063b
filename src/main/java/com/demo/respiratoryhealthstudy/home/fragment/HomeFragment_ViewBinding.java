/*
 * Connects the home fragment to its layout. The constructor assigns twenty-seven required views to
 * fragment fields and attaches debouncing click listeners to fourteen views. Each listener
 * forwards to the fragment's onClickView. Six of the clickable views are also fragment fields, and
 * eight are kept only here. unbind nulls the fields, clears the listeners and forgets the
 * fragment, and a second call throws.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.home.view.BarChartView;
import com.demo.respiratoryhealthstudy.home.view.MyLineView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.study.respiratory.R;

/**
 * Every lookup happens in the constructor, so a layout missing any listed ID fails as soon as the
 * binding is created rather than on first use.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Serves as the bound flag: unbind sets it to null, and a later unbind throws when it finds
   * null.
   */
  private HomeFragment target;

  /**
   * This and the thirteen fields below hold the clickable views so that unbind can remove exactly
   * the listeners the constructor added.
   */
  private View homeCardView;

  private View seeDescriptionView;

  private View tipsLinearLayoutView;

  private View adviceCardView;

  private View rateHeadView;

  private View failPromptView;

  private View seeDetailView;

  private View helpView;

  private View tipView;

  private View adviceNewTestView;

  private View respHelpView;

  private View adviceHelpView;

  private View adviceTipView;

  private View newTestView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view throws IllegalStateException. The quoted description, such as
    // "field 'myLineView'", appears in that message to point at the failing binding.
    target.myLineView = Utils.findRequiredViewAsType(source, R.id.line_view, "field 'myLineView'", MyLineView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChartView'", BarChartView.class);
    // For views that are both a field and a click source, one findRequiredView result is cast for
    // the field and reused for the listener, which avoids a second search of the tree.
    view = Utils.findRequiredView(source, R.id.home_card, "field 'homeCard' and method 'onClickView'");
    target.homeCard = Utils.castView(view, R.id.home_card, "field 'homeCard'", ConstraintLayout.class);
    homeCardView = view;
    // The debouncing listener ignores a click delivered before its posted re-enable has run, so
    // rapid repeat taps on the card reach onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler receives the clicked view; with fourteen sources sharing it, onClickView
        // must branch on that view.
        target.onClickView(v);
      }
    });
    target.diseasesState = Utils.findRequiredViewAsType(source, R.id.diseasesState, "field 'diseasesState'", TextView.class);
    target.diseasesImg = Utils.findRequiredViewAsType(source, R.id.diseases_img, "field 'diseasesImg'", ImageView.class);
    target.testTime = Utils.findRequiredViewAsType(source, R.id.testTime, "field 'testTime'", TextView.class);
    // Bound with findRequiredView and no cast, so the field receives a plain View. Its ID comes
    // from the library's R class, not the app's.
    target.line = Utils.findRequiredView(source, butterknife.R.id.line1, "field 'line'");
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.see_description, "field 'seeDescription' and method 'onClickView'");
    target.seeDescription = Utils.castView(view, R.id.see_description, "field 'seeDescription'", TextView.class);
    seeDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.temperatureTime = Utils.findRequiredViewAsType(source, R.id.temperature_time, "field 'temperatureTime'", TextView.class);
    target.temperatureDegrees = Utils.findRequiredViewAsType(source, R.id.temperature_degrees, "field 'temperatureDegrees'", TextView.class);
    target.timeRange = Utils.findRequiredViewAsType(source, R.id.time_range, "field 'timeRange'", TextView.class);
    target.breatheNum = Utils.findRequiredViewAsType(source, R.id.breathe_num, "field 'breatheNum'", TextView.class);
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'homeRefresh'", SmartRefreshLayout.class);
    // The field name tips_linearlayout appears exactly as written here, in the cast and again in
    // unbind. Renaming it on the fragment means changing all three places.
    view = Utils.findRequiredView(source, R.id.tips_linearlayout, "field 'tips_linearlayout' and method 'onClickView'");
    target.tips_linearlayout = Utils.castView(view, R.id.tips_linearlayout, "field 'tips_linearlayout'", LinearLayout.class);
    tipsLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.aveResp = Utils.findRequiredViewAsType(source, R.id.ave_resp, "field 'aveResp'", TextView.class);
    target.rangeResp = Utils.findRequiredViewAsType(source, R.id.range_resp, "field 'rangeResp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.adviceCard, "field 'adviceCard' and method 'onClickView'");
    target.adviceCard = Utils.castView(view, R.id.adviceCard, "field 'adviceCard'", LinearLayout.class);
    adviceCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.adviceTime = Utils.findRequiredViewAsType(source, R.id.advice_time, "field 'adviceTime'", TextView.class);
    target.adviceText = Utils.findRequiredViewAsType(source, R.id.advice_text, "field 'adviceText'", TextView.class);
    target.adviceTitle = Utils.findRequiredViewAsType(source, R.id.advice_title, "field 'adviceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rate_head, "field 'rateHead' and method 'onClickView'");
    target.rateHead = Utils.castView(view, R.id.rate_head, "field 'rateHead'", LinearLayout.class);
    rateHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fail_prompt, "field 'failPrompt' and method 'onClickView'");
    target.failPrompt = Utils.castView(view, R.id.fail_prompt, "field 'failPrompt'", LinearLayout.class);
    failPromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tipMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tipMessage'", TextView.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide_icon, "field 'ivGuide'", ImageView.class);
    // The scroll view's ID comes from another module's R class, so the layout must use that
    // module's resource ID.
    target.scrollView = Utils.findRequiredViewAsType(source, com.study.wearlink.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.bottomResp = Utils.findRequiredViewAsType(source, R.id.bottom_resp, "field 'bottomResp'", LinearLayout.class);
    // This and the seven lookups below have no fragment field, only a listener. The binding keeps
    // the reference solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.see_detail, "method 'onClickView'");
    seeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onClickView'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tip, "method 'onClickView'");
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_new_test, "method 'onClickView'");
    adviceNewTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The resp_help ID is also bound in the day-statistics binding. Each binding searches only
    // under its own root view, so the two do not conflict.
    view = Utils.findRequiredView(source, R.id.resp_help, "method 'onClickView'");
    respHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_help, "method 'onClickView'");
    adviceHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_tip, "method 'onClickView'");
    adviceTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_test, "method 'onClickView'");
    newTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A repeat call finds null here and throws IllegalStateException("Bindings already cleared."),
    // so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment is cleared before the fields are released; the local copy still reaches the
    // fragment for the nulling below.
    this.target = null;

    // Nulling all twenty-seven fields releases the view tree from the fragment. Code that touches
    // these fields after unbind gets a NullPointerException.
    target.myLineView = null;
    target.barChartView = null;
    target.homeCard = null;
    target.diseasesState = null;
    target.diseasesImg = null;
    target.testTime = null;
    target.line = null;
    target.description = null;
    target.seeDescription = null;
    target.temperatureTime = null;
    target.temperatureDegrees = null;
    target.timeRange = null;
    target.breatheNum = null;
    target.homeRefresh = null;
    target.tips_linearlayout = null;
    target.aveResp = null;
    target.rangeResp = null;
    target.adviceCard = null;
    target.adviceTime = null;
    target.adviceText = null;
    target.adviceTitle = null;
    target.rateHead = null;
    target.failPrompt = null;
    target.tipMessage = null;
    target.ivGuide = null;
    target.scrollView = null;
    target.bottomResp = null;

    // The listeners capture the fragment, so detaching them keeps the views from holding it. Each
    // stored view is then nulled so this binding no longer references the tree.
    homeCardView.setOnClickListener(null);
    homeCardView = null;
    seeDescriptionView.setOnClickListener(null);
    seeDescriptionView = null;
    tipsLinearLayoutView.setOnClickListener(null);
    tipsLinearLayoutView = null;
    adviceCardView.setOnClickListener(null);
    adviceCardView = null;
    rateHeadView.setOnClickListener(null);
    rateHeadView = null;
    failPromptView.setOnClickListener(null);
    failPromptView = null;
    seeDetailView.setOnClickListener(null);
    seeDetailView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    adviceNewTestView.setOnClickListener(null);
    adviceNewTestView = null;
    respHelpView.setOnClickListener(null);
    respHelpView = null;
    adviceHelpView.setOnClickListener(null);
    adviceHelpView = null;
    adviceTipView.setOnClickListener(null);
    adviceTipView = null;
    newTestView.setOnClickListener(null);
    newTestView = null;
  }
}
