package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_personal_info.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityPersonalInfoBinding extends LayoutBinding {
    protected ActivityPersonalInfoBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
