/*
 * Holds the six views of the measurement error layout as final fields. The constructor sets each
 * field once, from views a subclass looks up by id, after LayoutBinding takes the component, root
 * and field count.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_measure_error.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityMeasureErrorBinding extends LayoutBinding {
    @NonNull
    public final TextView btnAction;

    @NonNull
    public final TextView btnGuide;

    @NonNull
    public final ImageView ivBanner;

    @NonNull
    public final LinearLayout layoutGangedTip;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvWhatHappened;

    /**
     * Four of the six parameters are TextViews, so a subclass must keep this order exactly; a swap
     * would compile and bind the wrong text.
     */
    protected ActivityMeasureErrorBinding(Object bindingComponent, View root, int localFieldCount,
            TextView btnAction,
            TextView btnGuide,
            ImageView ivBanner,
            LinearLayout layoutGangedTip,
            TextView tvMessage,
            TextView tvWhatHappened) {
        super(bindingComponent, root, localFieldCount);
        this.btnAction = btnAction;
        this.btnGuide = btnGuide;
        this.ivBanner = ivBanner;
        this.layoutGangedTip = layoutGangedTip;
        this.tvMessage = tvMessage;
        this.tvWhatHappened = tvWhatHappened;
    }
}
