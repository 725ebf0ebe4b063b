/*
 * WebView whose constructors all route the given context through createCompatContext. On API 21
 * and 22 the view is therefore built on a context carrying a fresh, empty Configuration, while on
 * other versions the context is passed through unchanged.
 */
package com.demo.respiratoryhealthstudy.discover.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 兼容棒棒糖:(5.0-5.1)bug
 */
public class LollipopFixedWebView extends WebView
{
    public LollipopFixedWebView(Context context)
    {
        super(createCompatContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs)
    {
        super(createCompatContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(createCompatContext(context), attrs, defStyle);
    }

    public static Context createCompatContext(Context context)
    {
        // The range covers LOLLIPOP (21) and LOLLIPOP_MR1 (22); M is 23 and is excluded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            //提供一个空 Configuration 将 WebView 和宿主分隔开
            context = context.createConfigurationContext(new Configuration());
        }

        return context;
    }
}
