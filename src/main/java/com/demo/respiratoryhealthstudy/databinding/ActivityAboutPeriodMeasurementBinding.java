package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_about_period_measurement.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityAboutPeriodMeasurementBinding extends LayoutBinding {
    protected ActivityAboutPeriodMeasurementBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
