/*
 * Holds the measurement guide fragment's image and its two text views in public final fields, each
 * set once from the constructor arguments.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * Binding of layout/fragment_measure_guide.xml (written by hand: no data-binding compiler here).
 */
public abstract class FragmentMeasureGuideBinding extends LayoutBinding {
    @NonNull
    public final ImageView guideImage;

    @NonNull
    public final TextView guideMsg;

    @NonNull
    public final TextView guideTitle;

    /**
     * guideMsg and guideTitle are both TextViews, so passing them in reverse order compiles and
     * swaps the two fields.
     */
    protected FragmentMeasureGuideBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView guideImage,
            TextView guideMsg,
            TextView guideTitle) {
        super(bindingComponent, root, localFieldCount);
        this.guideImage = guideImage;
        this.guideMsg = guideMsg;
        this.guideTitle = guideTitle;
    }
}
