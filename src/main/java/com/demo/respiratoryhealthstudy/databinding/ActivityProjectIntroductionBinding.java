/*
 * Exposes the join button of the project introduction screen as a public final field, set once by
 * the subclass constructor that finds it under root.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_project_introduction.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityProjectIntroductionBinding extends LayoutBinding {
    @NonNull
    public final Button joinView;

    protected ActivityProjectIntroductionBinding(Object bindingComponent, View root, int localFieldCount,
            Button joinView) {
        super(bindingComponent, root, localFieldCount);
        this.joinView = joinView;
    }
}
