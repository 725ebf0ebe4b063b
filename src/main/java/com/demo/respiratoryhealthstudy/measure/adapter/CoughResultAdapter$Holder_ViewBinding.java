/*
 * ButterKnife-style binder that looks up each view of a CoughResultAdapter.Holder by id in the row
 * view and stores it in the holder's fields; unbind clears them again.
 */
package com.demo.respiratoryhealthstudy.measure.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;
import com.study.respiratory.R;

public class CoughResultAdapter$Holder_ViewBinding implements Unbinder {
  private CoughResultAdapter.Holder target;

  @UiThread
  public CoughResultAdapter$Holder_ViewBinding(CoughResultAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'no'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.timeShow, "field 'time'", TextView.class);
    target.control = Utils.findRequiredViewAsType(source, R.id.cb_control, "field 'control'", CheckBox.class);
    // The divider id comes from the wearlink module's R class, not the app's.
    target.line = Utils.findRequiredView(source, com.study.wearlink.R.id.v_line, "field 'line'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.tcp_progress, "field 'progress'", TimerCircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoughResultAdapter.Holder target = this.target;
    // unbind may run only once per binder; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its reference before the fields are cleared.
    this.target = null;

    target.no = null;
    target.time = null;
    target.control = null;
    target.line = null;
    target.progress = null;
  }
}
