/*
 * Binds LandscapeActivity's level chart and its two text views from the source, each by id and
 * required type, and unbind nulls those fields. The time text view is looked up with butterknife's
 * R.id.time, the same id as the field's annotation.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.home.view.InfectLevelView;
import com.study.respiratory.R;

public class LandscapeActivity_ViewBinding implements Unbinder {
  private LandscapeActivity target;

  @UiThread
  public LandscapeActivity_ViewBinding(LandscapeActivity target, View source) {
    this.target = target;

    target.dayLevel = Utils.findRequiredViewAsType(source, R.id.day_level, "field 'dayLevel'", InfectLevelView.class);
    target.dayTime = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'dayTime'", TextView.class);
    target.levelTitle = Utils.findRequiredViewAsType(source, R.id.risk_level_title, "field 'levelTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandscapeActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayLevel = null;
    target.dayTime = null;
    target.levelTitle = null;
  }
}
