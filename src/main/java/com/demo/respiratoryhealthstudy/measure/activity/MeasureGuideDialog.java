/*
 * Dialog built on ConnectDialog whose confirm action sends the owning MeasureGuideActivity back to
 * the main screen and then closes itself.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.Context;

import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;

class MeasureGuideDialog extends ConnectDialog {

    final MeasureGuideActivity activity;

    MeasureGuideDialog(MeasureGuideActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void commit() {
        // returnToMain runs before dismiss, so the activity's navigation starts while the dialog
        // is still attached.
        activity.returnToMain();
        dismiss();
    }

}
