/*
 * Holds the 23 views of the physiological data detection layout as final fields. The constructor
 * sets each field once, from views a subclass passes in, after LayoutBinding receives the
 * component, root and field count. Of these views, four are LinearLayouts, two are
 * LottieAnimationViews and seventeen are TextViews.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of layout/activity_physiological_data_detection.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityPhysiologicalDataDetectionBinding extends LayoutBinding {
    /**
     * This field is typed TextView despite its Layout suffix, unlike collectLayout and the other
     * LinearLayout fields; syncLayout and waitingLayout are TextViews in the same way.
     */
    @NonNull
    public final TextView analysingLayout;

    /**
     * This is one of the two LottieAnimationView fields, and lottieView is the other. Both have
     * the same type, so only their position in the constructor tells them apart.
     */
    @NonNull
    public final LottieAnimationView animationView;

    /**
     * One of the four LinearLayout fields, alongside countdownLayout, detectingLayout and
     * prepareLayout.
     */
    @NonNull
    public final LinearLayout collectLayout;

    @NonNull
    public final LinearLayout countdownLayout;

    @NonNull
    public final TextView countdownText;

    @NonNull
    public final LinearLayout detectingLayout;

    @NonNull
    public final TextView knowledgeText;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final LinearLayout prepareLayout;

    @NonNull
    public final TextView prepareView;

    @NonNull
    public final TextView remainText;

    @NonNull
    public final TextView syncLayout;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvCountPrefix;

    @NonNull
    public final TextView tvCountUnit;

    @NonNull
    public final TextView tvCountdown;

    @NonNull
    public final TextView tvCountdownPrefix;

    @NonNull
    public final TextView tvCountdownSuffix;

    @NonNull
    public final TextView tvKnowledge;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView waitingLayout;

    /**
     * Seventeen of the 23 parameters are TextViews, and the rest come as two views of one type and
     * four of another. A subclass must therefore pass the views in exactly this order; a swap
     * compiles but binds the wrong view.
     */
    protected ActivityPhysiologicalDataDetectionBinding(Object bindingComponent, View root, int localFieldCount,
            TextView analysingLayout,
            LottieAnimationView animationView,
            LinearLayout collectLayout,
            LinearLayout countdownLayout,
            TextView countdownText,
            LinearLayout detectingLayout,
            TextView knowledgeText,
            LottieAnimationView lottieView,
            LinearLayout prepareLayout,
            TextView prepareView,
            TextView remainText,
            TextView syncLayout,
            TextView tipText,
            TextView tvCount,
            TextView tvCountPrefix,
            TextView tvCountUnit,
            TextView tvCountdown,
            TextView tvCountdownPrefix,
            TextView tvCountdownSuffix,
            TextView tvKnowledge,
            TextView tvTip,
            TextView unitText,
            TextView waitingLayout) {
        // The parent is set up first; the fields below are final, so each assignment runs once and
        // no field can be rebound later.
        super(bindingComponent, root, localFieldCount);
        this.analysingLayout = analysingLayout;
        this.animationView = animationView;
        this.collectLayout = collectLayout;
        this.countdownLayout = countdownLayout;
        this.countdownText = countdownText;
        this.detectingLayout = detectingLayout;
        this.knowledgeText = knowledgeText;
        this.lottieView = lottieView;
        this.prepareLayout = prepareLayout;
        this.prepareView = prepareView;
        this.remainText = remainText;
        this.syncLayout = syncLayout;
        this.tipText = tipText;
        this.tvCount = tvCount;
        this.tvCountPrefix = tvCountPrefix;
        this.tvCountUnit = tvCountUnit;
        this.tvCountdown = tvCountdown;
        this.tvCountdownPrefix = tvCountdownPrefix;
        this.tvCountdownSuffix = tvCountdownSuffix;
        this.tvKnowledge = tvKnowledge;
        this.tvTip = tvTip;
        this.unitText = unitText;
        this.waitingLayout = waitingLayout;
    }
}
