/*
 * Shows a single non-cyclic WheelPicker filled from the list in WheelBuilder and reports the
 * chosen item on confirm. WheelBuilder.build turns the selected item into selectedIndex.
 * onViewCreated then sets the title and adds the wheel, whose change listener keeps currentIndex
 * up to date. onConfirmClick passes the original item at currentIndex to the listener, not its
 * suffixed label, and then runs the base confirm handling when dismissOnConfirm is set.
 */
package com.obrora.extra.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrora.extra.R;
import com.obrora.extra.WheelPicker;
import com.obrora.extra.listener.OnWheelSelectListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class WheelPickerDialog extends BaseDialogFragment {

    private WheelBuilder builder;
    /**
     * Starts at 0 and follows the wheel through its change listener; without a valid starting
     * index it stays 0 until the wheel moves.
     */
    private int currentIndex;

    /**
     * Used by the system to re-create the dialog; BaseDialogFragment then closes it.
     */
    public WheelPickerDialog() {
    }

    /**
     * The builder is kept by reference and read when the view is created.
     */
    public WheelPickerDialog(WheelBuilder builder) {
        this.builder = builder;
    }

    /**
     * With a suffix, each item is shown as its string plus the suffix, so items 5 and 10 with "kg"
     * appear as "5kg" and "10kg". Without one, the builder's own list is returned. This is for
     * display only: the listener still gets the original item.
     */
    private List buildDataList() {
        List result = new ArrayList();
        List items = builder.items;
        if (!TextUtils.isEmpty(builder.suffix)) {
            int len = items.size();
            for (int i = 0; i < len; i++) {
                result.add(items.get(i) + builder.suffix);
            }
        } else {
            result = items;
        }
        return result;
    }

    private void setupPicker() {
        // Width 0 with weight 1 lets the wheel take the row's free width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                -1);
        params.weight = 1;
        WheelPicker wheelPlan = new WheelPicker(builder.context);
        disableCyclic(wheelPlan);
        wheelPlan.setDataList(buildDataList());
        contentParent.addView(wheelPlan, params);
        // A negative index, such as the -1 indexOf gives for an item not in the list, leaves the
        // wheel at its default position and currentIndex at 0.
        if (builder.selectedIndex >= 0) {
            currentIndex = builder.selectedIndex;
            wheelPlan.setCurrentPosition(builder.selectedIndex);
        }
        wheelPlan.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<Object>() {
            @Override
            public void onWheelSelected(Object data, int position) {
                currentIndex = position;
            }
        });
    }

    private void setupViews() {
        setupTitle();
        setupPicker();
    }

    private void disableCyclic(WheelPicker wheelPlan) {
        if (wheelPlan != null) {
            wheelPlan.setCyclic(false);
        }
    }

    private void setupTitle() {
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setText(builder.title);
        }
    }

    @Override
    protected void onConfirmClick(View v) {
        // The bounds check skips the listener when items is null or currentIndex is outside the
        // list, but the base confirm handling below still runs.
        if (builder.listener != null && builder.items != null && currentIndex < builder.items.size() && currentIndex >= 0) {
            builder.listener.onWheelSelected(this,
                    builder.items.get(currentIndex), currentIndex);
        }
        if (builder.dismissOnConfirm) {
            super.onConfirmClick(v);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ww_dialog_wheel_picker;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    public static class WheelBuilder<T> {
        private Context context;
        private List<T> items;
        private T selected;
        private String title;
        private String suffix;
        private OnWheelSelectListener listener;
        /**
         * build() overwrites this only when a selected item was given.
         */
        private int selectedIndex = 0;
        private boolean dismissOnConfirm = true;

        public WheelBuilder(Context context) {
            this.context = context;
        }

        /**
         * When setSelected is used, setItems must come before build(), because indexOf runs on
         * items here.
         */
        public WheelPickerDialog build() {
            if (selected != null) {
                selectedIndex = items.indexOf(selected);
            }
            return new WheelPickerDialog(this);
        }

        public WheelBuilder setSelected(T selected) {
            this.selected = selected;
            return this;
        }

        public WheelBuilder setItems(List<T> items) {
            this.items = items;
            return this;
        }

        public WheelBuilder setListener(OnWheelSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public WheelBuilder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public WheelBuilder setTitleRes(int titleRes) {
            this.title = context.getString(titleRes);
            return this;
        }
    }
}
