/*
 * Binds ActiveMeasureActivity's result list and empty-page layout from the source view, by id and
 * required type. unbind nulls both fields and marks the binding as cleared.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class ActiveMeasureActivity_ViewBinding implements Unbinder {
  private ActiveMeasureActivity target;

  @UiThread
  public ActiveMeasureActivity_ViewBinding(ActiveMeasureActivity target, View source) {
    this.target = target;

    target.measureList = Utils.findRequiredViewAsType(source, R.id.measure_list, "field 'measureList'", RecyclerView.class);
    target.defaultPage = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'defaultPage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveMeasureActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.measureList = null;
    target.defaultPage = null;
  }
}
