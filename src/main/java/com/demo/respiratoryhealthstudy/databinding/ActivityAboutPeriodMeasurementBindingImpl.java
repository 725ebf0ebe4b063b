package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Looks up the views of layout/activity_about_period_measurement.xml by id; the layout has no variables to bind.
 */
public class ActivityAboutPeriodMeasurementBindingImpl extends ActivityAboutPeriodMeasurementBinding {
    public ActivityAboutPeriodMeasurementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
