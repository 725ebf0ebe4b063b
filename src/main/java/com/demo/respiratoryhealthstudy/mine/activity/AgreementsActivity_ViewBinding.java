/*
 * Butter Knife binding that puts debouncing click listeners on the privacy statement and user
 * agreement views. Each listener forwards to AgreementsActivity.onViewClicked. The binding keeps
 * both views so unbind can detach the listeners.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class AgreementsActivity_ViewBinding implements Unbinder {
  private AgreementsActivity target;

  private View privacyStatementView;

  private View userAgreementView;

  @UiThread
  public AgreementsActivity_ViewBinding(final AgreementsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks the id, so both views must exist in the bound
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_privacy_statement, "method 'onViewClicked'");
    privacyStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws. Setting the listeners to null stops the views from
    // calling the cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    privacyStatementView.setOnClickListener(null);
    privacyStatementView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
