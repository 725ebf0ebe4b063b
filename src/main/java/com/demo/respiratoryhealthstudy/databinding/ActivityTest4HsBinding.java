/*
 * Holds the result text, seek bar and start button of the activity_test_4_hs layout in public
 * final fields, assigned once from the constructor arguments.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_test_4_hs.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityTest4HsBinding extends LayoutBinding {
    @NonNull
    public final TextView result;

    @NonNull
    public final SeekBar seek;

    @NonNull
    public final Button start;

    /**
     * Button extends TextView, so swapping the result and start arguments would still compile;
     * only the argument order keeps them apart.
     */
    protected ActivityTest4HsBinding(Object bindingComponent, View root, int localFieldCount,
            TextView result,
            SeekBar seek,
            Button start) {
        super(bindingComponent, root, localFieldCount);
        this.result = result;
        this.seek = seek;
        this.start = start;
    }
}
