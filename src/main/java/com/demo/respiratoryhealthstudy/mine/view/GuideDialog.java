/*
 * Opens a plain Dialog in the platform's translucent, title-less fullscreen theme, with no content
 * of its own.
 */
package com.demo.respiratoryhealthstudy.mine.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 描述 全屏半透明的引导弹窗，内容由调用方设置
 */
public class GuideDialog extends Dialog {

    public GuideDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }
}
