/*
 * Exposes the RecyclerView of the supported device list screen as a public final field; this
 * binding sets neither an adapter nor a layout manager on it.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/activity_support_device_list.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivitySupportDeviceListBinding extends LayoutBinding {
    @NonNull
    public final RecyclerView list;

    protected ActivitySupportDeviceListBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView list) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
    }
}
