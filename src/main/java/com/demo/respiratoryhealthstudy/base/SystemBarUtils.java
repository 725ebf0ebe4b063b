/*
 * Reads system bar sizes from framework dimension resources, detects a visible navigation bar by
 * scanning the decor view for its background child, and can shift a view's layout parameters by
 * the bar height. adjustForNavigationBar defers its work to the UI handler, then combines
 * hasNavigationBar and getNavigationBarHeight before handing the params to a caller-supplied
 * adjuster.
 */
package com.demo.respiratoryhealthstudy.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;

/**
 * <p> 描述：系统栏相关的工具类 </p>
 */
public abstract class SystemBarUtils {
    /**
     * 虚拟导航栏存在时，按导航栏高度调整视图的布局参数
     *
     * @param activity
     * @param topView  需要调整的视图
     * @param adjuster 布局参数调整方式
     */
    public static <T extends ViewGroup.LayoutParams> void adjustForNavigationBar(Activity activity, View topView,
                                                                                 LayoutParamsAdjuster<T> adjuster) {
        // The cast of params to T is unchecked, so the adjuster's type must match the view's
        // actual params class, or a ClassCastException surfaces inside this posted task.
        HandlerUtils.getInstance().ui(null).post(() -> {
            boolean navigationBarExist = hasNavigationBar(activity);
            LogUtils.e("isNavigationBarExist -> " + navigationBarExist);
            if (navigationBarExist) {
                ViewGroup.LayoutParams params = topView.getLayoutParams();
                adjuster.adjust((T) params, getNavigationBarHeight(activity));
                // Setting the same params object back is what triggers a relayout with the
                // adjusted values.
                topView.setLayoutParams(params);
            }
        });
    }

    /**
     * 获取虚拟导航栏高度
     *
     * @param activity
     * @return 获取虚拟导航栏高度(显示虚拟导航栏显示的前提下)
     */
    public static int getNavigationBarHeight(Activity activity) {
        int result = 0;
        int id = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // Only the existence of the config_showNavigationBar resource is tested, not its value;
        // when it is absent the height is 0.
        if (id != 0) {
            int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * 获取状态栏高度
     *
     * @param activity
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // If the dimension is not defined, the id is 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return activity.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 判断导航栏是否显示
     */
    public static boolean hasNavigationBar(@NonNull Activity activity) {
        boolean hasNavigationBar = false;
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();

                // Children without an id (-1, View.NO_ID) are skipped because getResourceEntryName
                // throws for ids it cannot resolve.
                if (vp.getChildAt(i).getId() != -1) {
                    String resourceExtryName = activity.getResources().getResourceEntryName(vp.getChildAt(i).getId());
                    String navigationBarBackgroundName = "navigationBarBackground";
                    if (navigationBarBackgroundName.equals(resourceExtryName)) {
                        hasNavigationBar = true;
                        break;
                    }
                }

            }
        }
        return hasNavigationBar;
    }

    static public void setKeepScreenOn(Activity activity, boolean isKeep) {
        if (isKeep) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Callback that edits the given params in place; for example, adding a navigationBarHeight of
     * 126 to a bottom margin of 16 gives 142 px.
     */
    public interface LayoutParamsAdjuster<T extends ViewGroup.LayoutParams> {
        void adjust(T lp, int navigationBarHeight);
    }
}
