/*
 * Exposes the message text view of the start-device-detection screen as a public final field,
 * filled once by the subclass constructor after the LayoutBinding super call.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_start_device_detection.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityStartDeviceDetectionBinding extends LayoutBinding {
    @NonNull
    public final TextView messageView;

    protected ActivityStartDeviceDetectionBinding(Object bindingComponent, View root, int localFieldCount,
            TextView messageView) {
        super(bindingComponent, root, localFieldCount);
        this.messageView = messageView;
    }
}
