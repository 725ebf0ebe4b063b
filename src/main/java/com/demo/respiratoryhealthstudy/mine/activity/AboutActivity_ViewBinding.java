/*
 * Butter Knife binding for AboutActivity: the constructor finds the four bound views in source and
 * assigns them to the activity's fields, failing if any is missing or of the wrong type. unbind
 * clears those fields again.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.tv_smart_log = Utils.findRequiredViewAsType(source, R.id.tv_smart_log, "field 'tv_smart_log'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tv_test_parse = Utils.findRequiredViewAsType(source, R.id.tv_test_parse, "field 'tv_test_parse'", TextView.class);
    target.tv_agreements = Utils.findRequiredViewAsType(source, R.id.tv_agreements, "field 'tv_agreements'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // target is nulled on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_smart_log = null;
    target.progress = null;
    target.tv_test_parse = null;
    target.tv_agreements = null;
  }
}
