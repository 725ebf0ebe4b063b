package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.study.respiratory.R;

/**
 * Looks up the views of layout/activity_support_device_list.xml by id; the layout has no variables to bind.
 */
public class ActivitySupportDeviceListBindingImpl extends ActivitySupportDeviceListBinding {
    public ActivitySupportDeviceListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
                root.findViewById(R.id.list));
        setRootTag(root);
        invalidateAll();
    }
}
