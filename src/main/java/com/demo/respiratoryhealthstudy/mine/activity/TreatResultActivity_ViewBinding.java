/*
 * Wires TreatResultActivity's views from its layout. The constructor looks up two required
 * TextViews into the activity's fields and attaches debounced click listeners to the treat-time
 * row and the commit button, and unbind reverses all of it. Both listeners call the same
 * onViewClicked, so the activity tells them apart by the clicked view's id. The binding holds the
 * activity until unbind, which may run only once.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class TreatResultActivity_ViewBinding implements Unbinder {
    private TreatResultActivity target;

    private View viewTreatTime;
    private View viewResultCommit;

    @UiThread
    public TreatResultActivity_ViewBinding(final TreatResultActivity target, View source) {
        this.target = target;

        target.mTvTreatTime = Utils.findRequiredViewAsType(source, R.id.tv_treat_time, "field 'mTvTreatTime'", TextView.class);
        target.mTvAddContent = Utils.findRequiredViewAsType(source, R.id.tv_treat_add_pic_content, "field 'mTvAddContent'", TextView.class);
        View view;
        // Kept in a field so unbind can detach the listener later; the commit button below is kept
        // the same way.
        view = Utils.findRequiredView(source, R.id.ll_treat_time, "method 'onViewClicked'");
        viewTreatTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_result_commit, "method 'onViewClicked'");
        viewResultCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TreatResultActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTreatTime = null;
        target.mTvAddContent = null;

        viewTreatTime.setOnClickListener(null);
        viewTreatTime = null;
        viewResultCommit.setOnClickListener(null);
        viewResultCommit = null;
    }
}
