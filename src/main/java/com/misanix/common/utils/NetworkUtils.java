package com.misanix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.misanix.common.R;
import com.obrora.extra.dialog.DialogFactory2;

/**
 * Network state of the device, and the dialog that tells the user there is none.
 */
public final class NetworkUtils {

    private static final String TAG = "NetworkUtils";

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isAvailable();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * True when not connected, after showing the no-network dialog (callers return on true).
     */
    public static boolean checkNetwork(Context context) {
        if (isConnected()) {
            return false;
        }
        showDialogFragment(context);
        return true;
    }

    public static void showDialogFragment(Context context) {
        showDialogFragment(context, null);
    }

    /**
     * listener runs when the user confirms the dialog.
     */
    public static void showDialogFragment(Context context, View.OnClickListener listener) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        DialogFactory2.showSimpleDialog(context, R.string.note, R.string.base_no_network, listener)
                .show(((Activity) context).getFragmentManager(), TAG);
    }
}
