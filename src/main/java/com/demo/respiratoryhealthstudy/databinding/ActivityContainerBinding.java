package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_container.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityContainerBinding extends LayoutBinding {
    protected ActivityContainerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
