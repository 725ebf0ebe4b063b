/*
 * Builds the result screen binding from an inflated root: it finds each view by id, passes the
 * views up in the parent's parameter order, then tags the root and calls invalidateAll.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.study.respiratory.R;

/**
 * Looks up the views of layout/activity_alg_result3.xml by id; the layout has no variables to bind.
 */
public class ActivityAlgResult3BindingImpl extends ActivityAlgResult3Binding {
    public ActivityAlgResult3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields because the layout binds no variables; the lookups run before the
        // super call, so root must already hold the layout.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.backHomeButton),
                root.findViewById(R.id.levelBackground),
                root.findViewById(R.id.levelExplainText),
                root.findViewById(R.id.levelImage),
                root.findViewById(R.id.levelText),
                root.findViewById(R.id.timeText));
        setRootTag(root);
        invalidateAll();
    }
}
