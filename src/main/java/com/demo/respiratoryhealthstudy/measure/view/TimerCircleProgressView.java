/*
 * Runs a one-second RxJava tick sequence and animates the inherited ring on each tick. The outer
 * view holds the shared configuration: total time, mode, state and callback. The inner controller
 * owns the subscription, the remaining time and the per-tick animators, and both sides read and
 * write `state`. The required call order is setMaxTime and setTimerCallback (each sets state -1),
 * then prepare (builds the ticker, state 0), then startTimer. pause and resetProgress stop
 * ticking. Progress is measured in milliseconds, and each tick animates 1000 units down in
 * countdown mode or up otherwise.
 */
package com.demo.respiratoryhealthstudy.measure.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.misanix.common.log.LogUtils;

import java.util.concurrent.TimeUnit;

public class TimerCircleProgressView extends CircleProgressView {

    private static final String TAG = TimerCircleProgressView.class.getSimpleName();

    /**
     * Default controller; setViewTimer can replace it, and the outer setters forward to whichever
     * controller is current.
     */
    private TimerController viewTimer = new TimerControllerImpl();
    private TimerCallback callback;

    /**
     * Milliseconds. Until it is positive, initTimer builds no ticker.
     */
    private long maxTime = -1;//计时器总共需要的时间
    private boolean countDown = false;//是否为倒计时模式
    /**
     * Besides the listed values, -1 follows any configuration change or resetProgress, and 4
     * follows a ticker error; start proceeds only from 0.
     */
    private int state = 0;//0  准备  1 正在执行    2 结束  3 中断
    public TimerCircleProgressView(Context context) {
        super(context);
    }

    public TimerCircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerCircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getState() {
        return state;
    }

    /**
     * 获取计时器控制
     * @return {@link TimerController}
     */
    public TimerController getViewTimer() {
        return viewTimer;
    }


    public interface TimerController{
        void initTimer();
        void setMaxTime(long maxTime);
        void setCallback(TimerCallback callback);
        void reset();

        void cancel();
        void start();
    }

    /**
     * Non-static so it can read the outer callback, maxTime and countDown, and change the outer
     * state.
     */
    class TimerControllerImpl implements TimerController{
        private Observable<Long> ticker;
        private Disposable disposable;
        /**
         * Whole seconds only: 4500 ms gives 4 ticks that animate, and the leftover 500 is covered
         * by the final snap to 0 or 100 percent.
         */
        private int maxSeconds;
        private boolean hasPauseCallback = false;
        private TimerTickCallback pauseCallback;
        private LinearInterpolator interpolator;

        /**
         * Milliseconds still to report, reset to maxTime by initTimer and reset.
         */
        private long remainingTime;

        @Override
        public void initTimer() {
            // Needs setTimerCallback and setMaxTime first. interval starts at once and emits
            // 0,1,2…; take(maxSeconds + 1) stops after maxSeconds, e.g. 0..3 for 3000 ms.
            if(callback!=null && maxTime > 0){
                remainingTime = maxTime;

                if(interpolator == null){
                    interpolator = new LinearInterpolator();
                }
                //创建计时器
                ticker = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(maxSeconds + 1) //结束时会通知一次，所以接收的次数+1
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        }

        @Override
        public void setMaxTime(long maxTime) {
            // The ring's maximum is the total milliseconds, so each 1000-unit animation step
            // equals one second. The cast happens before dividing by 1000.
            setMax((int)maxTime);
            maxSeconds = (int) maxTime / 1000;
        }

        @Override
        public void setCallback(TimerCallback callback) {
            // Only the per-second hook is kept here; the plain callback is read from the outer
            // field, which setTimerCallback assigns before calling this.
            if(callback instanceof TimerTickCallback){
                this.hasPauseCallback = true;
                this.pauseCallback = (TimerTickCallback) callback;
            }
        }

        @Override
        public void cancel() {
            // Acts only while running, and reports a pause through onRunStateChanged(true).
            if(state==1 && disposable != null && !disposable.isDisposed()){
                disposable.dispose();
                callback.onRunStateChanged(true);
            }
        }

        @Override
        public void reset() {
            // Leaves state and ring untouched; resetProgress handles those.
            if(disposable != null && !disposable.isDisposed()){
                disposable.dispose();
            }
            disposable = null;
            this.remainingTime = maxTime;
        }

        @Override
        public void start() {
            // Blocks a second subscription while running and any start that is not preceded by
            // prepare.
            if(state!=0){
                return;
            }
            ticker.subscribe(new Observer<Long>() {

                @Override
                public void onSubscribe(Disposable d) {
                    // Stored so that cancel and reset can stop later ticks.
                    disposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    // Reported before decrementing, so 3000 ms yields 3000, 2000, 1000, 0 over
                    // ticks 0..3.
                    callback.onTimeChanged(remainingTime);
                    remainingTime -= 1000;

                    if(hasPauseCallback){//有每秒的回调
                        pauseCallback.onSecondTick();
                    }

                    // When maxTime is under 1000 ms, maxSeconds is 0, so the only tick returns
                    // here and no finishing listener is attached.
                    if(aLong >= maxSeconds){//结束的时候会多回调一次，修改进度会出现两次动画，进度条可能会抖动一下
                        return;
                    }

                    int currentProgress = getCurrentProgress();
                    // ObjectAnimator drives the "currentProgress" property through its setter on
                    // this view, from the current value to one second further.
                    ObjectAnimator animator = ObjectAnimator.ofInt(TimerCircleProgressView.this, "currentProgress", currentProgress ,countDown? currentProgress - 1000 : currentProgress + 1000);
                    animator.setDuration(1000);
                    animator.setInterpolator(interpolator);

                    // The last animating tick finishes the run once its animation ends rather than
                    // at tick time, so the ring has visibly arrived first.
                    if(aLong == maxSeconds - 1) {
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                callback.onRunStateChanged(false);
                                // Set on the main thread from the animation callback, after the
                                // listener has been told the run stopped unpaused.
                                state = 2;
                                if(countDown){
                                    zeroPercent();
                                }else{
                                    fullPercent();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                    animator.start();
                }

                // Skips the call when the ring is already empty.
                private void zeroPercent(){
                    if(getPercent() > 0){
                        setPercent(0);
                    }
                }

                private void fullPercent(){
                    if(getPercent() < 100){
                        setPercent(100);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Puts state outside 0..3, so start refuses until prepare sets 0 again.
                    state = 4;
                }

                @Override
                public void onComplete() {
                }

            });

        }
    }

    //重置时间与圆环进度
    public void resetProgress(){
        LogUtils.e(TAG, "reset");
        // Forces a new prepare before start will subscribe again.
        state = -1;
        viewTimer.reset();
        // Countdown rings restart full, count-up rings empty.
        if(countDown){
            setPercent(100);
        }else{
            setPercent(0);
        }
    }

    public void prepare(){
        // Rebuilds the ticker and remainingTime from the current maxTime and callback before
        // allowing start.
        viewTimer.initTimer();
        state = 0;
    }

    public void startTimer() {
        viewTimer.start();
        // Set after start returns; start itself checked for 0.
        state = 1;
    }

    public void pause(){
        // cancel runs while state is still 1, which it requires; setting 3 afterwards makes a
        // repeated pause do nothing.
        viewTimer.cancel();
        state = 3;
    }

    /**
     * 设置计时控制
     * @param viewTimer 计时控制器
     */
    public void setViewTimer(TimerController viewTimer) {
        // A replacement controller receives no earlier max time or callback, so set it before
        // setMaxTime and setTimerCallback.
        this.viewTimer = viewTimer;
    }


    /**
     * 设置最大时间
     * @param maxTime 总需要的时间，单位：毫秒
     */
    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
        // Any change needs prepare again before starting.
        this.state = -1;
        viewTimer.setMaxTime(maxTime);
    }

    /**
     * 设置计时类型
     * @param type 0 计时模式   1 倒计时模式
     */
    public void setMode(@IntRange(from = 0, to = 1) int type) {
        // Count-up mode leaves the current ring percent as it is.
        countDown = type == 1;
        if(countDown){
            setPercent(100);
        }
    }

    @Deprecated
    public void setTime(long time) {
        setMaxTime(time);
    }

    /**
     * 获取计时结果器监听
     *
     * @param callback 回调监听，当中实现了{@link TimerTickCallback}表示需要在每秒间隔回调
     */
    public void setTimerCallback(TimerCallback callback) {
        // Must precede prepare, since initTimer builds nothing without a callback.
        this.callback = callback;
        state = -1;
        viewTimer.setCallback(callback);
    }






    /**
     * 计时变化回调
     */
    public interface TimerCallback{
        /**
         * 计时器变化回调
         * @param time 时间，单位：毫秒
         */
        void onTimeChanged(long time);

        /**
         * 正在执行改变回调
         * @param isPause 是否暂停，true：表示暂停
         */
        void  onRunStateChanged(boolean isPause);
    }

    /**
     * 每秒回调接口
     */
    public interface TimerTickCallback extends TimerCallback{

        /**
         * 过了这么多秒
         */
        void onSecondTick();
    }
}
