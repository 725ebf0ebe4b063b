/*
 * Finds the four sign-contract views by id under root and hands them to
 * ActivitySignContractBinding, then tags root with this binding and marks it dirty.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.study.respiratory.R;

/**
 * Looks up the views of layout/activity_sign_contract.xml by id; the layout has no variables to bind.
 */
public class ActivitySignContractBindingImpl extends ActivitySignContractBinding {
    public ActivitySignContractBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The ids must stay in the superclass parameter order; btnAgree must come before
        // btnDisagree, because the compiler cannot tell the two Buttons apart.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.btnAgree),
                root.findViewById(R.id.btnDisagree),
                root.findViewById(R.id.cbJoinImprove),
                root.findViewById(R.id.tvPrivacyContent));
        setRootTag(root);
        invalidateAll();
    }
}
