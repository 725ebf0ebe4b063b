/*
 * Butter Knife binding that assigns the LinearLayout with id ll_city_list to
 * CityPickerActivity.mLlCityList. It fails if the view is missing or is not a LinearLayout, and
 * unbind clears the field again; a second unbind throws.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class CityPickerActivity_ViewBinding implements Unbinder {
  private CityPickerActivity target;

  @UiThread
  public CityPickerActivity_ViewBinding(CityPickerActivity target, View source) {
    this.target = target;

    target.mLlCityList = Utils.findRequiredViewAsType(source, R.id.ll_city_list, "field 'mLlCityList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlCityList = null;
  }
}
