/*
 * Holds the guide layout's two button texts and its ViewPager2 as final fields. The constructor
 * sets them once, after LayoutBinding takes the component, root and field count.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding of layout/activity_measure_guide2.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityMeasureGuide2Binding extends LayoutBinding {
    @NonNull
    public final TextView btnNext;

    @NonNull
    public final TextView btnStart;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * btnNext and btnStart share the TextView type, so swapping them compiles but wires each field
     * to the other's view.
     */
    protected ActivityMeasureGuide2Binding(Object bindingComponent, View root, int localFieldCount,
            TextView btnNext,
            TextView btnStart,
            ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.btnNext = btnNext;
        this.btnStart = btnStart;
        this.viewPager = viewPager;
    }
}
