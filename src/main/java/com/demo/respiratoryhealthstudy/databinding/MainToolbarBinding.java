package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Binding of layout/main_toolbar.xml (written by hand: no data-binding compiler here).
 */
public abstract class MainToolbarBinding extends LayoutBinding {
    protected MainToolbarBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
