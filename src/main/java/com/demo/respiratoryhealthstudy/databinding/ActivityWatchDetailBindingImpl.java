/*
 * Finds the six watch detail views by id under root, passes them to ActivityWatchDetailBinding,
 * then tags root with this binding and requests the first bind.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.study.respiratory.R;

/**
 * Looks up the views of layout/activity_watch_detail.xml by id; the layout has no variables to bind.
 */
public class ActivityWatchDetailBindingImpl extends ActivityWatchDetailBinding {
    public ActivityWatchDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // root must contain all six ids, because findViewById returns null for any id it lacks.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.back),
                root.findViewById(R.id.banner),
                root.findViewById(R.id.functionSwitch),
                root.findViewById(R.id.remove),
                root.findViewById(R.id.state),
                root.findViewById(R.id.usage));
        setRootTag(root);
        invalidateAll();
    }
}
