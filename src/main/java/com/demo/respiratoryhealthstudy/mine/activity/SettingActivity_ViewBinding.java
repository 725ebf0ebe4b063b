/*
 * Binds the privacy, quit and logout entries of a SettingActivity layout to its onViewClicked
 * method through debouncing click listeners. The three views are kept in fields only so that
 * unbind can remove those listeners. No activity fields are set. unbind throws
 * IllegalStateException if called after the bindings were already cleared.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Stored solely for unbind, since SettingActivity has no field for this view.
   */
  private View privacyView;

  private View quitView;

  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_privacy is absent from the layout; the quoted text names the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onViewClicked'");
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Listeners are removed so the views stop referencing the activity through the anonymous
    // listeners.
    privacyView.setOnClickListener(null);
    privacyView = null;
    quitView.setOnClickListener(null);
    quitView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
