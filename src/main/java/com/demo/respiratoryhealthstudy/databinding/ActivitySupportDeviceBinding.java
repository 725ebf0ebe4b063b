/*
 * Holds the views of a supported device screen, one ImageView and three TextViews, in public final
 * fields that the constructor assigns once from its arguments.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_support_device.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivitySupportDeviceBinding extends LayoutBinding {
    @NonNull
    public final TextView actionView;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView nameView;

    /**
     * Three of the four parameters are TextViews, so the compiler cannot catch a caller that
     * passes actionView, descriptionView and nameView in the wrong order.
     */
    protected ActivitySupportDeviceBinding(Object bindingComponent, View root, int localFieldCount,
            TextView actionView,
            TextView descriptionView,
            ImageView iconView,
            TextView nameView) {
        super(bindingComponent, root, localFieldCount);
        this.actionView = actionView;
        this.descriptionView = descriptionView;
        this.iconView = iconView;
        this.nameView = nameView;
    }
}
