/*
 * Holds the three text views of the link error layout as final fields, set once by the constructor
 * after LayoutBinding receives the component, root and field count.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_link_error.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityLinkErrorBinding extends LayoutBinding {
    @NonNull
    public final TextView courseView;

    @NonNull
    public final TextView errorContentView;

    @NonNull
    public final TextView openHealthView;

    /**
     * All three parameters are TextViews, so callers must keep this order; a swap compiles but
     * wires the wrong view to each field.
     */
    protected ActivityLinkErrorBinding(Object bindingComponent, View root, int localFieldCount,
            TextView courseView,
            TextView errorContentView,
            TextView openHealthView) {
        super(bindingComponent, root, localFieldCount);
        this.courseView = courseView;
        this.errorContentView = errorContentView;
        this.openHealthView = openHealthView;
    }
}
