/*
 * Holds the parse test layout's single RecyclerView as a final field, set once by the constructor
 * after LayoutBinding receives the component, root and field count.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/activity_parse_test.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityParseTestBinding extends LayoutBinding {
    @NonNull
    public final RecyclerView recyclerView;

    protected ActivityParseTestBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
