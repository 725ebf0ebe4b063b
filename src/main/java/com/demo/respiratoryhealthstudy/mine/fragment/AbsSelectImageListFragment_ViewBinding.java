/*
 * Binds AbsSelectImageListFragment's add button and image container from the layout. The add
 * button view fills mIvAdd and gets a debounced click listener that calls onViewClicked, and the
 * container fills mLayoutImages. unbind clears both fields and the listener, and may be called
 * only once.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.respiratory.R;

public class AbsSelectImageListFragment_ViewBinding implements Unbinder {
    private AbsSelectImageListFragment target;

    private View viewAddUploadImage;

    @UiThread
    public AbsSelectImageListFragment_ViewBinding(final AbsSelectImageListFragment target,
                                                  View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding, and the view is kept so unbind
        // can detach its listener.
        view = Utils.findRequiredView(source, com.study.respiratory.R.id.iv_add_upload_image, "field 'mIvAdd' and method 'onViewClicked'");
        target.mIvAdd = Utils.castView(view, com.study.respiratory.R.id.iv_add_upload_image, "field 'mIvAdd'", ImageView.class);
        viewAddUploadImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLayoutImages = Utils.findRequiredViewAsType(source, com.study.respiratory.R.id.layout_images, "field 'mLayoutImages'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AbsSelectImageListFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAdd = null;
        target.mLayoutImages = null;

        viewAddUploadImage.setOnClickListener(null);
        viewAddUploadImage = null;
    }
}
