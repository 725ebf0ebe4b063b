/*
 * Holds six views of the watch detail screen in public final fields: four TextViews, one ImageView
 * and one CheckBox, each copied once from the constructor.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_watch_detail.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityWatchDetailBinding extends LayoutBinding {
    @NonNull
    public final TextView back;

    @NonNull
    public final ImageView banner;

    @NonNull
    public final CheckBox functionSwitch;

    @NonNull
    public final TextView remove;

    @NonNull
    public final TextView state;

    @NonNull
    public final TextView usage;

    /**
     * Four parameters are TextViews and CheckBox also extends TextView, so most misordered calls
     * would still compile; callers must follow this exact order.
     */
    protected ActivityWatchDetailBinding(Object bindingComponent, View root, int localFieldCount,
            TextView back,
            ImageView banner,
            CheckBox functionSwitch,
            TextView remove,
            TextView state,
            TextView usage) {
        super(bindingComponent, root, localFieldCount);
        this.back = back;
        this.banner = banner;
        this.functionSwitch = functionSwitch;
        this.remove = remove;
        this.state = state;
        this.usage = usage;
    }
}
