/*
 * A single shared placeholder watch, created lazily by the holder class on the first getInstance
 * call; its adapt leaves the view untouched.
 */
package com.demo.respiratoryhealthstudy.model;

import android.widget.ImageView;

/**
 * 空手表
 */
public class NullWatch extends Watch {

    private NullWatch() {

    }

    @Override
    public void adapt(ImageView view) {

    }

    public static NullWatch getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final NullWatch INSTANCE = new NullWatch();
    }
}
