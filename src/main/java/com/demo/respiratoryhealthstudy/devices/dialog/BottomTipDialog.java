/*
 * Full-width dialog pinned to the bottom of the screen, with a title, a message and a commit
 * button, plus a cancel button in the two-button layout. Each constructor sets oneButton before
 * init inflates the layout, so the layout choice is fixed once construction ends. Subclasses
 * supply commit(). Cancel only dismisses, and both show and dismiss are logged.
 */
package com.demo.respiratoryhealthstudy.devices.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

public abstract class BottomTipDialog extends AppCompatDialog {

    private View contentView;
    private TextView titleView;
    private TextView messageView;
    private TextView commitView;
    /**
     * Chooses the layout and whether a cancel view is wired in init; it is read only there.
     */
    private boolean oneButton = false;

    private String title;
    private String message;
    private String commitText;

    public BottomTipDialog(@NonNull Context context) {
        super(context);
        // title, message and commitText stay null here, so init keeps the layout's own texts.
        init(context);
    }

    public BottomTipDialog(Context context, String title, String message, String commitText, boolean oneButton) {
        super(context);
        this.title = title;
        this.message = message;
        this.commitText = commitText;
        this.oneButton = oneButton;
        init(context);
    }

    public BottomTipDialog(@NonNull Context context, boolean oneButton) {
        super(context);
        this.oneButton = oneButton;
        init(context);
    }

    private void init(Context context) {
        contentView = LayoutInflater.from(context).inflate(oneButton ?
                R.layout.dialog_one_button_btm : R.layout.dialog_open_app, null);
        // Must come before getLayoutParams below: the view was inflated without a parent, so it
        // has no layout params until this attaches it.
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        // Transparent window background, so only the inflated layout's own drawing shows around
        // the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(layoutParams);

        ViewGroup.LayoutParams contentLayoutParams = contentView.getLayoutParams();
        contentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        contentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(contentLayoutParams);

        // The one-button layout is never searched for a cancel view.
        if(!oneButton){
            contentView.findViewById(R.id.cancel).setOnClickListener(view -> onCancel());
        }
        titleView = contentView.findViewById(R.id.title);
        messageView = contentView.findViewById(R.id.message);
        commitView = contentView.findViewById(R.id.commit);
        commitView.setOnClickListener(view -> commit());

        // A null or empty value keeps the text defined in the layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if(!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        if(!TextUtils.isEmpty(commitText)){
            commitView.setText(commitText);
        }
    }

    public BottomTipDialog setTitleText(CharSequence title){
        // Null clears the title instead of keeping the previous text.
        if(title == null){
            title = "";
        }
        titleView.setText(title);
        return this;
    }

    public BottomTipDialog setMessage(CharSequence text){
        if(text == null) {
            text = "";
        }
        // Lets clickable spans in the message respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(text);
        return this;
    }

    /**
     * Called by the cancel button; subclasses may override it to do more than dismiss.
     */
    public void onCancel(){
        dismiss();
    }

    public abstract void commit();

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtils.codeLocation("BottomTipDialog Dismiss");
    }

    @Override
    public void show() {
        super.show();
        LogUtils.codeLocation("BottomTipDialog show");
    }
}
