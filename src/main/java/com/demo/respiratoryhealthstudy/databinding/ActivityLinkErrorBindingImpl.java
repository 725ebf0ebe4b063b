package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.study.respiratory.R;

/**
 * Looks up the views of layout/activity_link_error.xml by id; the layout has no variables to bind.
 */
public class ActivityLinkErrorBindingImpl extends ActivityLinkErrorBinding {
    public ActivityLinkErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
                root.findViewById(R.id.courseView),
                root.findViewById(R.id.errorContentView),
                root.findViewById(R.id.openHealthView));
        setRootTag(root);
        invalidateAll();
    }
}
