package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_alg_result.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityAlgResultBinding extends LayoutBinding {
    protected ActivityAlgResultBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
