/*
 * Recognizes error codes that mark an invalid session and shows a single re-login dialog. The
 * static isShowing flag is set when the dialog is scheduled and cleared by its positive button.
 * While it is set, further invalid codes show no additional dialog. showReLoginDialog logs the
 * user out through LoginOutUtils before building the dialog.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;

import com.demo.respiratoryhealthstudy.contract.common.ActivityCallback;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;
import com.study.wearlink.R;
import com.obrora.extra.dialog.GeneralDialog;

import java.util.Arrays;
import java.util.List;

/**
 * 会话失效处理工具类.
 */
public class InvalidSessionUtils {
    /**
     * Codes are matched by exact string equality, so a code with extra spaces or a different form
     * does not match.
     */
    public static List<String> errCodeList = Arrays.asList("14444", "12000", "-1", "12006");
    private static final String TAG = "InvalidSessionUtils";
    public static boolean isShowing = false;


    /**
     * Returns false and triggers the dialog for a listed code; returns true for null or any other
     * code.
     */
    public static boolean checkSessionStatus(Activity context, String code) {
        if (code != null && errCodeList.contains(code)) {
            LogUtils.i(TAG, "checkSessionStatus ");
            onInvalidSession(context);
            return false;
        }
        return true;
    }

    public static void onInvalidSession(Activity context) {
        if (!isShowing) {
            isShowing = true;
            // The dialog is posted to the activity's UI thread, so this can be called from any
            // thread.
            context.runOnUiThread(() -> InvalidSessionUtils.showReLoginDialog(context));
        }
    }

    public static void setIsShowing(boolean isShowing) {
        InvalidSessionUtils.isShowing = isShowing;
    }

    public static void showReLoginDialog(Activity context) {
        LoginOutUtils.loginOut();
        GeneralDialog.Builder builder = new GeneralDialog.Builder(context);
        builder.setSubTextRes(R.string.note);
        builder.setMessageRes(com.study.respiratory.R.string.base_prompt_re_login);
        builder.setLineSpacing(10f, 1f);
        builder.setTitleRes(R.string.i_have_know);
        builder.setCompact(true);
        // Not cancelable, so only the positive button closes it, and that button is what clears
        // isShowing.
        builder.setCancelable(false);
        // On confirm, the application is told the activity is ready if it implements
        // ActivityCallback. The flag is then cleared so a later invalid session can show the
        // dialog again.
        builder.setPositiveListener((dialog) -> {
            if (Utils.getApp() instanceof ActivityCallback){
                ((ActivityCallback)Utils.getApp()).onActivityReady(context);
            }
            isShowing = false;
        });
        GeneralDialog dialog = builder.build();
        dialog.show(context.getFragmentManager(), "ShowReLoginDialog");
    }

}
