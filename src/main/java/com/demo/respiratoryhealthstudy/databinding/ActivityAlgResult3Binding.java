/*
 * Holds the six views of the result screen's layout as final fields. The constructor sets each
 * field once, from views a subclass looks up and passes in, after LayoutBinding receives the
 * component, root and field count.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_alg_result3.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityAlgResult3Binding extends LayoutBinding {
    @NonNull
    public final TextView backHomeButton;

    @NonNull
    public final LinearLayout levelBackground;

    @NonNull
    public final TextView levelExplainText;

    @NonNull
    public final ImageView levelImage;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final TextView timeText;

    /**
     * Four of these parameters are TextViews, so a subclass must pass the views in exactly this
     * order; a swap still compiles but binds the wrong text to each field.
     */
    protected ActivityAlgResult3Binding(Object bindingComponent, View root, int localFieldCount,
            TextView backHomeButton,
            LinearLayout levelBackground,
            TextView levelExplainText,
            ImageView levelImage,
            TextView levelText,
            TextView timeText) {
        super(bindingComponent, root, localFieldCount);
        this.backHomeButton = backHomeButton;
        this.levelBackground = levelBackground;
        this.levelExplainText = levelExplainText;
        this.levelImage = levelImage;
        this.levelText = levelText;
        this.timeText = timeText;
    }
}
