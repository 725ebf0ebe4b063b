/*
 * Bottom tip dialog used by DevicesFragment after permissions are granted. Its commit dismisses it
 * and opens the Health app through jumpToHwHealth, using the fragment's activity.
 */
package com.demo.respiratoryhealthstudy.devices.fragment;

import android.content.Context;

import com.demo.respiratoryhealthstudy.devices.dialog.BottomTipDialog;
import com.misanix.common.utils.OpenLinkUtils;

class HwHealthTipDialog extends BottomTipDialog {

    final  DevicesFragment fragment;

    HwHealthTipDialog(DevicesFragment fragment,Context context) {
        super(context);
        this.fragment = fragment;
    }
    @Override
    public void commit() {
        dismiss();

        OpenLinkUtils.jumpToHwHealth(fragment.activity);
    }
}
