/*
 * Connects views in the activity's layout to the activity's fields and click handlers, and later
 * removes those links. The constructor looks up each required view by id in the source view and
 * casts some of them into typed fields on the target. Clicks from the next button and from every
 * profile row and radio option go through debouncing listeners to onNextClicked or onViewClicked.
 * Each clickable view is also kept here so unbind can detach its listener. unbind is meant to run
 * once after construction; a second call throws.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.respiratory.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InputInfoActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; unbind sets it to null, and that null is the check that rejects a
     * repeat unbind.
     */
    private InputInfoActivity target;
    /**
     * Clickable views kept only so unbind can clear their listeners, since most of them have no
     * field on the activity.
     */
    private View viewBtnNext;
    private View viewLlCity;
    private View viewLlAvatar;
    private View viewLlNickname;
    private View viewLlSex;
    private View viewLlBirthday;
    private View viewLlHeight;
    private View viewLlWeight;
    private View viewRbLeftHand;
    private View viewRbRightHand;
    private View viewRbFemale;
    private View viewRbMale;

    /**
     * Each lookup raises an exception quoting its description string when the id is missing from
     * source or the view has the wrong type, so a layout change surfaces here at bind time rather
     * than as a later NullPointerException.
     */
    @UiThread
    public InputInfoActivity_ViewBinding(InputInfoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onNextClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        viewBtnNext = view;
        // The debouncing listener suppresses rapid repeat taps, so a double tap on next reaches
        // onNextClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClicked(v);
            }
        });
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_photo, "field 'mCivAvatar'", CircleImageView.class);
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
        target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvName'", TextView.class);
        target.mTvHeadAge = Utils.findRequiredViewAsType(source, R.id.tv_age_head, "field 'mTvHeadAge'", TextView.class);
        target.mTvHeadHeight = Utils.findRequiredViewAsType(source, R.id.tv_height_head, "field 'mTvHeadHeight'", TextView.class);
        target.mTvHeadWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight_head, "field 'mTvHeadWeight'", TextView.class);
        target.mTvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_nickname_head, "field 'mTvHeadName'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        // The city row is both stored as a field and wired to the shared onViewClicked handler.
        view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
        target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", RelativeLayout.class);
        viewLlCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The line's id comes from the wearlink module's R class, so the layout must contain a
        // view with that module's id.
        target.vLine = Utils.findRequiredView(source, com.study.wearlink.R.id.v_line, "field 'vLine'");
        // Rows from here on have no field and only forward clicks, so onViewClicked must tell them
        // apart by the id of the view it receives.
        view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClicked'");
        viewLlAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onViewClicked'");
        viewLlNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
        viewLlSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
        viewLlBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_height, "method 'onViewClicked'");
        viewLlHeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weight, "method 'onViewClicked'");
        viewLlWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The hand and sex radio buttons use the same onViewClicked handler as the rows, not a
        // separate checked-change callback.
        view = Utils.findRequiredView(source, R.id.rb_left_hand, "method 'onViewClicked'");
        viewRbLeftHand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_right_hand, "method 'onViewClicked'");
        viewRbRightHand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_female, "method 'onViewClicked'");
        viewRbFemale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_male, "method 'onViewClicked'");
        viewRbMale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clearing this.target before anything else makes a second call fail at the null check instead
     * of repeating the work. Nulling the activity's fields stops it holding views after teardown.
     * Removing each listener drops the anonymous listener that captured target.
     */
    @Override
    @CallSuper
    public void unbind() {
        InputInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnNext = null;
        target.mCivAvatar = null;
        target.mTvAge = null;
        target.mTvHeight = null;
        target.mTvWeight = null;
        target.mTvName = null;
        target.mTvHeadAge = null;
        target.mTvHeadHeight = null;
        target.mTvHeadWeight = null;
        target.mTvHeadName = null;
        target.tvCity = null;
        target.llCity = null;
        target.vLine = null;

        // Every view stored by the constructor is non-null here, because the constructor would
        // have thrown if any lookup failed.
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewLlCity.setOnClickListener(null);
        viewLlCity = null;
        viewLlAvatar.setOnClickListener(null);
        viewLlAvatar = null;
        viewLlNickname.setOnClickListener(null);
        viewLlNickname = null;
        viewLlSex.setOnClickListener(null);
        viewLlSex = null;
        viewLlBirthday.setOnClickListener(null);
        viewLlBirthday = null;
        viewLlHeight.setOnClickListener(null);
        viewLlHeight = null;
        viewLlWeight.setOnClickListener(null);
        viewLlWeight = null;
        viewRbLeftHand.setOnClickListener(null);
        viewRbLeftHand = null;
        viewRbRightHand.setOnClickListener(null);
        viewRbRightHand = null;
        viewRbFemale.setOnClickListener(null);
        viewRbFemale = null;
        viewRbMale.setOnClickListener(null);
        viewRbMale = null;
    }
}
