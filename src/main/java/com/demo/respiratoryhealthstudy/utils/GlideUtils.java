/*
 * Static wrappers over Glide: they clear its caches, or build an image request that sends custom
 * headers and a token, center-crops the image, rounds its corners and cross-fades it in.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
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
        // Glide expects this call on a background thread, unlike clearMemory, which it expects on
        // the main thread.
        Glide.get(context).clearDiskCache();
    }

    /**
     * 清除内存缓存
     *
     * @param context 上下文
     */
    public static void clearMemory(@NonNull Context context) {
        Glide.get(context).clearMemory();
    }

    // 显示图片
    public static RequestBuilder<Drawable> showHiImg(Context context,
                                          String imgUrl,
                                          int placeHolderRes,
                                          int errorRes,
                                          String token) {
        DrawableCrossFadeFactory glideUrl = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new GlideRoundTransform(context))
                .placeholder(placeHolderRes)
                .error(errorRes);
        LogUtils.i("showHiImg", "imgUrl=" + imgUrl);
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(new CustomGlideUrl(imgUrl, () -> {
                    Map<String, String> headers = new HashMap<>(0);
                    headers.put("Content-Type", "application/octet-stream");
                    return headers;
                }, token));
        requestBuilder.transition(DrawableTransitionOptions.with(glideUrl));
        // Nothing is loaded yet: the caller must still call into(...) on the returned builder. The
        // applied options crop first and then round the corners at the default 8 dp, showing
        // placeHolderRes while loading and errorRes on failure.
        return requestBuilder.centerCrop().apply(options);
    }
}
