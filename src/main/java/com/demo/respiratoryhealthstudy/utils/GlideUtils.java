package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.b_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.load.r.d.i;
import com.bumptech.glide.load.r.f.c_2;
import com.bumptech.glide.o.f_2;
import com.bumptech.glide.o.k.a_2;
import com.misanix.common.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * glide 使用
 */

public class GlideUtils {

    private GlideUtils() {
    }

    /**
     * 清除Glide磁盘缓存
     */
    public static void clearDiskCache(@NonNull Context context) {
        b_2.d(context).b();
    }

    /**
     * 清除内存缓存
     *
     * @param context 上下文
     */
    public static void clearMemory(@NonNull Context context) {
        b_2.d(context).c();
    }

    // 显示图片
    public static h_2<Drawable> showHiImg(Context context,
                                          String imgUrl,
                                          int placeHolderRes,
                                          int errorRes,
                                          String token) {
        // glideUrl is handed to requestBuilder.A0 below.
        a_2 glideUrl = new a_2.a_3().b(true).a();
        f_2 options = new f_2()
                .g0(new i(), new GlideRoundTransform(context))
                .T(placeHolderRes)
                .j(errorRes);
        // Logs the full image URL.
        LogUtils.i("showHiImg", "imgUrl=" + imgUrl);
        h_2<Drawable> requestBuilder = b_2.v(context)
                .r(new CustomGlideUrl(imgUrl, () -> {
                    // The header map is rebuilt on every supplier call, with only a Content-Type
                    // of application/octet-stream.
                    Map<String, String> headers = new HashMap<>(0);
                    headers.put("Content-Type", "application/octet-stream");
                    return headers;
                }, token));
        requestBuilder.A0(c_2.f(glideUrl));
        return requestBuilder.h().a(options);
    }
}
