/*
 * Binds the tv_jump TextView to the activity's tvJump field and clears it on unbind; a missing
 * view makes the constructor throw, and a second unbind throws because target is already null.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class PhoneStatementActivity_ViewBinding implements Unbinder {

    private PhoneStatementActivity target;

    @UiThread
    public PhoneStatementActivity_ViewBinding(PhoneStatementActivity target, View source) {
        this.target = target;

        target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target first makes a repeated unbind hit the null check.
        PhoneStatementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvJump = null;
    }
}
