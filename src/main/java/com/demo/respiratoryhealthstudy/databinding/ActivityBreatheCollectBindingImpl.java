/*
 * Builds the breathing collection binding from an inflated root: it finds its five views by id and
 * passes them in the parent's parameter order, then tags the root and calls invalidateAll.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.study.respiratory.R;

/**
 * Looks up the views of layout/activity_breathe_collect.xml by id; the layout has no variables to bind.
 */
public class ActivityBreatheCollectBindingImpl extends ActivityBreatheCollectBinding {
    public ActivityBreatheCollectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields, as the layout binds no variables.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.recordButton),
                root.findViewById(R.id.timeShow),
                root.findViewById(R.id.timeShowGroup),
                root.findViewById(R.id.timerCircleProgress),
                root.findViewById(R.id.tip));
        setRootTag(root);
        invalidateAll();
    }
}
