/*
 * Full-screen dialog activity shown when the session has to end: launch logs out and opens it with
 * a message, and the user either exits the app or goes back to login. ActivityStack's enabled flag
 * acts as a guard against stacking several of these screens. launch sets the flag before starting
 * the activity, and onViewClicked clears it when either button is pressed. launch skips the screen
 * when there is no context, when the splash screen is on top, or when the flag is already set.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.manager.ActivityStack;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.LoginOutUtils;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

public class OffLineDialogActivity extends BaseActivity  {

    private final static String logTag = OffLineDialogActivity.class.getSimpleName();
    private String message;


    /**
     * The checks run in this order, so a null context is logged even while the splash screen is
     * showing. Only the final branch changes state.
     */
    public static void launch(Context context, String message) {
        Activity currentActivity = ActivityStack.getInstance().peek();
        if (context == null) {
            LogUtils.w(logTag, "当前无界面呈现");
        } else if (currentActivity instanceof SplashActivity) {
            LogUtils.w(logTag, "起始页，不需要处理");
        } else if (ActivityStack.getEnabled()) {
            LogUtils.w(logTag, "当前下线弹窗已处理");
        } else {
            LogUtils.i(logTag, "OffLineDialogActivity start");
            // The flag is set before the activity starts, so further launch calls fall into the
            // "already handled" branch until a button is pressed.
            ActivityStack.setEnabled(true);
            LoginOutUtils.loginOut();
            Intent intent = new Intent(context, OffLineDialogActivity.class);
            intent.putExtra("key_msg", message);
            context.startActivity(intent);
        }
    }


    @Override
    public void initData(Intent intent) {
        // Logs out again here, so starting this activity by any path also clears the session.
        LoginOutUtils.loginOut();
        if (intent != null) {
            message = intent.getStringExtra("key_msg");
        }
        // A missing or empty message falls back to the generic re-login prompt.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.base_prompt_re_login);
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Fills in the layout's message, title and both button labels; the confirm button reads as
     * "log in again".
     */
    @Override
    public void initView() {
        ((TextView) findViewById(com.study.wearlink.R.id.tv_dialog_message)).setText(message);
        ((TextView) findViewById(com.study.wearlink.R.id.tv_dialog_title)).setText(com.study.wearlink.R.string.note);
        ((TextView) findViewById(com.study.wearlink.R.id.tv_dialog_cancel)).setText(com.study.wearlink.R.string.i_have_know);
        ((TextView) findViewById(com.study.wearlink.R.id.tv_dialog_confirm)).setText(R.string.login_again);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the window to fill the screen in both directions, whatever default size the
        // activity's theme gives it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i(logTag, "onDestroy");
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_off_line_dialog;
    }

    /**
     * Runs through the debouncing listeners set up in OffLineDialogActivity_ViewBinding.
     */
    @OnClick({R.id.tv_dialog_cancel, R.id.tv_dialog_confirm})
    public void onViewClicked(View view) {
        // Clears the guard first, so a later session loss can show this screen again whichever
        // button was pressed.
        ActivityStack.setEnabled(false);
        int id = view.getId();
        if (id == com.study.wearlink.R.id.tv_dialog_cancel) {
            ActivityStack.getInstance().exitApp();
        } else if (id == com.study.wearlink.R.id.tv_dialog_confirm) {
            // Resets the invalid-session showing flag, then finishes every tracked activity.
            // NEW_TASK combined with CLEAR_TASK makes LoginActivity the only activity in a fresh
            // task.
            InvalidSessionUtils.setIsShowing(false);
            ActivityStack.getInstance().finishAll();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
