package com.demo.respiratoryhealthstudy.utils;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 防止重复点击的过滤工具.
 */
public final class MultiClickFilter {
    /**
     * Milliseconds. A repeat on the same view or position within this gap is filtered.
     */
    private static final int DOUBLE_CLICK_INTERVAL = 500;

    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile MultiClickFilter instance;

    /**
     * 记录上次点击时的系统毫秒值.
     */
    private long mClickMoment;

    /**
     * 用于记录点击位置(Position).
     */
    private int mClickPosition = -1;

    /**
     * 记录上次点击的View.
     */
    private WeakReference<View> mWeakView;

    /**
     * 构造函数.
     */
    private MultiClickFilter() {
    }

    /**
     * 系统当前时间的毫秒值.
     *
     * @return 系统时间
     */
    private static long currTime() {
        return System.currentTimeMillis();
    }

    /**
     * 获取唯一实例.
     *
     * @return multiClickFilter
     */
    public static MultiClickFilter getInstance() {
        if (null == instance) {
            synchronized (MultiClickFilter.class) {
                if (null == instance) {
                    instance = new MultiClickFilter();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否产生一个新的点击事件.
     *
     * @param view  触发Click的Android视图组件
     * @param clickPos 用于记录点击位置(Position<br>
     */
    private boolean isNewClickEvent(View view, int clickPos) {
        // A click is new if the view or position differs, or if more than 500 ms have passed.
        if (newView(view)) {
            return true;
        }
        if (newPosition(clickPos)) {
            return true;
        }
        if (validClickInterval()) {
            return true;
        }
        return false;
    }

    /**
     * limited private method.
     *
     * @param view provide by parent.
     */
    private void newClickEvent(View view) {
        newClickEvent(view, -1);
    }

    /**
     * 判断是否为新的Position.
     *
     * @param clickPos 点击位置(Position)<br>默认值(-1)<br>仅根据毫秒值做判断
     * @return isNewPosition
     */
    private boolean newPosition(int clickPos) {
        // A position counts as new only when it differs from the stored one. The view-only path always
        // stores -1.
        return mClickPosition != clickPos;
    }

    /**
     * 判断是否为点击新的View.
     *
     * @param view 触发Click的Android视图组件
     * @return isNewView
     */
    private boolean newView(View view) {
        // Only a weak reference is held, so a view that has been collected counts as new.
        return (mWeakView == null) || (mWeakView.get() == null) || (mWeakView.get() != view);
    }

    /**
     * 记录点击位置.
     *
     * @param clickPos 点击位置(Position)
     */
    private void setClickPosition(int clickPos) {
        mClickPosition = clickPos;
    }

    /**
     * 更新毫秒计数.
     */
    private void updateClickMoment() {
        mClickMoment = currTime();
    }

    /**
     * 距上次点击是否已超过双击间隔.
     *
     * @return validInterval
     */
    private boolean validClickInterval() {
        long interval = currTime() - mClickMoment;
        return interval > DOUBLE_CLICK_INTERVAL;
    }

    /**
     * 不计算Position.
     *
     * @param view 触发Click的Android视图组件
     * @return 是否滤除
     */
    public boolean mayFilter(View view) {
        // A new view resets the position to -1. For the same view, the time is refreshed even when
        // a click is filtered, so steady clicks less than 500 ms apart keep being dropped.
        if (newView(view)) {
            newClickEvent(view);
            return false;
        }
        boolean valid = validClickInterval();
        updateClickMoment();
        return !valid;
    }

    /**
     * 不计算View.
     *
     * @param clickPos 触发Click的Position
     * @return 是否滤除
     */
    public boolean mayFilter(int clickPos) {
        if (newPosition(clickPos)) {
            // Clears the stored view, so the next mayFilter(View) treats any view as new.
            newClickEvent(clickPos);
            return false;
        }
        boolean valid = validClickInterval();
        updateClickMoment();
        return !valid;
    }

    /**
     * 重复点击过滤.
     *
     * @param view     触发Click的Android视图组件
     * @param clickPos 用于记录点击位置(Position)<br>默认(-1)按普通的毫秒值防滥点处理
     * @return 是否滤除
     */
    public boolean mayFilter(View view, int clickPos) {
        if (isNewClickEvent(view, clickPos)) {
            newClickEvent(view, clickPos);
            return false;
        }
        // The moment is refreshed on filtered clicks too, so the 500 ms gap counts from the latest
        // attempt.
        updateClickMoment();
        return true;
    }

    /**
     * limited private method.
     *
     * @param clickPos provide by parent.
     */
    private void newClickEvent(int clickPos) {
        newClickEvent(null, clickPos);
    }

    /**
     * limited private method.
     *
     * @param view     provide by parent.
     * @param clickPos provide by parent.
     */
    private void newClickEvent(View view, int clickPos) {
        if (view == null) {
            mWeakView = null;
        } else {
            mWeakView = new WeakReference<>(view);
        }
        setClickPosition(clickPos);
        updateClickMoment();
    }
}
