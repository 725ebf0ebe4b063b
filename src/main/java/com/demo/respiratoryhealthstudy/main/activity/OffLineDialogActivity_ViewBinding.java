/*
 * Connects the offline dialog's cancel and confirm views to OffLineDialogActivity.onViewClicked
 * through debouncing listeners. No activity fields are assigned; the two views are held here only
 * so unbind can detach their listeners.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.wearlink.R;

public class OffLineDialogActivity_ViewBinding implements Unbinder {

    private OffLineDialogActivity target;

    private View cancelView;

    private View confirmView;

    @UiThread
    public OffLineDialogActivity_ViewBinding(OffLineDialogActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException when the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A second call finds target null and throws. Removing the listeners releases the activity
     * they captured.
     */
    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
