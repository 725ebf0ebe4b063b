/*
 * Suppresses repeated clicks through one shared instance that remembers the last clicked view
 * (held weakly), the last position and the time of the last click. Each mayFilter overload returns
 * false and records the click when it differs from the stored one. Otherwise it refreshes the
 * stored time and returns whether the click came within the interval. Because a suppressed click
 * also refreshes the time, steady tapping stays filtered: same-view clicks at 0, 300 and 700 ms
 * give false, true, true, since each gap is under 500 ms.
 */
package com.misanix.common.utils;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * - 多击过滤器
 * - 防抖动
 */

public final class MultiClickFilter {

    /**
     * Milliseconds; a gap of exactly 500 still counts as a repeat because validClickInterval uses
     * a strict greater-than.
     */
    private static final int DOUBLE_CLICK_INTERVAL = 500;
    private static MultiClickFilter instance;

    public static synchronized MultiClickFilter getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private WeakReference<View> mWeakView;
    /**
     * -1 is stored for clicks that carry no position.
     */
    private int mClickPosition = -1;
    private long mClickMoment;

    private static class SingleInstanceHolder {
        private static final MultiClickFilter INSTANCE = new MultiClickFilter();
    }

    private MultiClickFilter() {
    }

    private static long currTime() {
        return System.currentTimeMillis();
    }

    private void newClickEvent(int position) {
        newClickEvent(null, position);
    }

    private void newClickEvent(View view) {
        newClickEvent(view, -1);
    }

    /**
     * Replaces all three fields together, so a position-only click forgets the view and a
     * view-only click resets the position to -1.
     */
    private void newClickEvent(View view, int position) {

        if (view == null) {
            mWeakView = null;
        } else {
            mWeakView = new WeakReference<>(view);
        }
        setClickPosition(position);
        updateClickMoment();
    }

    private boolean newView(View view) {
        // Compares by identity; a collected referent counts as new, so a re-created view never
        // matches.
        return mWeakView == null || mWeakView.get() == null || mWeakView.get() != view;
    }

    private boolean newPosition(int position) {
        // A position counts as new only when it differs from the stored one. View-only clicks
        // store -1.
        return mClickPosition != position;
    }

    private void setClickPosition(int position) {
        this.mClickPosition = position;
    }

    private void updateClickMoment() {
        mClickMoment = currTime();
    }

    private boolean validClickInterval() {
        return currTime() - mClickMoment > DOUBLE_CLICK_INTERVAL;
    }

    /**
     * Any one of a new view, a new position or an elapsed interval makes the click new, so it is
     * filtered only when both view and position match and the gap is within 500 ms.
     */
    private boolean isNewClickEvent(View view, int position) {
        if (newView(view)) {
            return true;
        }
        if (newPosition(position)) {
            return true;
        }
        if (validClickInterval()) {
            return true;
        }
        return false;
    }

    public boolean mayFilter(View clickedView, int position) {

        // 分为两步：
        // 1. 判断是否新点击事件（含时间间隔检查），是，则将事件保存，并返回false
        // 2. 不是新事件，刷新 mClickMoment 并过滤

        // 片段1：判断是否新点击事件，是，则将事件保存，并返回false
        if (isNewClickEvent(clickedView, position)) {
            newClickEvent(clickedView, position);
            return false;
        }

        // Refreshing here extends the quiet window from the latest suppressed click.
        updateClickMoment();
        return true;
    }


    /**
     * - 是否过滤更新操作
     */
    public boolean mayFilter(View clickedView) {

        // 分为三步：
        // 1. 判断是否新点击事件，是，则将事件保存，并返回false
        // 2. 不是新事件，检查时间间隔判断是否过滤
        // 3. 刷新 mClickMoment

        // 片段1：判断是否新点击事件，是，则将事件保存，并返回false
        if (newView(clickedView)) {
            // Stores the view with position -1, so a following position check treats any other
            // position as new.
            newClickEvent(clickedView);
            return false;
        }

        // 片段2：不是新事件，检查时间间隔判断是否过滤
        boolean isActionMultiClick = !validClickInterval();

        // 片段3：刷新 mClickMoment
        updateClickMoment();
        return isActionMultiClick;
    }

    public boolean mayFilter(int position) {

        // 分为三步：
        // 1. 判断是否新点击事件，是，则将事件保存，并返回false
        // 2. 不是新事件，检查时间间隔判断是否过滤
        // 3. 刷新 mClickMoment

        // 片段1：判断是否新点击事件，是，则将事件保存，并返回false
        if (newPosition(position)) {
            newClickEvent(position);
            return false;
        }

        // 片段2：不是新事件，检查时间间隔判断是否过滤
        boolean isActionMultiClick = !validClickInterval();

        // 片段3：刷新 mClickMoment
        updateClickMoment();
        return isActionMultiClick;
    }
}
