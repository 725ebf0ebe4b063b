/*
 * Extends LottieAnimationView and overrides playAnimation() and onVisibilityChanged() by reading
 * and calling private members of LottieAnimationView through reflection. Lookups use
 * MyLottieAnimationView.class.getSuperclass(), so they always target LottieAnimationView, even
 * from a further subclass, and depend on it declaring the exact member names used here. When a
 * member is missing or inaccessible, each method falls back to the superclass implementation.
 */
package com.demo.respiratoryhealthstudy.measure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Accesses private members of LottieAnimationView through reflection.
 */
public class MyLottieAnimationView extends LottieAnimationView {


    public MyLottieAnimationView(Context context) {
        super(context);
    }

    public MyLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The field and the method are looked up by name on the direct superclass. A missing name or a
     * failed invoke falls back to super.playAnimation().
     */
    @Override
    @MainThread
    public void playAnimation() {
        Class<? super MyLottieAnimationView> superclass = MyLottieAnimationView.class.getSuperclass();
        try {
            Field lottieDrawable = superclass.getDeclaredField("lottieDrawable");
            lottieDrawable.setAccessible(true);
            LottieDrawable drawable = ( LottieDrawable ) lottieDrawable.get(this);
            Method enableOrDisableHardwareLayer = superclass.getDeclaredMethod("enableOrDisableHardwareLayer");
            enableOrDisableHardwareLayer.setAccessible(true);
            // A null lottieDrawable would throw NullPointerException here, which the catch does
            // not cover. If invoke() fails after this line, super.playAnimation() still runs in
            // the catch, after the drawable was already started.
            drawable.playAnimation();
            enableOrDisableHardwareLayer.invoke(this);
        } catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
            super.playAnimation();
        }
    }


    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // All three flags are read before any decision, so one missing field sends control
        // straight to super.onVisibilityChanged() with nothing changed.
        Class<? super MyLottieAnimationView> superclass = MyLottieAnimationView.class.getSuperclass();
        try {
            Field isInitialized = superclass.getDeclaredField("isInitialized");
            isInitialized.setAccessible(true);
            boolean initialized = isInitialized.getBoolean(this);
            Field wasAnimatingWhenNotShown = superclass.getDeclaredField("wasAnimatingWhenNotShown");
            wasAnimatingWhenNotShown.setAccessible(true);
            boolean notShown = wasAnimatingWhenNotShown.getBoolean(this);
            Field playAnimationWhenShown = superclass.getDeclaredField("playAnimationWhenShown");
            playAnimationWhenShown.setAccessible(true);
            boolean playAnimationWhenShown1 = playAnimationWhenShown.getBoolean(this);
            // Acts only once initialized and shown: it calls resumeAnimation() if wasAnimatingWhenNotShown is
            // set, else playAnimation() if playAnimationWhenShown is set. Both flags are then cleared, so a
            // later visibility change while shown does nothing.
            if (initialized) {
                // isShown() is checked instead of the visibility argument, so a view hidden by an
                // ancestor does not restart. The superclass method is called only in the catch.
                if (isShown()) {
                    if (notShown) {
                        resumeAnimation();
                    } else if (playAnimationWhenShown1) {
                        // This goes through the reflective playAnimation() override above.
                        playAnimation();
                    }
                    wasAnimatingWhenNotShown.setBoolean(this, false);
                    playAnimationWhenShown.setBoolean(this, false);
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            super.onVisibilityChanged(changedView, visibility);
        }
    }
}
