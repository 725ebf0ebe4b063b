/*
 * Holds the sign-contract screen's two buttons, one checkbox and one text view in public final
 * fields, each assigned once from the matching constructor argument after the LayoutBinding super
 * call.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_sign_contract.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivitySignContractBinding extends LayoutBinding {
    @NonNull
    public final Button btnAgree;

    @NonNull
    public final Button btnDisagree;

    @NonNull
    public final CheckBox cbJoinImprove;

    @NonNull
    public final TextView tvPrivacyContent;

    /**
     * Views are passed positionally, and both buttons have the same type, so swapping them would
     * compile and exchange btnAgree and btnDisagree.
     */
    protected ActivitySignContractBinding(Object bindingComponent, View root, int localFieldCount,
            Button btnAgree,
            Button btnDisagree,
            CheckBox cbJoinImprove,
            TextView tvPrivacyContent) {
        super(bindingComponent, root, localFieldCount);
        this.btnAgree = btnAgree;
        this.btnDisagree = btnDisagree;
        this.cbJoinImprove = cbJoinImprove;
        this.tvPrivacyContent = tvPrivacyContent;
    }
}
