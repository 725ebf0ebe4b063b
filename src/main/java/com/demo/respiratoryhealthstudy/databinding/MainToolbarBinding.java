package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/main_toolbar.xml (written by hand: no data-binding compiler here).
 */
public abstract class MainToolbarBinding extends ViewDataBinding {
    protected MainToolbarBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
