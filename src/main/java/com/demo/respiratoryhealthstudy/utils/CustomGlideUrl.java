/*
 * Lets Glide cache an image under a key the caller supplies instead of the key derived from its
 * URL. Only the three-argument constructor sets that key, and the other constructors keep
 * GlideUrl's default behaviour.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.misanix.common.log.LogUtils;

import java.net.URL;

public class CustomGlideUrl extends GlideUrl {
    private static final String TAG = CustomGlideUrl.class.getSimpleName();
    private String mKey;

    public CustomGlideUrl(URL url) {
        super(url);
    }

    public CustomGlideUrl(String url) {
        super(url);
    }

    public CustomGlideUrl(URL url, Headers headers) {
        super(url, headers);
    }

    public CustomGlideUrl(String url, Headers headers) {
        super(url, headers);
    }

    public CustomGlideUrl(String url, Headers headers, String extKey) {
        super(url, headers);
        mKey = extKey;
    }

    @Override
    public String getCacheKey() {
        LogUtils.d(TAG, "customKey: " + mKey);
        return mKey != null ? mKey : super.getCacheKey();
    }
}
