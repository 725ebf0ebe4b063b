package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.study.respiratory.R;

/**
 * Looks up the views of layout/activity_measure_guide2.xml by id; the layout has no variables to bind.
 */
public class ActivityMeasureGuide2BindingImpl extends ActivityMeasureGuide2Binding {
    public ActivityMeasureGuide2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
                root.findViewById(R.id.btnNext),
                root.findViewById(R.id.btnStart),
                root.findViewById(R.id.viewPager));
        setRootTag(root);
        invalidateAll();
    }
}
