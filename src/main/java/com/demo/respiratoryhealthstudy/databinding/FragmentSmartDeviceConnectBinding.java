/*
 * Holds the smart-device connection fragment's loading image and two text views in public final
 * fields, each assigned once by the constructor.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * Binding of layout/fragment_smart_device_connect.xml (written by hand: no data-binding compiler here).
 */
public abstract class FragmentSmartDeviceConnectBinding extends LayoutBinding {
    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTitle;

    /**
     * tvMessage and tvTitle share a type, so only the argument order keeps a caller from swapping
     * them.
     */
    protected FragmentSmartDeviceConnectBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivLoading,
            TextView tvMessage,
            TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivLoading = ivLoading;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }
}
