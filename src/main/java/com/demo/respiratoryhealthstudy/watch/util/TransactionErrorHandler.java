/*
 * Turns DeviceTransaction exception codes into user feedback on the given Activity. Each public
 * handler logs the code and message under its own label and then passes the code to
 * handleErrorCode. Depending on the code, that method opens a scheme link guarded by a shared
 * flag, shows a ConnectDialog leading to the health app, or shows a toast; unknown codes are
 * ignored. All members are static, and the flag is the only shared mutable state.
 */
package com.demo.respiratoryhealthstudy.watch.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.misanix.common.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

/**
 * 业务异常处理
 */
public abstract class TransactionErrorHandler {
    private final static String TAG = "a";

    /**
     * The six public handlers differ only in their log label, and each discards handleErrorCode's
     * boolean result.
     */
    public static void handleCheckException(final Activity activity, DeviceTransaction.TransactionException exception) {
        int code = exception.getCode();
        String msg = exception.getMessage();
        LogUtils.e(TAG, "disposeCheckException -> [code = " + code + ",msg = " + msg + "]");
        handleErrorCode(activity, code);
    }


    public static void handleWatchException(final Activity activity, DeviceTransaction.TransactionException exception) {
        int code = exception.getCode();
        String msg = exception.getMessage();
        LogUtils.e(TAG, "disposeGetWatchException -> [code = " + code + ",msg = " + msg + "]");
        handleErrorCode(activity, code);
    }

    public static void handleRemoteWatchException(final Activity activity, DeviceTransaction.TransactionException exception) {
        int code = exception.getCode();
        String msg = exception.getMessage();
        LogUtils.e(TAG, "disposeGetRemoteWatchException -> [code = " + code + ",msg = " + msg + "]");
        handleErrorCode(activity, code);
    }

    public static void handleWatchListException(final Activity activity, DeviceTransaction.TransactionException exception) {
        int code = exception.getCode();
        String msg = exception.getMessage();
        LogUtils.e(TAG, "disposeGetWatchListException -> [code = " + code + ",msg = " + msg + "]");
        handleErrorCode(activity, code);
    }

    public static void handleOtherListException(final Activity activity, DeviceTransaction.TransactionException exception) {
        int code = exception.getCode();
        String msg = exception.getMessage();
        LogUtils.e(TAG, "disposeOtherListException -> [code = " + code + ",msg = " + msg + "]");
        handleErrorCode(activity, code);
    }

    public static void handleRequestException(final Activity activity, DeviceTransaction.TransactionException exception) {
        int code = exception.getCode();
        String msg = exception.getMessage();
        LogUtils.e(TAG, "disposeRequestException -> [code = " + code + ",msg = " + msg + "]");
        handleErrorCode(activity, code);
    }

    /**
     * True from the moment the scheme link for codes 2 and 14 is opened until its dismiss listener
     * runs; always read and written under lock.
     */
    private static boolean dialogShowing = false;
    private static final Object lock = new Object();

    /**
     * Returns true for a handled code and false otherwise. It shows dialogs, so it must be called
     * on the UI thread.
     */
    private static boolean handleErrorCode(final Activity activity, int code) {
        switch (code) {
            case 2:
            case 14: {
                // The check and the set happen together under the lock, so two concurrent errors
                // cannot both open the link; until the dismiss callback clears the flag, further 2
                // or 14 codes do nothing.
                synchronized (lock) {
                    if (!dialogShowing) {
                        dialogShowing = true;
                        OpenLinkUtils.jumpToAppByScheme(activity, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                synchronized (lock) {
                                    dialogShowing = false;
                                }
                            }
                        });
                    }
                }
            }
            // The return sits after the block, so both cases report true whether or not the link
            // was opened.
            return true;
            // Codes 3, 4, 7 and 15 each build the same dialog, whose confirm action opens the
            // health app and dismisses it; only the message differs.
            case 3:

            {
                ConnectDialog dialog = new ConnectDialog(activity) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(activity);
                        dismiss();
                    }
                };
                String msg = activity.getString(R.string.login_first);
                dialog.setMessage(msg);
                dialog.setConfirms(activity.getString(R.string.go_to_health_app));
                dialog.show();
            }
            return true;
            case 4:

            {
                ConnectDialog dialog = new ConnectDialog(activity) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(activity);
                        dismiss();
                    }
                };
                String msg = activity.getString(R.string.bind_first);
                dialog.setMessage(msg);
                dialog.setConfirms(activity.getString(R.string.go_to_health_app));
                dialog.show();
            }
            return true;
            // These eight codes share one toast: a generic internal-error retry message when the
            // network is connected, otherwise the wear link's no-network string.
            case 5:
            case 6:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
            case 18:

                if (NetworkUtils.isConnected()) {
                    ToastUtils.toastLong("内部错误，请重新尝试");
                } else {
                    ToastUtils.toastLong(activity.getString(com.study.wearlink.R.string.no_net));
                }
                return true;
            case 7:

            {
                ConnectDialog dialog = new ConnectDialog(activity) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(activity);
                        dismiss();
                    }
                };
                String msg = activity.getString(R.string.agree_first);
                dialog.setMessage(msg);
                dialog.setConfirms(activity.getString(R.string.go_to_health_app));
                dialog.show();
            }
            return true;
            case 15: {
                ConnectDialog dialog = new ConnectDialog(activity) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(activity);
                        dismiss();
                    }
                };
                // Unlike the other dialogs, this message is a literal rather than a string
                // resource.
                String msg = "运动健康无法启动，请手动打开运动健康App后重新尝试";
                dialog.setMessage(msg);
                dialog.setConfirms(activity.getString(R.string.go_to_health_app));
                dialog.show();
            }

            return true;
            // Unlisted codes, such as 0, 1, 9, 16 and 17, produce no feedback.
            default:
                return false;
        }
    }
}
