/*
 * A tab item that inflates a label with an indicator line beneath it and lets the host set the
 * label's text, size and weight, enable it, and mark it checked, which selects the label and shows
 * the indicator.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.study.wearlink.R;

public class CustomTabView extends LinearLayout {
    private TextView textView;
    private TextView indicatorView;

    public CustomTabView(Context context) {
        super(context);
        initView(context);
    }

    public CustomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Attaches the inflated children to this view so the lookups below find them, and every
        // setter depends on these references.
        LayoutInflater.from(context).inflate(R.layout.custom_tab_layout, this,true);
        textView = findViewById(com.study.respiratory.R.id.tv_tab_text);
        indicatorView = findViewById(com.study.respiratory.R.id.tv_tab_indictor);
    }

    public void setBottomLineWidth(int width){
        // The cast requires the indicator's parent in the layout to be a LinearLayout; the width
        // is given in dp and passed through DensityUtils.dip2Px.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) indicatorView.getLayoutParams();
        layoutParams.width = DensityUtils.dip2Px(width);
        indicatorView.setLayoutParams(layoutParams);
    }

    public void setChecked(boolean isChecked){
        textView.setSelected(isChecked);
        if (isChecked){
            indicatorView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab's height does not
            // change as checking toggles.
            indicatorView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The label gets the state as well so its enabled-dependent styling follows the tab.
        textView.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextBold(boolean isBold){
        if (isBold) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public void setTextSize(int size){
        // Dp units, unlike sp, do not scale with the user's font size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
