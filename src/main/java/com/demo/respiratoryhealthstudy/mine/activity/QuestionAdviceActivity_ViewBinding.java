/*
 * Connects a QuestionAdviceActivity to the views of its inflated layout. It fills the activity's
 * view fields and routes clicks on the commit button, the six type entries and the WeChat button
 * to the activity's single onViewClicked(View) method. The constructor resolves every view by id
 * and stores the clickable ones in its own fields. unbind later uses those fields to detach the
 * listeners and null the activity's fields. unbind can run only once per binding.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class QuestionAdviceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared, which is how a repeated
   * unbind is detected.
   */
  private QuestionAdviceActivity target;

  /**
   * These view references exist only so unbind can remove the click listeners it installed; only
   * the commit button also has a field on the activity.
   */
  private View btnCommitView;

  private View tvType1View;

  private View tvType2View;

  private View tvType3View;

  private View tvType4View;

  private View tvType5View;

  private View tvType6View;

  private View btnGotoWechatView;

  @UiThread
  public QuestionAdviceActivity_ViewBinding(QuestionAdviceActivity target, View source) {
    this.target = target;

    View view;
    // Throws if et_content is missing from the layout or is not an EditText; the quoted text names
    // the field in that error.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    // The commit button needs both a field and a listener, so it is found as a plain View first
    // and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before forwarding the click to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlType1 = Utils.findRequiredViewAsType(source, R.id.ll_type1, "field 'mLlType1'", LinearLayout.class);
    target.mLlType2 = Utils.findRequiredViewAsType(source, R.id.ll_type2, "field 'mLlType2'", LinearLayout.class);
    target.mWechatNumber = Utils.findRequiredViewAsType(source, R.id.wechat_number, "field 'mWechatNumber'", TextView.class);
    // The checkbox id comes from the com.study.wearlink R class, so that layout id must exist in
    // that module's resources.
    target.mCbCommitLog = Utils.findRequiredViewAsType(source, com.study.wearlink.R.id.cb_commit_log, "field 'mCbCommitLog'", CheckBox.class);
    // The six type entries get no activity fields, only listeners, and all of them share
    // onViewClicked, which has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_type1, "method 'onViewClicked'");
    tvType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type2, "method 'onViewClicked'");
    tvType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type3, "method 'onViewClicked'");
    tvType3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type4, "method 'onViewClicked'");
    tvType4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type5, "method 'onViewClicked'");
    tvType5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type6, "method 'onViewClicked'");
    tvType6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goto_wechat, "method 'onViewClicked'");
    btnGotoWechatView = view;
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
    QuestionAdviceActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mEtContent = null;
    target.mEtContact = null;
    target.mBtnCommit = null;
    target.mLlType1 = null;
    target.mLlType2 = null;
    target.mWechatNumber = null;
    target.mCbCommitLog = null;

    // Listeners are cleared before the references are dropped, so the views no longer keep the
    // activity reachable through the anonymous listeners.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvType1View.setOnClickListener(null);
    tvType1View = null;
    tvType2View.setOnClickListener(null);
    tvType2View = null;
    tvType3View.setOnClickListener(null);
    tvType3View = null;
    tvType4View.setOnClickListener(null);
    tvType4View = null;
    tvType5View.setOnClickListener(null);
    tvType5View = null;
    tvType6View.setOnClickListener(null);
    tvType6View = null;
    btnGotoWechatView.setOnClickListener(null);
    btnGotoWechatView = null;
  }
}
