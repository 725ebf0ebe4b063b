package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_device_info.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityDeviceInfoBinding extends LayoutBinding {
    protected ActivityDeviceInfoBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
