/*
 * Shows a full-width prompt pinned to the bottom of the screen asking whether to connect a given
 * watch, with cancel and connect buttons. The caller passes the watch to setWatch, which fills the
 * image and message and stores the watch. A subclass supplies connect, which can read the watch
 * back through getWatch. Cancel only dismisses, and show and dismiss each log their call.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.demo.respiratoryhealthstudy.model.Watch;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

public abstract class NewDeviceDialog extends AppCompatDialog {
    private View rootView;
    private ImageView watchImage;
    private TextView messageView;
    private Watch watch;
    /**
     * Has one %s slot, which setWatch fills with the device name, so a device named W1 puts W1 in
     * that slot.
     */
    private String promptFormat = "运动健康APP当前连接设备为：%s，是否连接该设备？";

    public NewDeviceDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_new_device, null);
        setContentView(rootView);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置高度
        lp.gravity = Gravity.BOTTOM;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setAttributes(lp);

        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rootView.setLayoutParams(params);

        watchImage = rootView.findViewById(R.id.watchImage);
        messageView = rootView.findViewById(com.study.wearlink.R.id.message);

        rootView.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        rootView.findViewById(R.id.connect).setOnClickListener(v -> connect());
    }

    public abstract void connect();

    public Watch getWatch() {
        // Returns null until setWatch has been called.
        return watch;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtils.codeLocation("NewDeviceDialog Dismiss");
    }

    public void setWatch(Watch watch) {
        // The views are updated before the field is stored, so a null watch throws at adapt and
        // leaves the stored watch unchanged.
        watch.adapt(watchImage);
        messageView.setText(String.format(promptFormat, watch.getDevice().getName()));
        this.watch = watch;
    }

    @Override
    public void show() {
        super.show();
        LogUtils.codeLocation("NewDeviceDialog show");
    }
}
