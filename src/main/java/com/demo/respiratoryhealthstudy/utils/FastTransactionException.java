/*
 * Handles failures of a DeviceTransaction for one activity. transactionException quits the
 * transaction, and then exceptionProxy gets the first chance. Error codes 15 and 3 each show their
 * own dialog offering to open another app, and a lost network connection shows the NetworkUtils
 * dialog; all three stop further handling. Any other error goes to the TransactionErrorHandler
 * method picked by the numeric transaction type. The two ConnectDialogs and the network flag live
 * in the instance, so reusing one object per activity keeps the dialogs from stacking.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.misanix.common.utils.NetworkUtils;
import android.app.Activity;

import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.demo.respiratoryhealthstudy.watch.util.TransactionErrorHandler;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.OpenLinkUtils;
import com.study.respiratory.R;

/**
 * 处理设备事务（Transaction）的异常
 */
public class FastTransactionException {
    private static final String TAG = FastTransactionException.class.getSimpleName();

    private Activity activity;

    private DeviceTransaction deviceTransaction;

    public FastTransactionException(Activity activity, DeviceTransaction deviceTransaction) {
        this.activity = activity;
        this.deviceTransaction = deviceTransaction;
    }

    /**
     * Created on first use and then reused, so repeated errors with the same code show one dialog.
     */
    private ConnectDialog healthNotStartDialog;
    /**
     * Set when the network dialog opens and cleared by its click callback, so no second network
     * dialog opens before that callback runs.
     */
    private boolean mainNetDisconnectDialogShowing;
    private ConnectDialog healthNotLoginDialog;

    private void _transactionException(int main, DeviceTransaction.TransactionException e) {
        // A true result means the error is fully handled, and the switch is skipped.
        if (exceptionProxy(deviceTransaction, main, e)) {
            return;
        }
        // 按事务类型分发错误处理
        switch (main) {
            case 0:
                TransactionErrorHandler.handleCheckException(activity, e);
                break;
            case 1:
                TransactionErrorHandler.handleRequestException(activity, e);
                break;
            case 2:
                TransactionErrorHandler.handleWatchException(activity, e);
                break;
            case 3:
                TransactionErrorHandler.handleWatchListException(activity, e);
                break;
            case 6:
                TransactionErrorHandler.handleRemoteWatchException(activity, e);
                break;
            // Any type other than 0, 1, 2, 3 and 6, including 4 and 5, ends up here.
            default:
                TransactionErrorHandler.handleOtherListException(activity, e);
                break;
        }
    }

    /**
     * Transaction错误代理，以方便处理特殊错误
     *
     * @param type  事务类型
     * @param e     事务伴随TransactionException
     */
    //true表示不再进行异常错误处理，如果返回false将继续进行当前异常的错误处理
    public boolean exceptionProxy(DeviceTransaction smartTransaction, int type, DeviceTransaction.TransactionException e) {
        LogUtils.e(TAG, "=== exceptionProxy ===");
        // These codes are checked before the network state, so they get their dialog even when
        // offline.
        if (e.getCode() == 15) { /* 运动健康未启动 */
            if (null == healthNotStartDialog) {
                healthNotStartDialog = new ConnectDialog(activity) {
                    @Override
                    public void commit() {
                        // commit opens the other app through OpenLinkUtils with this handler's
                        // activity and then closes the dialog.
                        OpenLinkUtils.jumpToHwHealth(FastTransactionException.this.activity);
                        dismiss();
                    }
                };
                healthNotStartDialog.setMessage("运动健康无法启动，请手动打开运动健康App后重新尝试");
                healthNotStartDialog.setConfirms(activity.getString(R.string.go_to_health_app));
            }
            if (!healthNotStartDialog.isShowing()) {
                // isKeep true registers the dialog in DialogManager under this activity, so stop
                // or destroy for that context dismisses it.
                DialogManager.getInstance().showIfActivityTop(activity, healthNotStartDialog, true);
            }
            return true;
        }
        if (e.getCode() == 3) { /* 运动健康未登录 */
            if (null == healthNotLoginDialog) {
                LogUtils.e(TAG, "healthNotLoginDialog == null");
                healthNotLoginDialog = new ConnectDialog(activity) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(FastTransactionException.this.activity);
                        dismiss();
                    }
                };
                healthNotLoginDialog.setMessage(activity.getString(R.string.login_first));
                healthNotLoginDialog.setConfirms(activity.getString(R.string.go_to_health_app));
            }
            if (!healthNotLoginDialog.isShowing()) {
                LogUtils.e(TAG, "healthNotLoginDialog.isShowing()" + healthNotLoginDialog.isShowing());
                DialogManager.getInstance().showIfActivityTop(activity, healthNotLoginDialog, true);
            }
            return true;
        }
        // With no connection, every remaining code is consumed here and never reaches
        // TransactionErrorHandler.
        if (!NetworkUtils.isConnected()) {
            if (!mainNetDisconnectDialogShowing) {
                mainNetDisconnectDialogShowing = true;
                // The flag is cleared only from this callback.
                NetworkUtils.showDialogFragment(activity, view -> mainNetDisconnectDialogShowing = false);
            }
            return true;
        }
        // A false result sends the error on to the type-based switch.
        return false;
    }

    public void transactionException(int main, DeviceTransaction.TransactionException e) {
        // The transaction is quit before any handling is chosen, including when exceptionProxy
        // consumes the error.
        deviceTransaction.quit();
        _transactionException(main, e);
    }
}
