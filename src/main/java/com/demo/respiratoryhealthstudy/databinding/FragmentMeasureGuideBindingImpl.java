package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.study.respiratory.R;

/**
 * Looks up the views of layout/fragment_measure_guide.xml by id; the layout has no variables to bind.
 */
public class FragmentMeasureGuideBindingImpl extends FragmentMeasureGuideBinding {
    public FragmentMeasureGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
                root.findViewById(R.id.guideImage),
                root.findViewById(R.id.guideMsg),
                root.findViewById(R.id.guideTitle));
        setRootTag(root);
        invalidateAll();
    }
}
