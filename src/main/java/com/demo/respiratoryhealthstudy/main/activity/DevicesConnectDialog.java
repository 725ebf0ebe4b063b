/*
 * Bottom confirm dialog whose confirm action switches MainActivity to the devices tab and then
 * closes the dialog.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.content.Context;

import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.study.respiratory.R;

class DevicesConnectDialog extends ConnectDialog {
    /**
     * Kept so that commit can reach the activity's tab switch.
     */
    final MainActivity activity;
    DevicesConnectDialog(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void commit() {
        activity.selectTab(R.id.content_rb_devices);
        dismiss();
    }
}
