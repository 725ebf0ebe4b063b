/*
 * Connects HelpActivity's two question rows to its onViewClicked handler, and can undo that
 * connection. The constructor finds both views in the given source view, and
 * Utils.findRequiredView fails if either one is missing. It keeps each view in a field and gives
 * it a DebouncingOnClickListener that passes the clicked view on. unbind may run only once: it
 * clears the target first, then removes both listeners and drops the view references, and a second
 * call throws IllegalStateException.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View view2131427909;

  private View view2131427910;

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.question_connect_device, "method 'onViewClicked'");
    view2131427909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_wear_device, "method 'onViewClicked'");
    view2131427910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131427909.setOnClickListener(null);
    view2131427909 = null;
    view2131427910.setOnClickListener(null);
    view2131427910 = null;
  }
}
