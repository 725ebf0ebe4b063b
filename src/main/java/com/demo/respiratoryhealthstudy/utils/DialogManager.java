/*
 * Keeps a list of dialogs for each Context so that a page can close all of them at once. add,
 * register and replace fill the list, stop dismisses the dialogs that are showing, and destroy
 * also drops the page's entry. showIfActivityTop shows a dialog only when its activity is on top
 * of ActivityStack and the StateProvider set through setProvider reports false. The single
 * instance lives in a lazily loaded holder class, and its map is a plain HashMap with no locking.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.demo.respiratoryhealthstudy.manager.ActivityStack;
import com.misanix.common.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：
 * 按 Context 统一管理各页面的 Dialog
 */
public class DialogManager {
    private static final String TAG = DialogManager.class.getSimpleName();

    /**
     * The holder class is loaded on the first getInstance call, which creates the instance exactly
     * once without explicit locking.
     */
    private static class Holder {
        private static final DialogManager INSTANCE = new DialogManager();
    }

    /* 避免从外部直接实例化 */
    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return Holder.INSTANCE;
    }

    public interface StateProvider {
        boolean isForeground();
    }

    private StateProvider mProvider;

    /**
     * Must be called before showIfActivityTop, which calls mProvider without a null check.
     */
    public static void setProvider(StateProvider provider) {
        DialogManager.getInstance().mProvider = provider;
    }

    /**
     * Each entry and its dialogs stay referenced until destroy removes that context.
     */
    private Map<Context, List<Dialog>> map = new HashMap<>();

    public void add(Context context, Dialog dialog) {
        // A null context or dialog, or a dialog already showing, is ignored; the context is
        // registered on first use.
        if (null == context || null == dialog || dialog.isShowing()) return;
        if (!map.containsKey(context)) {
            register(context);
        }
        List<Dialog> dialogs = map.get(context);
        // Adding the same dialog twice keeps a single entry.
        if (!dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
    }

    public void addAndShow(Context context, Dialog dialog) {
        add(context, dialog);
        // show runs whenever the dialog is non-null, whether or not add stored it.
        if (null != dialog) {
            dialog.show();
        }
    }

    /**
     * 用于Activity销毁时调用
     *
     * @param context Context，通常是Activity或Fragment的context
     */
    public void destroy(Context context) {
        // Dismisses first and then forgets the list. After this, stop does nothing for that
        // context until it is registered again.
        stop(context);
        map.remove(context);
    }

    /**
     * 用于上下文初始化时进行注册
     *
     * @param context Context，通常是Activity或Fragment的context
     */
    public void register(Context context) {
        if (!map.containsKey(context)) {
            map.put(context, new ArrayList<>());
        }
    }

    public void remove(Context context, Dialog dialog) {
        // A dialog that is still showing is left in the list, so it has to be dismissed before
        // remove takes effect.
        if (null == context || null == dialog || dialog.isShowing()) return;
        if (map.containsKey(context)) {
            List<Dialog> dialogs = map.get(context);
            dialogs.remove(dialog);
        }
    }

    public void replace(Context context, Dialog oldDialog, Dialog newDialog) {
        if (null == context || null == newDialog || newDialog.isShowing()) return;
        if (!map.containsKey(context)) {
            register(context);
        }
        List<Dialog> dialogs = map.get(context);
        // A null or unlisted oldDialog is simply not removed, and newDialog is appended either
        // way.
        if (dialogs.contains(oldDialog)) {
            dialogs.remove(oldDialog);
        }
        dialogs.add(newDialog);
    }

    public void replaceAndShow(Context context, Dialog oldDialog, Dialog newDialog) {
        replace(context, oldDialog, newDialog);
        if (null != newDialog) {
            newDialog.show();
        }
    }

    /**
     * 当前 Activity 位于栈顶且 StateProvider.isForeground() 为 false 时显示 dialog，isKeep 为 true 时同时加入管理队列
     *
     * @param context Context，通常是Activity或Fragment的context
     * @param dialog  Dialog
     */
    public void showIfActivityTop(Activity context, Dialog dialog, boolean isKeep) {
        if (null == context || null == dialog || dialog.isShowing()) return;
        LogUtils.e(TAG, "isForeground ? " + mProvider.isForeground());
        // Both conditions must hold; if either fails, the dialog is neither shown nor kept.
        if (ActivityStack.getInstance().peek() == context && !mProvider.isForeground()) {
            if (isKeep) {
                add(context, dialog);
            }
            dialog.show();
        }
    }

    /**
     * 关闭 context 下所有正在显示的 Dialog
     *
     * @param context Context，通常是Activity或Fragment的context
     */
    public void stop(Context context) {
        // Dismissed dialogs stay in the list until destroy, so a later stop skips them unless they
        // are showing again.
        if (null != context && map.containsKey(context)) {
            List<Dialog> dialogs = map.get(context);
            if (!dialogs.isEmpty()) {
                for (Dialog d : dialogs) {
                    if (d.isShowing()) {
                        d.dismiss();
                    }
                }
            }
        }
    }
}
