package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_about.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityAboutBinding extends LayoutBinding {
    protected ActivityAboutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
