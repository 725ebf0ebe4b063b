/*
 * Builds preset GeneralDialog setups and returns them without showing them, so each caller must
 * show the returned fragment itself. Every method creates a fresh GeneralDialog.Builder and picks
 * a dialog type (0, the builder default, when none is set). It then fills in text, listeners and
 * options and calls build(). The resulting dialog reads that builder when its view is created and
 * routes button clicks back to the listeners given here.
 */
package com.obrora.extra.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.obrora.extra.listener.NicknameInputListener;
import com.obrora.extra.listener.OnItemClickListener;

public class DialogFactory2 {

    /**
     * Both ids are resolved through context.getString at once, so they must be valid string
     * resources. The dialog cannot be cancelled, and the listener runs from the confirm button.
     */
    public static DialogFragment showSimpleDialog(Context context, int titleRes, int replaceRes, View.OnClickListener listener) {
        com.obrora.extra.dialog.GeneralDialog.Builder builder = new GeneralDialog.Builder(context);
        builder.setSubTextRes(titleRes);
        builder.setMessageRes(replaceRes);
        builder.setCancelable(false);
        builder.setPositiveListener(listener);
        return builder.build();
    }

    /**
     * Same as showSimpleDialog, plus a dismiss listener that GeneralDialog.onDismiss calls after
     * its base handling.
     */
    public static DialogFragment showSimpleDialogWithDismiss(Context context, int titleRes, int replaceRes, View.OnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        com.obrora.extra.dialog.GeneralDialog.Builder builder = new GeneralDialog.Builder(context);
        builder.setSubTextRes(titleRes);
        builder.setMessageRes(replaceRes);
        builder.setCancelable(false);
        builder.setPositiveListener(listener);
        builder.setOnDismissListener(dismissListener);
        return builder.build();
    }

    /**
     * Unlike the resource variants, this dialog keeps the builder's cancelable default, so back
     * can close it too.
     */
    public static DialogFragment showTextDialog(Context context, String title, String message, View.OnClickListener listener) {
        com.obrora.extra.dialog.GeneralDialog.Builder builder = new GeneralDialog.Builder(context);
        builder.setSubText(title);
        builder.setMessage(message);
        builder.setPositiveListener(listener);
        return builder.build();
    }

    /**
     * cancelListener becomes the neutral listener, which GeneralDialog.onCancelClick calls after
     * its base cancel handling.
     */
    public static DialogFragment showTwoButtonDialog(Context context, String title, String message,
                                                     View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        com.obrora.extra.dialog.GeneralDialog.Builder builder = new GeneralDialog.Builder(context);
        builder.setCancelable(false);
        builder.setSubText(title);
        builder.setMessage(message);
        builder.setPositiveListener(confirmListener);
        builder.setNeutralListener(cancelListener);
        return builder.build();
    }

    /**
     * Type 4 shows iconText as the message with the icon drawn above it; an icon id of 0 shows the
     * text alone.
     */
    public static BaseDialogFragment showCustomDialog(Context context, int subTextRes, int iconText, int icon, View.OnClickListener listener) {
        GeneralDialog.Builder builder = new GeneralDialog.Builder(context);
        builder.setDialogType(4);
        builder.setSubTextRes(subTextRes);
        builder.setMessageRes(iconText);
        builder.setCancelable(false);
        builder.setIconRes(icon);
        builder.setPositiveListener(listener);
        return builder.build();
    }

    /**
     * 输入框
     *
     * @param inputText  默认输入
     * @param tipText    提示输入
     * @param len        最大长度
     */
    public static DialogFragment showInputDialog(Context context, String title, String inputText, String tipText, String hintText, int len, NicknameInputListener listener) {
        // len is measured by GeneralDialog in weighted units where each char above 0xFF counts as
        // 2, so len 10 allows ten Latin letters or five Chinese characters. hintText is stored as
        // the title, which GeneralDialog.showTitle writes onto confirmView.
        com.obrora.extra.dialog.GeneralDialog.Builder builder = new GeneralDialog.Builder(context);
        builder.setDialogType(1);
        builder.setSubText(title);
        builder.setInputText(inputText);
        builder.setTitle(hintText);
        builder.setTipText(tipText);
        builder.setMaxLength(len);
        builder.setTextConfirmListener(listener);
        return builder.build();
    }

    /**
     * 单选列表
     */
    public static DialogFragment showSingleChoiceDialog(Context context, String title, String[] items, int selectedIndex, OnItemClickListener listener) {
        // On confirm the listener receives the chosen index; with selectedIndex -1 and no tap,
        // confirm shows a toast and the dialog stays open.
        com.obrora.extra.dialog.GeneralDialog.Builder builder = new GeneralDialog.Builder(context);
        builder.setDialogType(2);
        builder.setSubText(title);
        builder.setCheckedIndex(selectedIndex);
        builder.setItems(items);
        builder.setItemClickListener(listener);
        return builder.build();
    }
}
