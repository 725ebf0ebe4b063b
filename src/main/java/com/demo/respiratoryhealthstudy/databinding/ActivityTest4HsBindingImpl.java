package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.study.respiratory.R;

/**
 * Looks up the views of layout/activity_test_4_hs.xml by id; the layout has no variables to bind.
 */
public class ActivityTest4HsBindingImpl extends ActivityTest4HsBinding {
    public ActivityTest4HsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
                root.findViewById(R.id.result),
                root.findViewById(R.id.seek),
                root.findViewById(R.id.start));
        setRootTag(root);
        invalidateAll();
    }
}
