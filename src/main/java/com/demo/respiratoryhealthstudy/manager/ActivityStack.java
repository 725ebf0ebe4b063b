/*
 * Tracks the app's open activities in one shared stack so they can be looked up, removed, or all
 * finished together on exit. Callers push an activity when it opens and remove it later. peek
 * gives the newest one, and finishAll finishes every tracked activity and empties the stack.
 * exitApp runs finishAll, then resets an application flag through AppApplicationUtils and flushes
 * the log. A separate static enabled flag is only stored and read here and does not affect the
 * stack.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.app.Activity;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.AppApplicationUtils;

import java.util.Stack;

public class ActivityStack {

    /**
     * Marked volatile so the double-checked lock in getInstance cannot hand another thread a
     * reference to a half-built instance.
     */
    private static volatile ActivityStack instance;
    private static boolean enabled;
    /**
     * The field is static but is created in the private constructor, so it exists only after
     * getInstance has run once.
     */
    private static Stack<Activity> activities;

    private ActivityStack() {
        activities = new Stack<>();
    }

    /**
     * Double check 创建单例对象
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ActivityStack.enabled = enabled;
    }

    public void push(Activity activity) {activities.add(activity);}

    public Activity peek() {
        // Returns null on an empty stack, because Stack.peek would throw EmptyStackException.
        if (activities.isEmpty()) {
            return null;
        }
        return activities.peek();//返回此堆栈顶部的对象，而不从堆栈中删除它
    }

    /**
     * 正常退出 exitApp
     */
    public void exitApp(){
        finishAll();
        AppApplicationUtils.setIsHuaWeiHealthIntent(false);
        LogUtils.flushXlog(true);
    }

    /**
     * activity 移出堆栈
     */
    public void remove(Activity activity) {
        if (null != activity) {
            activities.remove(activity);
        }
    }

    /**
     * 结束所有activity
     */
    public void finishAll() {
        LogUtils.i("ActivityManager", "ActivityManager->finishAllActivity");
        if (activities != null && !activities.isEmpty()) {
            for (Activity activity : activities) {
                if (null != activity) {
                    activity.finish();
                }
            }
            // The stack is cleared once after the loop rather than per element, since removing
            // entries while iterating would throw ConcurrentModificationException.
            activities.clear();
        }
    }
}
