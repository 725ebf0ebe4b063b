package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * activity切换工具类
 */
public class ActivityUtils {
    /**
     * Extra key used by the Parcelable and Serializable overloads that take no key; the receiving
     * activity must read the payload under this same key.
     */
    public static final String BEAN = "bean";
    /**
     * Extra key for the Bundle. The receiver gets it with getBundleExtra(BUNDLE), not from the
     * intent's own extras.
     */
    public static final String BUNDLE = "bundle";


    /**
     * activity 切换by getting requests result
     *
     * @param activity    the activity
     * @param cls         the cls
     * @param requestCode requestCode
     */
    public static void switchForResult(Activity activity, Class<? extends Activity> cls, int requestCode) {
        // No FLAG_ACTIVITY_NEW_TASK is added here, unlike switchTo. With that flag the platform
        // cancels the result at once.
        Intent intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Switch points.activity 切换
     *
     * @param context the context
     * @param cls     the cls
     */
    public static void switchTo(Context context, Class<? extends Activity> cls) {
        // The flag is added even when context is an Activity, so the target may open in another
        // task if its task affinity differs.
        Intent intent = new Intent(context, cls);
        // 如果要在非Activity Context中启动一个Activity 必须加上这个标志
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Switch points. activity 切换
     *
     * @param context the context
     * @param cls     the cls
     * @param bundle  the bundle
     */
    public static void switchTo(Context context, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(BUNDLE, bundle);
        // 如果要在非Activity Context中启动一个Activity 必须加上这个标志
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Switch points. activity 切换 携带Parcelable 对象
     *
     * @param context   the context
     * @param cls       the cls
     * @param parcelable the parcelable
     */
    public static void switchTo(Context context, Class<? extends Activity> cls, Parcelable parcelable) {
        // An argument that is both Parcelable and Serializable makes the three-argument call
        // ambiguous at compile time; cast it to pick an overload.
        Intent intent = new Intent(context, cls);
        // Both this overload and the Serializable one write under BEAN. The receiver must use the
        // getter that matches the overload called.
        intent.putExtra(BEAN, parcelable);
        // 如果要在非Activity Context中启动一个Activity 必须加上这个标志
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 切换activity ，携带Parcelable 对象
     *
     * @param context     the context
     * @param key         intent 对象键
     * @param cls         the cls
     * @param parcelable the bean
     */
    public static void switchTo(Context context, String key, Class<? extends Activity> cls, Parcelable parcelable) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, parcelable);
        // 如果要在非Activity Context中启动一个Activity 必须加上这个标志
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Switch points. activity 切换 携带Serializable 对象
     *
     * @param context      the context
     * @param cls          the cls
     * @param serializable the Serializable
     */
    public static void switchTo(Context context, Class<? extends Activity> cls, Serializable serializable) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(BEAN, serializable);
        // 如果要在非Activity Context中启动一个Activity 必须加上这个标志
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 切换activity ，携带Serializable 对象
     *
     * @param context      the context
     * @param key          intent 对象键
     * @param cls          the cls
     * @param serializable the Serializable
     */
    public static void switchTo(Context context, String key, Class<? extends Activity> cls, Serializable serializable) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, serializable);
        // 如果要在非Activity Context中启动一个Activity必须加上这个标志
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
