package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_about.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
    protected ActivityAboutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
