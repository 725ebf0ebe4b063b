/*
 * Builds the measurement error binding from an inflated root: it finds its six views by id, passes
 * them in the parent's parameter order, then tags the root and calls invalidateAll.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.study.respiratory.R;

/**
 * Looks up the views of layout/activity_measure_error.xml by id; the layout has no variables to bind.
 */
public class ActivityMeasureErrorBindingImpl extends ActivityMeasureErrorBinding {
    public ActivityMeasureErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields, as the layout binds no variables; the lookups run before the super
        // call.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.btnAction),
                root.findViewById(R.id.btnGuide),
                root.findViewById(R.id.ivBanner),
                root.findViewById(R.id.layoutGangedTip),
                root.findViewById(R.id.tvMessage),
                root.findViewById(R.id.tvWhatHappened));
        setRootTag(root);
        invalidateAll();
    }
}
