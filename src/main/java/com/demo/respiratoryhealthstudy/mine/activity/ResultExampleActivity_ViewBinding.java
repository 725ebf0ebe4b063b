/*
 * Binds the single RecyclerView field of a ResultExampleActivity when constructed and clears it on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class ResultExampleActivity_ViewBinding implements Unbinder {
  private ResultExampleActivity target;

  @UiThread
  public ResultExampleActivity_ViewBinding(ResultExampleActivity target, View source) {
    this.target = target;

    // Throws if rlv_result_example is missing or is not a RecyclerView.
    target.mRlvTreatExample = Utils.findRequiredViewAsType(source, R.id.rlv_result_example, "field 'mRlvTreatExample'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ResultExampleActivity target = this.target;
    // The null target left by the first unbind is what makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvTreatExample = null;
  }
}
