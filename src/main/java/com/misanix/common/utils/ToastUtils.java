/*
 * Shows short or long toasts, using either a passed Context or the application context from
 * Utils.getApp(). Some variants post their work to the handler returned by
 * HandlerUtils.getInstance().ui(null), while the rest call Toast on the caller's thread. toastOnce
 * keeps the last toast in a static field so it can cancel it before showing the next.
 */
package com.misanix.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Read and replaced only by toastOnce, which holds the most recently shown toast here.
     */
    private static Toast myToast;

    private ToastUtils() {
    }

    /**
     * 短时间显示Toast
     *
     * @param rid 显示内容 - 资源引用
     */
    public static void toast(Context context, int rid) {
        Toast.makeText(context, context.getString(rid), Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间显示Toast
     *
     * @param message 显示内容
     */
    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The toast is created inside the posted runnable, not on the calling thread.
     */
    public static void toastLong(final String message) {
        HandlerUtils
                .getInstance()
                .ui(null)
                .post(() -> Toast.makeText(Utils.getApp(), message, Toast.LENGTH_LONG).show());
    }

    public static void toastLong(final int rid) {
        HandlerUtils
                .getInstance()
                .ui(null)
                .post(() -> Toast.makeText(Utils.getApp(), rid, Toast.LENGTH_LONG).show());
    }

    public static void toastShort(final String message) {
        // Unlike the int overload, this creates the toast directly on the calling thread.
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
    }

    public static void toastShort(final int rid) {
        HandlerUtils
                .getInstance()
                .ui(null)
                .post(() -> Toast.makeText(Utils.getApp(), rid, Toast.LENGTH_SHORT).show());
    }

    /**
     * 取消上一次的toast后再显示，快速多次调用时只保留一个toast。
     *
     * @param message 显示内容
     */
    public static void toastOnce(String message) {
        if (myToast != null) {
            myToast.cancel();
        }
        myToast = Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT);
        myToast.show();
    }

    public static void customToast(View view) {
        // Builds the toast from the given view, which supplies all of its content.
        Toast toast = new Toast(Utils.getApp());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void customToastCenter(View view, int fromType) {
        Toast toast = new Toast(Utils.getApp());
        toast.setView(view);
        // fromType is used as the duration, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        toast.setDuration(fromType);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
