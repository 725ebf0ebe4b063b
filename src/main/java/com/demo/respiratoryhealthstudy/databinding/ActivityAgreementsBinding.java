package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_agreements.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityAgreementsBinding extends LayoutBinding {
    protected ActivityAgreementsBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
