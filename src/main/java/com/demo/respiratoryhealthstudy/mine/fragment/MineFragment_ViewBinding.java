/*
 * Binds MineFragment's views for ButterKnife: the constructor looks up the three display views and
 * nine menu rows in the inflated layout, and unbind reverses it. Each row gets a
 * DebouncingOnClickListener that forwards to target.onViewClicked, and the row is kept in a field
 * so its listener can be removed later. One instance supports one unbind; calling it again throws.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.respiratory.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each row field exists only so unbind can detach its listener and drop the reference.
   */
  private View questionAdviseView;

  private View helpQuestionView;

  private View aboutView;

  private View settingView;

  private View bindNumView;

  private View friendsFamilyAccountView;

  private View checkUpdateView;

  private View personalProfileView;

  private View treatResultView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.mine_tv_pick, "field 'mTvUserName'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'phone'", TextView.class);
    // findRequiredView throws if the row is absent; the quoted text names the handler method in
    // that error.
    view = Utils.findRequiredView(source, R.id.ll_question_advise, "method 'onViewClicked'");
    questionAdviseView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a double tap within one frame reaches onViewClicked once, before the fragment's own
    // MultiClickFilter check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_question, "method 'onViewClicked'");
    helpQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_num, "method 'onViewClicked'");
    bindNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friends_family_account, "method 'onViewClicked'");
    friendsFamilyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_update, "method 'onViewClicked'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_profile, "method 'onViewClicked'");
    personalProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_treat_result, "method 'onViewClicked'");
    treatResultView = view;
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
    MineFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields leaves it holding no views once its layout is gone.
    target.mCivAvatar = null;
    target.mTvUserName = null;
    target.phone = null;

    // Listeners are cleared before the references drop, because each anonymous listener holds the
    // fragment and would keep it reachable through the view.
    questionAdviseView.setOnClickListener(null);
    questionAdviseView = null;
    helpQuestionView.setOnClickListener(null);
    helpQuestionView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    bindNumView.setOnClickListener(null);
    bindNumView = null;
    friendsFamilyAccountView.setOnClickListener(null);
    friendsFamilyAccountView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    personalProfileView.setOnClickListener(null);
    personalProfileView = null;
    treatResultView.setOnClickListener(null);
    treatResultView = null;
  }
}
