/*
 * Builds a full-width dialog pinned to the bottom of the screen from the connect layout, with
 * cancel and commit buttons. Cancel only dismisses, and subclasses decide what commit does. The
 * text setters change the commit label and the message after construction, and show and dismiss
 * each log their call.
 */
package com.demo.respiratoryhealthstudy.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

public abstract class ConnectDialog extends AppCompatDialog {
    private View root;
    public ConnectDialog(Context context) {
        super(context);
        init(context);
    }
    private void init(Context context) {
        root = LayoutInflater.from(context).inflate(R.layout.dialog_connect, null);
        setContentView(root);
        // The window is stretched to full width, sized to its content and pinned to the bottom.
        // The transparent background lets the inflated layout supply its own look.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置高度
        lp.gravity = Gravity.BOTTOM;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setAttributes(lp);


        // This must run after setContentView has attached root, because a view inflated with a
        // null parent has no layout params before that.
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        root.setLayoutParams(params);

        root.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.commit).setOnClickListener(v -> commit());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtils.codeLocation("ConnectDialog Dismiss");
    }

    public void setConfirms(String confirms) {
        ((TextView)root.findViewById(R.id.commit)).setText(confirms);
    }

    public void setMessage(String message) {
        ((TextView)root.findViewById(com.study.wearlink.R.id.message)).setText(message);
    }

    @Override
    public void show() {
        super.show();
        LogUtils.codeLocation("ConnectDialog show");
    }

    public abstract void commit();
}
