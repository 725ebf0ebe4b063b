/*
 * Drives one scan-and-connect attempt with a single automatic retry and a timeout, forwarding
 * device events to an attached BleScanView and leaving the link work to a subclass's
 * BleAuthController. connect resets the state and hands off to doConnect. A discovery through
 * onDeviceUpdated marks the device found and cancels the timeout. When a scan ends with nothing
 * found, onNotify retries once after one second, and that retry arms a 15 s timeout whose message
 * ends the attempt through handleScanFinished. All delays run on the main-looper handler.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.demo.respiratoryhealthstudy.ble.AuthCallback2;
import com.demo.respiratoryhealthstudy.ble.BleAuthController;
import com.demo.respiratoryhealthstudy.ble.BleGuideController;
import com.demo.respiratoryhealthstudy.ble.BleEventController;
import com.demo.respiratoryhealthstudy.ble.BleScanView;
import com.demo.respiratoryhealthstudy.ble.ResultCallback;
import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.demo.respiratoryhealthstudy.utils.BLEUtils;
import com.misanix.common.log.LogUtils;

public abstract class BaseDeviceController implements BleGuideController, BleEventController {

    protected BleAuthController connector;
    protected BleScanView listener;

    private static class ScanRetryState {
        private boolean retryEnabled;

        public boolean getRetryEnabled() {
            return retryEnabled;
        }

        public void setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
        }

        private ScanRetryState(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
        }
    }

    /**
     * Created in connect only when a view is attached; onNotify and connectDevice read it, so
     * connect must have run with a view first.
     */
    private ScanRetryState scanRetry;

    private boolean deviceFound = false;

    protected BaseDeviceController(Context context) {
        // Runs from the base constructor before subclass field initializers, so an override cannot
        // rely on its own instance fields.
        connector = createConnector(context);

        if (connector == null) {
            throw new IllegalArgumentException("you gave me a null.");
        }
    }
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What value 1 is the timeout message, and its obj carries the device address that is
            // passed on to the view.
            if (msg.what == 1) {
                LogUtils.i("DeviceController", "本次扫描超时");
                notifyScanFinished((String) msg.obj);
            }
        }
    };
    private void cancelTimeout() {
        handler.removeMessages(1);
    }

    private void scheduleRetry(final String address) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connectDevice(address);
            }
        }, 1 * 1000);
    }

    private void notifyScanFinished(String address) {
        if (listener != null) {
            listener.handleScanFinished(address, deviceFound);
        }
    }

    private void connectDevice(String address) {
        if (listener != null && listener.mayStopWhenFailOrTimeout()) {
            return;
        }
        // Retry is still enabled during the first pass. Once onNotify turns it off, the retried
        // connect gets a 15 s deadline. When this is reached from onError while retry is still on,
        // no timeout is armed.
        if (!scanRetry.getRetryEnabled()) {// 扫描超时时间 15s
            sendTimeoutMessage(1, address, 15 * 1000);// 移除旧的 超时回调，重新添加超时
        }
        connector.connect(address);
    }

    private void sendTimeoutMessage(int what, String address, long delay) {
        LogUtils.i("DeviceController", "sendMsg(int what, String address) " + handler);
        if (handler!=null){
            // Pending messages with the same what are removed first, so only one timeout is alive
            // and a new deadline replaces the old one.
            handler.removeMessages(what);
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = address;
            handler.sendMessageDelayed(msg, delay);
        }
    }

    @Override
    public void onDeviceConnected(BltDevice instance) {
        if (listener != null) {
            listener.handleOnConnected(instance);
        }
    }

    @Override
    public void onDeviceUpdated(BltDevice instance) {
        LogUtils.i("DeviceController", "onDeviceDiscovered:"
                + instance.getDeviceIdentify());
        deviceFound = true;
        if (listener != null) {
            listener.handleOnDeviceDiscovered();
        }
        // Finding the device stops the pending timeout, so the scan is not reported as timed out
        // afterwards.
        cancelTimeout();
    }

    @Override
    public void attachView(BleScanView listener) {
        this.listener = listener;
    }

    @Override
    public void checkAuth(AuthCallback2 callback) {
        connector.checkAuth(callback);
    }

    @CallSuper
    @Override
    public void connect(final String address) {
        cancelTimeout();
        // Reset before doConnect so a discovery left over from an earlier attempt does not count
        // for this one.
        deviceFound = false;
        if (listener != null) {
            listener.prepareConnection(address);
            scanRetry = new ScanRetryState(true);
            doConnect(address);
        }
    }

    protected abstract void doConnect(String address);

    protected abstract BleAuthController createConnector(Context context);

    @Override
    public void onDeviceFound(BltDevice instance) {
        if (listener != null) {
            listener.handleConnectStateChanged(instance);
        }
    }

    @Override
    public void onError(int code, final String address) {
        LogUtils.i("DeviceController", "onScanFailure code " + code + " address " + address);
        // Events without an address are ignored, since both the retry and the timeout message need
        // it.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        cancelTimeout();
        // Code 20001 waits one second, then retries if Bluetooth is on, or ends the attempt at
        // once through the timeout message if it is off; any other code ends the attempt after one
        // second.
        if (code == 20001) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (BLEUtils.isBluetoothOn()) {
                        connectDevice(address);
                    } else {
                        sendTimeoutMessage(1, address, 0);
                    }
                }
            }, 1 * 1000);
        } else {
            sendTimeoutMessage(1, address, 1 * 1000);
        }
    }

    @Override
    public void onNotify(String address) {
        LogUtils.i("DeviceController", "onScanFinished " + address);
        // Example: the first scan ends with nothing found and retry on, so retry is switched off
        // and connectDevice runs a second later. If that scan also finds nothing, this branch is
        // skipped and the view gets handleScanFinished(address, false).
        if (!deviceFound && scanRetry.getRetryEnabled()) {
            LogUtils.w("DeviceController", "第一次未扫描到设备，延迟3s重试一次");
            cancelTimeout();
            scanRetry.setRetryEnabled(false);
            scheduleRetry(address);
        } else {
            cancelTimeout();
            if (listener != null) {
                listener.handleScanFinished(address, deviceFound);
            }
        }
    }

    @Override
    public void removeDevice(String devAddress, ResultCallback resultCallback) {
        connector.removeDevice(devAddress, resultCallback);
    }

    @Override
    public void requestAuth() {
        connector.requestAuth();
    }
}
