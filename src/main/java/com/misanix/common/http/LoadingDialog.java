/*
 * Modal dialog showing the loading layout; neither the back button nor a touch outside it can
 * dismiss it.
 */
package com.misanix.common.http;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.misanix.common.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        // Color 0 is fully transparent, so only the layout's own content shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.loading_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
