/*
 * Wires the seven TextView fields of AlgResultActivity2 to their views inside a given root view,
 * and clears them again. The constructor looks up each id as a required TextView. unbind nulls the
 * target reference and every field, after which a second unbind throws.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class AlgResultActivity2_ViewBinding implements Unbinder {
    private AlgResultActivity2 target;

    @UiThread
    public AlgResultActivity2_ViewBinding(AlgResultActivity2 target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the root view or is not
        // a TextView.
        target.mPathView = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'mPathView'", TextView.class);
        target.mInitTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'mInitTimeView'", TextView.class);
        target.mUsedTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'mUsedTimeView'", TextView.class);
        target.mIsCoughView = Utils.findRequiredViewAsType(source, R.id.tv_result1, "field 'mIsCoughView'", TextView.class);
        target.mSegmentView = Utils.findRequiredViewAsType(source, R.id.tv_result2, "field 'mSegmentView'", TextView.class);
        target.mResultView = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mResultView'", TextView.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgressView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlgResultActivity2 target = this.target;
        // The target is cleared just below, so this check makes a repeated unbind fail with
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to the views once unbinding is done.
        target.mPathView = null;
        target.mInitTimeView = null;
        target.mUsedTimeView = null;
        target.mIsCoughView = null;
        target.mSegmentView = null;
        target.mResultView = null;
        target.mProgressView = null;
    }
}
