/*
 * Binds BindPhoneFragment's seven views from its layout into the fragment's fields. Clicks on the
 * next button, the delete icon and the agreement icon go through debounced listeners to the
 * fragment's single onViewClicked. Those three views are also kept in fields of their own, so
 * unbind can detach their listeners after nulling every bound field. The binding holds the
 * fragment until unbind, which may run only once.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class BindPhoneFragment_ViewBinding implements Unbinder {
    private BindPhoneFragment target;

    private View viewBtnNext;
    private View viewDeleteChanged;
    private View viewTipsBind;

    @UiThread
    public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is looked up once with findRequiredView
        // and then cast to the field's type with castView.
        view = Utils.findRequiredView(source, com.study.respiratory.R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, com.study.respiratory.R.id.btn_next, "field 'mBtnNext'", Button.class);
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A view bound only as a field uses findRequiredViewAsType, which finds and casts in one
        // step and fails if the id is missing from the layout.
        target.mEtPhoneNumChange = Utils.findRequiredViewAsType(source, com.study.respiratory.R.id.et_phone_num_change, "field 'mEtPhoneNumChange'", EditText.class);
        view = Utils.findRequiredView(source, com.study.respiratory.R.id.iv_delete_changed, "field 'mIvDelete' and method 'onViewClicked'");
        target.mIvDelete = Utils.castView(view, com.study.respiratory.R.id.iv_delete_changed, "field 'mIvDelete'", ImageView.class);
        viewDeleteChanged = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvPhoneNumChange = Utils.findRequiredViewAsType(source, com.study.respiratory.R.id.tv_phone_num_change, "field 'mTvPhoneNumChange'", TextView.class);
        target.mTvTipsBind = Utils.findRequiredViewAsType(source, com.study.respiratory.R.id.tv_tips_bind, "field 'mTvTipsBind'", TextView.class);
        view = Utils.findRequiredView(source, com.study.respiratory.R.id.iv_tips_bind, "field 'mIvTipsBind' and method 'onViewClicked'");
        target.mIvTipsBind = Utils.castView(view, com.study.respiratory.R.id.iv_tips_bind, "field 'mIvTipsBind'", ImageView.class);
        viewTipsBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlChangeTips = Utils.findRequiredViewAsType(source, com.study.respiratory.R.id.ll_change_tips, "field 'mLlChangeTips'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the views.
        target.mBtnNext = null;
        target.mEtPhoneNumChange = null;
        target.mIvDelete = null;
        target.mTvPhoneNumChange = null;
        target.mTvTipsBind = null;
        target.mIvTipsBind = null;
        target.mLlChangeTips = null;

        // Detaching the listeners drops the references from the views back to this binding and the
        // fragment.
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewDeleteChanged.setOnClickListener(null);
        viewDeleteChanged = null;
        viewTipsBind.setOnClickListener(null);
        viewTipsBind = null;
    }
}
