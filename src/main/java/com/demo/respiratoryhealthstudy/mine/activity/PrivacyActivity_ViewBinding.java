/*
 * Wires PrivacyActivity's fields to views found in the source view and routes clicks on the join
 * switch and the capability link to onViewClicked through debouncing listeners. The two clicked
 * views are kept in their own fields so unbind can detach their listeners after clearing the
 * activity fields. unbind is allowed only once.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View viewJoinSwitch;

  private View viewCheckCapability;

  @UiThread
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the required view is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_join_switch, "field 'mIvJoinSwitch' and method 'onViewClicked'");
    target.mIvJoinSwitch = Utils.castView(view, R.id.iv_join_switch, "field 'mIvJoinSwitch'", ImageView.class);
    viewJoinSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.permissions = Utils.findRequiredViewAsType(source, R.id.look_permission, "field 'permissions'", LinearLayout.class);
    // This view gets a click handler but no field, so it is kept here only so unbind can remove
    // the listener later.
    view = Utils.findRequiredView(source, R.id.tv_check_hwhealth_capability, "method 'onViewClicked'");
    viewCheckCapability = view;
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
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvJoinSwitch = null;
    target.permissions = null;

    viewJoinSwitch.setOnClickListener(null);
    viewJoinSwitch = null;
    viewCheckCapability.setOnClickListener(null);
    viewCheckCapability = null;
  }
}
