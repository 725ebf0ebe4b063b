/*
 * Connects ProvincePickerActivity's location row, location text and province container to views in
 * the source view, and sends location row clicks to onViewClicked through a debouncing listener.
 * unbind, allowed only once, clears the three fields and then detaches that listener from the
 * stored row view.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class ProvincePickerActivity_ViewBinding implements Unbinder {
  private ProvincePickerActivity target;

  private View viewLocation;

  @UiThread
  public ProvincePickerActivity_ViewBinding(final ProvincePickerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_location, "field 'mRlLocation' and method 'onViewClicked'");
    target.mRlLocation = Utils.castView(view, R.id.rl_location, "field 'mRlLocation'", RelativeLayout.class);
    // Kept separately so unbind can still reach the row view after clearing the activity field.
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mLlAllArea = Utils.findRequiredViewAsType(source, R.id.ll_all_area, "field 'mLlAllArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvincePickerActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLocation = null;
    target.mTvLocation = null;
    target.mLlAllArea = null;

    viewLocation.setOnClickListener(null);
    viewLocation = null;
  }
}
