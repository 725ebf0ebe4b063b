package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_personal_info_base.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityPersonalInfoBaseBinding extends ViewDataBinding {
    protected ActivityPersonalInfoBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
