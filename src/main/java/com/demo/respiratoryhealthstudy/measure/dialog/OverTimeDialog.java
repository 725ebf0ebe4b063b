/*
 * Shows a confirmation sheet pinned to the bottom of the screen. The constructor inflates the
 * dialog_overtime layout and sizes both the window and the content view to full width and content
 * height. The cancel button only dismisses the dialog. The commit button calls the abstract
 * commit(), so each subclass decides what confirming does, including whether the dialog closes.
 */
package com.demo.respiratoryhealthstudy.measure.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.study.respiratory.R;

public abstract class OverTimeDialog extends AppCompatDialog {
    private View contentView;

    public OverTimeDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_overtime, null);
        // This must come before reading the content view's layout params: the view is inflated
        // without a parent, so it only gets params once it is attached here.
        setContentView(contentView);
        //设置宽度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        //设置背景颜色透明
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setAttributes(lp);
        //设置内容区域的尺寸
        ViewGroup.LayoutParams mContentParams = contentView.getLayoutParams();
        mContentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mContentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(mContentParams);
        contentView.findViewById(R.id.cancel).setOnClickListener((v)->{
            dismiss();
        });
        contentView.findViewById(R.id.commit).setOnClickListener((v)->{
            commit();
        });
    }
    public abstract void commit();
}
