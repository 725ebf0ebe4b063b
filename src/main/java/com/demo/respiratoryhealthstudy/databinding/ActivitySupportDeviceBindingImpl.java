/*
 * Resolves the four supported device views by id under root and passes them to
 * ActivitySupportDeviceBinding, then tags root and requests the first bind.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.study.respiratory.R;

/**
 * Looks up the views of layout/activity_support_device.xml by id; the layout has no variables to bind.
 */
public class ActivitySupportDeviceBindingImpl extends ActivitySupportDeviceBinding {
    public ActivitySupportDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The ids are listed in the superclass parameter order; moving one would put a text view
        // in another's field without a compile error.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.actionView),
                root.findViewById(R.id.descriptionView),
                root.findViewById(R.id.iconView),
                root.findViewById(R.id.nameView));
        setRootTag(root);
        invalidateAll();
    }
}
