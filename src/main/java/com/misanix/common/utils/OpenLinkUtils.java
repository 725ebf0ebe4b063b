/*
 * Opens other apps, a store page or a browser from a Context, and falls back to a toast, a log
 * line or a dialog when the target is missing. isAvailable scans the installed packages for an
 * exact name, and both jumpToApp overloads branch on it between starting the package's launch
 * intent and a fallback. jumpToAppByScheme builds a view URI whose healthType depends on the app
 * source and starts it when AppVersionUtils reports support; otherwise it shows a one-off dialog
 * whose button opens a store page or a browser. The openBrowser overloads check that some activity
 * resolves the intent before starting it.
 */
package com.misanix.common.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.misanix.common.R;
import com.misanix.common.log.LogUtils;
import com.obrora.extra.dialog.DialogFactory2;

import java.util.ArrayList;
import java.util.List;

public class OpenLinkUtils {
    @SuppressWarnings("unused")
    public static final int FROM_HEALTH_SPORT_SERVICE_PAGE = 1;
    @SuppressWarnings("unused")
    public static final int TO_JOIN_APNE_STUDY = 2;
    @SuppressWarnings("unused")
    public static final int TO_JOIN_HEART_STUDY = 4; // 心脏研究

    private static String mLogTag = "OpenLinkUtils";

    private OpenLinkUtils() {
    }

    /**
     * Package name of the target health app, used by jumpToHwHealth and by the store link in the
     * dialog.
     */
    private static final String HEALTH = "com.huawei.health";

    /**
     * 检查APP是否已安装
     */
    public static boolean isAvailable(Context ctx, String pkg) {
        // The whole package-name list is built before checking; a null result is treated as
        // nothing installed.
        List<PackageInfo> pInfo = ctx.getPackageManager().getInstalledPackages(0);
        List<String> pkgList = new ArrayList<>(0);
        if (pInfo != null) {
            for (PackageInfo aPInfo : pInfo) {
                String pName = aPInfo.packageName;
                pkgList.add(pName);
            }
        }
        return pkgList.contains(pkg);
    }

    /**
     * 启动方式;
     * 跳转存在
     */
    public static void jumpToApp(Context context, String appName) {
        if (isAvailable(context, appName)) {
            //有安装运动健康
            LogUtils.i(mLogTag, "要跳转到运动健康了");
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appName);
            context.startActivity(intent);
        } else {
            //没有安装运动健康
            Toast.makeText(context, R.string.huawei_health_is_not_install, Toast.LENGTH_LONG).show();
            LogUtils.w(mLogTag, "not install huawei health");
        }
    }

    public static void jumpToAppByScheme(Context context) {
        jumpToAppByScheme(context, null);
    }

    /**
     * 通过scheme跳转华为运动健康
     */
    public static void jumpToAppByScheme(final Context context, DialogInterface.OnDismissListener listener) {
        // Source 1 selects healthType 12, and any other source value selects 11, with the rest of
        // the URI the same.
        String uri = "";
        if (1 == AppApplicationUtils.getSource()) {
            uri = "huaweischeme://healthapp/basicHealth?healthType=12&from=hearthealth";
        } else {
            uri = "huaweischeme://healthapp/basicHealth?healthType=11&from=hearthealth";
        }

        LogUtils.i(mLogTag, "uri:" + uri);
        Intent intentH = new Intent(Intent.ACTION_VIEW);
        intentH.setData(Uri.parse(uri));

        // Availability here comes from AppVersionUtils, not from isAvailable.
        if (AppVersionUtils.isSportHealthSupport()) {
            //有安装运动健康
            context.startActivity(intentH);
        } else {
            // In this branch the context must be an Activity, since it is cast to reach the
            // fragment manager.
            Activity activity = (Activity) context;
            // The same tag is passed to show below, so while the dialog is attached a second call
            // finds it and shows nothing.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag("not_install_huawei_health");
            LogUtils.e(mLogTag, "GeneralDialogFactory == null ? " + (fragment == null));
            if (fragment == null) {
                DialogFactory2
                        .showSimpleDialogWithDismiss(context,
                                R.string.note,
                                R.string.not_install_huawei_health,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only this brand is sent to the store URI; other devices
                                        // get the fixed web URL through openBrowser, which toasts
                                        // when no browser resolves it.
                                        if ("HUAWEI".equals(Build.BRAND)) {
                                            Uri uri = Uri
                                                    .parse("market://details?id=" + HEALTH);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            try {
                                                // Catches the case where no app handles the store
                                                // URI, so the click does not crash.
                                                context.startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // 其他手机打开浏览器
                                            String url = "http://a.vmall.com/appdl/C10414141";
                                            openBrowser(context, url);
                                        }
                                    }
                                }, listener).show(activity.getFragmentManager(), "not_install_huawei_health");
            }
        }
    }

    public static void openBrowser(Context context, String url) {
        openBrowser(context, Uri.parse(url));
    }

    public static void openBrowser(Context context, Uri url) {
        Intent updateAppIntent = new Intent(Intent.ACTION_VIEW, url);
        // NEW_TASK lets callers pass a non-Activity context such as the application context.
        updateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolving first avoids ActivityNotFoundException; with no handler the user gets a short
        // toast instead.
        if (updateAppIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(updateAppIntent);
        } else {
            Toast.makeText(context, context.getString(R.string.device_not_done), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 启动方式;
     * 跳转存在
     */
    public static void jumpToApp(Context context, String appName, String launchId, String url) {
        // The third argument is shown as the toast text when the app is missing and url is null or
        // empty; a non-empty url opens through the browser overload that toasts on failure.
        if (isAvailable(context, appName)) {
            //已安装该应用
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appName);
            context.startActivity(intent);
        } else if (TextUtils.isEmpty(url)) {
            //未安装且无下载地址
            Toast.makeText(context, launchId, Toast.LENGTH_LONG).show();
        } else {
            openBrowser(context, Uri.parse(url), true);
        }
    }

    /**
     * 跳转华为运动健康
     */
    public static void jumpToHwHealth(Context context) {
        jumpToApp(context, HEALTH);
    }

    public static void openBrowser(Context context, Uri url, boolean isShow) {
        Intent updateAppIntent = new Intent(Intent.ACTION_VIEW, url);
        updateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (updateAppIntent.resolveActivity(context.getPackageManager()) != null) {
            LogUtils.i(mLogTag, "尝试用其他应用打开");
            context.startActivity(updateAppIntent);
        } else {
            // isShow only decides between a toast and a log line when nothing resolves the intent.
            if (isShow) {
                Toast.makeText(context, context.getString(R.string.device_not_done), Toast.LENGTH_SHORT).show();
            } else {
                LogUtils.i(mLogTag, "nothing");
            }
        }
    }
}
