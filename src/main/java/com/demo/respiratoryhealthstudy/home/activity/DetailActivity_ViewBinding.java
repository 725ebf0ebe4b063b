/*
 * Connects DetailActivity's four tab fields to views in the source, and sends clicks on each
 * through a DebouncingOnClickListener to onClickView. The views are also kept in fields of this
 * binding, so unbind can remove their listeners. unbind then nulls the activity's tab fields, and
 * a second call throws.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.home.view.CustomTabView;
import com.study.respiratory.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  private View dayView;
  private View weekView;
  private View monthView;
  private View yearView;

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // Each view is looked up once; it is cast to CustomTabView for the activity field, and the
    // same view also receives the click listener.
    view = Utils.findRequiredView(source, R.id.ctv_day, "field 'mCtvDay' and method 'onClickView'");
    target.mCtvDay = Utils.castView(view, R.id.ctv_day, "field 'mCtvDay'", CustomTabView.class);
    dayView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls onClickView
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_week, "field 'mCtvWeek' and method 'onClickView'");
    target.mCtvWeek = Utils.castView(view, R.id.ctv_week, "field 'mCtvWeek'", CustomTabView.class);
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_month, "field 'mCtvMonth' and method 'onClickView'");
    target.mCtvMonth = Utils.castView(view, R.id.ctv_month, "field 'mCtvMonth'", CustomTabView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_year, "field 'mCtvYear' and method 'onClickView'");
    target.mCtvYear = Utils.castView(view, R.id.ctv_year, "field 'mCtvYear'", CustomTabView.class);
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtvDay = null;
    target.mCtvWeek = null;
    target.mCtvMonth = null;
    target.mCtvYear = null;

    // Removing each listener drops the listener's reference to the activity through target.
    dayView.setOnClickListener(null);
    dayView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    yearView.setOnClickListener(null);
    yearView = null;
  }
}
