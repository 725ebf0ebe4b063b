/*
 * Binds the views of UserGuideActivity for ButterKnife. The constructor finds the pager, the
 * indicator row and the begin button by ID and stores them in the activity's fields. unbind clears
 * those fields and can run only once.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class UserGuideActivity_ViewBinding implements Unbinder {
  private UserGuideActivity target;

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type, and names
    // the field in its message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.llGuideIndicators = Utils.findRequiredViewAsType(source, R.id.ll_guide_indicators, "field 'llGuideIndicators'", LinearLayout.class);
    target.tvGuideBegin = Utils.findRequiredViewAsType(source, R.id.tv_guide_begin, "field 'tvGuideBegin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.llGuideIndicators = null;
    target.tvGuideBegin = null;
  }
}
