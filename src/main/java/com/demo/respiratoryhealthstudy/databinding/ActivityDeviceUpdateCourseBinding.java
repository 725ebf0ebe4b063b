package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_device_update_course.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityDeviceUpdateCourseBinding extends LayoutBinding {
    protected ActivityDeviceUpdateCourseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
