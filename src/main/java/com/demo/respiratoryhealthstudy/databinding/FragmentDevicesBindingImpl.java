/*
 * Resolves the eleven devices-fragment views by their snake_case ids under root and passes them to
 * FragmentDevicesBinding, which stores them under camelCase field names. It then tags root and
 * requests the first bind.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.study.respiratory.R;

/**
 * Looks up the views of layout/fragment_devices.xml by id; the layout has no variables to bind.
 */
public class FragmentDevicesBindingImpl extends FragmentDevicesBinding {
    public FragmentDevicesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The id list must stay in step with the superclass parameters. For example, rv_my_devices
        // is fourth and rv_support_devices is fifth; swapping them would still compile and put
        // each RecyclerView in the other's field.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.iv_new_device),
                root.findViewById(R.id.ll_my_devices),
                root.findViewById(R.id.ll_new_device),
                root.findViewById(R.id.rv_my_devices),
                root.findViewById(R.id.rv_support_devices),
                root.findViewById(R.id.tv_connect_device),
                root.findViewById(R.id.tv_connect_state),
                root.findViewById(R.id.tv_link_course),
                root.findViewById(R.id.tv_new_device_name),
                root.findViewById(R.id.tv_not_my_device),
                root.findViewById(R.id.tv_open_health));
        setRootTag(root);
        invalidateAll();
    }
}
