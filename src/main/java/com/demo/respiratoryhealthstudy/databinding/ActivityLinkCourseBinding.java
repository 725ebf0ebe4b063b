package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_link_course.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityLinkCourseBinding extends LayoutBinding {
    protected ActivityLinkCourseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
