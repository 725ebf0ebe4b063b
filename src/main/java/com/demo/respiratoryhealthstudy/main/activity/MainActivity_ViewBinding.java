/*
 * Connects MainActivity's views to its fields and its single onViewClicked handler. The
 * constructor looks up each view by id in the inflated source view, casts it to its field type
 * where the activity keeps a field, and attaches a debouncing listener that forwards clicks to
 * onViewClicked. Views with listeners are also kept in this object's own fields so that unbind can
 * detach them. unbind clears the activity fields and listeners and may run only once per binding.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.study.respiratory.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Each of these view fields exists only so unbind can remove the listener. beginDetectView has
     * no matching activity field, so this is its only reference.
     */
    private View rbHomeView;

    private View rbFindView;

    private View rbDeviceView;

    private View rbMineView;

    private View detectView;

    private View avatarView;

    private View beginDetectView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.content_rb_home, "field 'rbHome' and method 'onViewClicked'");
        target.rbHome = Utils.castView(view, R.id.content_rb_home, "field 'rbHome'", TextView.class);
        rbHomeView = view;
        // DebouncingOnClickListener ignores further clicks until the current main-thread pass
        // finishes, so a fast double tap reaches onViewClicked once. Every listener here calls the
        // same method, which has to tell views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.content_rb_find, "field 'rbFind' and method 'onViewClicked'");
        target.rbFind = Utils.castView(view, R.id.content_rb_find, "field 'rbFind'", TextView.class);
        rbFindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.content_rb_devices, "field 'rbDevice' and method 'onViewClicked'");
        target.rbDevice = Utils.castView(view, R.id.content_rb_devices, "field 'rbDevice'", TextView.class);
        rbDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.content_rb_mine, "field 'rbMine' and method 'onViewClicked'");
        target.rbMine = Utils.castView(view, R.id.content_rb_mine, "field 'rbMine'", TextView.class);
        rbMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // title, toolbar and frameLayout are bound as fields only and get no click listener.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.homeDetect, "field 'detect' and method 'onViewClicked'");
        target.detect = Utils.castView(view, R.id.homeDetect, "field 'detect'", LottieAnimationView.class);
        detectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'frameLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.icon, "field 'mCivAvatar' and method 'onViewClicked'");
        target.mCivAvatar = Utils.castView(view, R.id.icon, "field 'mCivAvatar'", CircleImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The begin-detect button gets a click listener but no activity field.
        view = Utils.findRequiredView(source, R.id.begin_detect, "method 'onViewClicked'");
        beginDetectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the stored target first, so a second unbind call reaches the null check and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rbHome = null;
        target.rbFind = null;
        target.rbDevice = null;
        target.rbMine = null;
        target.title = null;
        target.toolbar = null;
        target.detect = null;
        target.frameLayout = null;
        target.mCivAvatar = null;
        // Each anonymous listener captured target, so detaching them keeps the views from holding
        // the activity after unbind.
        rbHomeView.setOnClickListener(null);
        rbHomeView = null;
        rbFindView.setOnClickListener(null);
        rbFindView = null;
        rbDeviceView.setOnClickListener(null);
        rbDeviceView = null;
        rbMineView.setOnClickListener(null);
        rbMineView = null;
        detectView.setOnClickListener(null);
        detectView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        beginDetectView.setOnClickListener(null);
        beginDetectView = null;
    }
}
