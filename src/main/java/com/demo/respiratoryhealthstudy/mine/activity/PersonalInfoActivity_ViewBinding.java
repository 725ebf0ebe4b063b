/*
 * Links the views of the personal-info layout to the activity's fields and routes taps to its
 * single onViewClicked handler. The constructor looks up required views by id and stores a typed
 * reference for the toolbar, text fields, avatar, city row, radio buttons, tips and join views. It
 * attaches debouncing listeners to the save text, city row, radio buttons, join button and profile
 * rows. Each clickable view is also held here so unbind can detach it. unbind clears both the
 * activity fields and the listeners and throws if called twice.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.respiratory.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; nulled by unbind to mark the binding as released.
     */
    private PersonalInfoActivity target;
    /**
     * Views that carry a click listener, kept only so unbind can remove those listeners.
     */
    private View viewSave;
    private View viewLlCity;
    private View viewRbMale;
    private View viewRbFemale;
    private View viewRbLeftHand;
    private View viewRbRightHand;
    private View viewBtnJoin;
    private View viewLlAvatar;
    private View viewLlNickname;
    private View viewLlSex;
    private View viewLlBirthday;
    private View viewLlHeight;
    private View viewLlWeight;

    /**
     * Lookups run in source order and throw on the first missing or mistyped view, quoting the
     * description string, so no partial binding is left usable.
     */
    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvName'", TextView.class);
        // The save control is a TextView that is stored as a field and also acts as a clickable
        // action.
        view = Utils.findRequiredView(source, R.id.save, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = Utils.castView(view, R.id.save, "field 'mTvSave'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_photo, "field 'mCivAvatar'", CircleImageView.class);
        target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
        target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
        target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", RelativeLayout.class);
        viewLlCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The line view's id comes from the wearlink module's R class, so that module's resource
        // must be present in this layout.
        target.vLine = Utils.findRequiredView(source, com.study.wearlink.R.id.v_line, "field 'vLine'");
        // The radio buttons are stored as typed fields, so the activity can reach them directly,
        // and their taps also go to onViewClicked.
        view = Utils.findRequiredView(source, R.id.rb_male, "field 'mRbMale' and method 'onViewClicked'");
        target.mRbMale = Utils.castView(view, R.id.rb_male, "field 'mRbMale'", RadioButton.class);
        viewRbMale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_female, "field 'mRbFemale' and method 'onViewClicked'");
        target.mRbFemale = Utils.castView(view, R.id.rb_female, "field 'mRbFemale'", RadioButton.class);
        viewRbFemale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_left_hand, "field 'mRbLeft' and method 'onViewClicked'");
        target.mRbLeft = Utils.castView(view, R.id.rb_left_hand, "field 'mRbLeft'", RadioButton.class);
        viewRbLeftHand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_right_hand, "field 'mRbRight' and method 'onViewClicked'");
        target.mRbRight = Utils.castView(view, R.id.rb_right_hand, "field 'mRbRight'", RadioButton.class);
        viewRbRightHand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The tips field is bound to the btn_next id as a TextView and gets no click listener, so
        // taps on that view are not routed anywhere by this binding.
        target.mTips = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mTips'", TextView.class);
        // The join control is stored and its taps also go to onViewClicked, so that handler
        // distinguishes it from save by view id.
        view = Utils.findRequiredView(source, R.id.btn_join, "field 'mJoin' and method 'onViewClicked'");
        target.mJoin = Utils.castView(view, R.id.btn_join, "field 'mJoin'", TextView.class);
        viewBtnJoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Rows from here on are only click sources; the activity has no field for them.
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
    }

    /**
     * Reads and nulls this.target first, so a second call throws IllegalStateException at the
     * check.
     */
    @Override
    @CallSuper
    public void unbind() {
        PersonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, including the radio buttons and tips view, so the
        // activity holds no views after teardown.
        target.mToolbar = null;
        target.mTvName = null;
        target.mTvSave = null;
        target.mTvAge = null;
        target.mCivAvatar = null;
        target.mTvHeight = null;
        target.mTvWeight = null;
        target.mTvCity = null;
        target.llCity = null;
        target.vLine = null;
        target.mRbMale = null;
        target.mRbFemale = null;
        target.mRbLeft = null;
        target.mRbRight = null;
        target.mTips = null;
        target.mJoin = null;

        // Detaching each listener releases the anonymous listener that captured target; each
        // stored view is non-null because binding would have thrown otherwise.
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewLlCity.setOnClickListener(null);
        viewLlCity = null;
        viewRbMale.setOnClickListener(null);
        viewRbMale = null;
        viewRbFemale.setOnClickListener(null);
        viewRbFemale = null;
        viewRbLeftHand.setOnClickListener(null);
        viewRbLeftHand = null;
        viewRbRightHand.setOnClickListener(null);
        viewRbRightHand = null;
        viewBtnJoin.setOnClickListener(null);
        viewBtnJoin = null;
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
    }
}
