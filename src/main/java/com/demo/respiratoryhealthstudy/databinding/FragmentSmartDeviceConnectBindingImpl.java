package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.study.respiratory.R;

/**
 * Looks up the views of layout/fragment_smart_device_connect.xml by id; the layout has no variables to bind.
 */
public class FragmentSmartDeviceConnectBindingImpl extends FragmentSmartDeviceConnectBinding {
    public FragmentSmartDeviceConnectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
                root.findViewById(R.id.ivLoading),
                root.findViewById(R.id.tvMessage),
                root.findViewById(R.id.tvTitle));
        setRootTag(root);
        invalidateAll();
    }
}
