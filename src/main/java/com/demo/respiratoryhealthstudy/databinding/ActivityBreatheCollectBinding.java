/*
 * Holds the five views of the breathing collection layout as final fields, including a
 * ConstraintLayout Group and the app's TimerCircleProgressView. The constructor sets each field
 * once, from views a subclass passes in, after LayoutBinding is set up.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;

/**
 * Binding of layout/activity_breathe_collect.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityBreatheCollectBinding extends LayoutBinding {
    @NonNull
    public final ImageView recordButton;

    @NonNull
    public final TextView timeShow;

    /**
     * A ConstraintLayout Group draws nothing itself; it only sets the visibility of the views it
     * references.
     */
    @NonNull
    public final Group timeShowGroup;

    @NonNull
    public final TimerCircleProgressView timerCircleProgress;

    @NonNull
    public final TextView tip;

    protected ActivityBreatheCollectBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView recordButton,
            TextView timeShow,
            Group timeShowGroup,
            TimerCircleProgressView timerCircleProgress,
            TextView tip) {
        super(bindingComponent, root, localFieldCount);
        this.recordButton = recordButton;
        this.timeShow = timeShow;
        this.timeShowGroup = timeShowGroup;
        this.timerCircleProgress = timerCircleProgress;
        this.tip = tip;
    }
}
