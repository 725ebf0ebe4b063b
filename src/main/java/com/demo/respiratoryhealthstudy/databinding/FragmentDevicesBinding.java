/*
 * Holds the eleven views of the devices fragment: two LinearLayouts, two RecyclerViews, one
 * ImageView and six TextViews. The constructor copies each argument into its public final field
 * after the LayoutBinding super call, so each field keeps the same view for the binding's whole
 * life. Nothing here sets adapters, listeners or text; callers work on the exposed views directly.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/fragment_devices.xml (written by hand: no data-binding compiler here).
 */
public abstract class FragmentDevicesBinding extends LayoutBinding {
    @NonNull
    public final ImageView ivNewDevice;

    @NonNull
    public final LinearLayout llMyDevices;

    @NonNull
    public final LinearLayout llNewDevice;

    @NonNull
    public final RecyclerView rvMyDevices;

    @NonNull
    public final RecyclerView rvSupportDevices;

    @NonNull
    public final TextView tvConnectDevice;

    @NonNull
    public final TextView tvConnectState;

    @NonNull
    public final TextView tvLinkCourse;

    @NonNull
    public final TextView tvNewDeviceName;

    @NonNull
    public final TextView tvNotMyDevice;

    @NonNull
    public final TextView tvOpenHealth;

    /**
     * Arguments are positional, and the two LinearLayouts, the two RecyclerViews and the six
     * TextViews can each be swapped within their type without a compile error, so subclasses must
     * keep this order.
     */
    protected FragmentDevicesBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivNewDevice,
            LinearLayout llMyDevices,
            LinearLayout llNewDevice,
            RecyclerView rvMyDevices,
            RecyclerView rvSupportDevices,
            TextView tvConnectDevice,
            TextView tvConnectState,
            TextView tvLinkCourse,
            TextView tvNewDeviceName,
            TextView tvNotMyDevice,
            TextView tvOpenHealth) {
        super(bindingComponent, root, localFieldCount);
        this.ivNewDevice = ivNewDevice;
        this.llMyDevices = llMyDevices;
        this.llNewDevice = llNewDevice;
        this.rvMyDevices = rvMyDevices;
        this.rvSupportDevices = rvSupportDevices;
        this.tvConnectDevice = tvConnectDevice;
        this.tvConnectState = tvConnectState;
        this.tvLinkCourse = tvLinkCourse;
        this.tvNewDeviceName = tvNewDeviceName;
        this.tvNotMyDevice = tvNotMyDevice;
        this.tvOpenHealth = tvOpenHealth;
    }
}
