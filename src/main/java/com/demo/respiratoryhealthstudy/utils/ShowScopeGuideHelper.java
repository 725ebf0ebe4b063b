/*
 * Lazily created singleton that shows a full-screen guide dialog built from guide_layout_scope,
 * using the persisted scope_guide flag in StateHelper to decide whether it is still needed. The
 * one-argument overload sets that flag and requests device authorisation when the dialog closes.
 * If the flag is already set, it goes straight to DevicesManager instead. The two-argument
 * overload hands both paths to a caller-supplied dismiss listener and never sets the flag itself.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.demo.respiratoryhealthstudy.manager.DevicesManager;
import com.demo.respiratoryhealthstudy.mine.view.GuideDialog;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

public class ShowScopeGuideHelper {

    private static final String TAG = "ShowScopeGuideHelper";
    /**
     * volatile, so the double-checked read in getInstance sees a fully constructed instance
     * written by another thread.
     */
    private static volatile ShowScopeGuideHelper mHelper;

    private ShowScopeGuideHelper(){}

    /**
     * Double-checked locking under the BlurBGUtil.class lock. The inner null test stops two
     * threads that both saw null from creating two instances. Every call after the first logs a
     * warning.
     */
    public static ShowScopeGuideHelper getInstance(){
        if(mHelper == null){
            synchronized (BlurBGUtil.class){
                if(mHelper == null) {
                    mHelper = new ShowScopeGuideHelper();
                }else{
                    LogUtils.w(TAG, "ShowScopeGuideHelper is not null");
                }
            }
        }else{
            LogUtils.w(TAG, "ShowScopeGuideHelper is not null");
        }
        return mHelper;
    }

    /**
     * When the guide was already seen, this shows DevicesManager's guide and requests
     * authorisation immediately. Otherwise requestAuth waits for the dismiss listener, so the
     * dialog is seen first.
     */
    public void showGuideView(Activity activity) {
        if (StateHelper.hasScopeGuide()) {
            DevicesManager.getInstance().showGuide(activity);
            DevicesManager.getInstance().requestAuth();
        } else {
            GuideDialog guideDialog = new GuideDialog(activity);
            guideDialog.create();
            guideDialog.show();
            AppUtils.setDialogTransparent(guideDialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.guide_layout_scope, null, false);
            //设置状态栏为白色字
            AppUtils.setStatusBarLight(activity, R.color.alpha_bg_guide_1);
            guideDialog.setContentView(view);
            guideDialog.setCancelable(true);
            guideDialog.setCanceledOnTouchOutside(true);
            RelativeLayout mRLAll = view.findViewById(R.id.rl_guide_all);
            // Tapping the root layout, pressing back, or touching outside all close the dialog.
            // Each of these paths runs the dismiss listener.
            mRLAll.setOnClickListener(v -> guideDialog.dismiss());
            guideDialog.setOnDismissListener(dialog -> {
                AppUtils.setStatusBarLight(activity, com.study.wearlink.R.color.bg_white);
                DevicesManager.getInstance().requestAuth();
                // Setting the flag on dismiss means later calls take the first branch, so this
                // dialog appears once per stored preference state.
                StateHelper.setHasScopeGuideState();
            });
        }
    }

    public void showGuideView(Activity activity, DialogInterface.OnDismissListener listener) {
        LogUtils.e("showGuideView");
        // When the guide was already seen, the listener runs at once with a null dialog, so
        // listeners must not dereference their argument. This overload never calls
        // setHasScopeGuideState; that is left to the caller.
        if (StateHelper.hasScopeGuide()) {
            listener.onDismiss(null);
        } else {
            GuideDialog guideDialog = new GuideDialog(activity);
            guideDialog.create();
            guideDialog.show();
            AppUtils.setDialogTransparent(guideDialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.guide_layout_scope, null, false);
            //设置状态栏为白色字
            AppUtils.setStatusBarLight(activity, R.color.alpha_bg_guide_1);
            guideDialog.setContentView(view);
            guideDialog.setCancelable(true);
            guideDialog.setCanceledOnTouchOutside(true);
            RelativeLayout mRLAll = view.findViewById(R.id.rl_guide_all);
            mRLAll.setOnClickListener(v -> guideDialog.dismiss());
            guideDialog.setOnDismissListener(listener);
        }
    }
}
