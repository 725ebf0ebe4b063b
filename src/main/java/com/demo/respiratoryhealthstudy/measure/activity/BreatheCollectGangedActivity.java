/*
 * Runs the breathing-capture step of a measurement tied to a connected wearable. It reads the
 * measurement data from the launching intent, shows the device connection fragment, and hands a
 * subclass-built file logger to a subclass-built presenter. The inner countdown controller drives
 * the circular progress view. It animates the percent from 0 to 100 and emits one tick per second
 * on a background scheduler, which feeds onSecondTick and then onRunStateChanged. The presenter
 * answers through the MeasureView callbacks: a finished measurement moves on to the physiological
 * collection screen, a finished cancel closes this screen, and a device disconnect cancels the
 * presenter and opens the error screen.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.demo.respiratoryhealthstudy.base.SystemBarUtils;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityBreatheCollectBinding;
import com.demo.respiratoryhealthstudy.measure.error.FileLogger;
import com.demo.respiratoryhealthstudy.measure.error.MeasureErrors;
import com.demo.respiratoryhealthstudy.measure.error.RestartTypes;
import com.demo.respiratoryhealthstudy.measure.fragment.SmartDeviceConnectFragment;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.presenter.MeasurePresenter;
import com.demo.respiratoryhealthstudy.measure.presenter.MeasureView;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply the presenter and the data logger, and initData builds both once. Back and
 * navigation presses call presenter.cancel with no null check, so they rely on initData having got
 * past its validation.
 */
public abstract class BreatheCollectGangedActivity<P extends MeasurePresenter>
        extends ToolbarDataBindingActivity<ActivityBreatheCollectBinding>
        implements MeasureView, TimerCircleProgressView.TimerTickCallback {

    
    /**
     * Length of one capture in seconds. It sets the max time passed to the view and the number of
     * ticks the controller emits, so 15 gives ticks 1 to 15.
     */
    private int timeLimitSeconds = 15;
    /**
     * Countdown shown to the user, in milliseconds. Each tick subtracts 1000, so 15000 shows 14
     * after the first tick and 0 after the fifteenth.
     */
    private long remainingMillis = timeLimitSeconds*1000;

    protected String deviceName;

    /**
     * Stays null when initData finishes early on bad measurement data, which is why the disconnect
     * and destroy paths check it.
     */
    protected P presenter;

    private SmartDeviceConnectFragment deviceFragment;

    /**
     * Listens for wearable state once initData registers it; only the disconnect case acts.
     */
    private DeviceStateReceiver deviceStateReceiver = new DeviceStateReceiver() {
        @Override
        public void onDeviceConnect(Device device) {

        }

        @Override
        public void onDeviceConnectFail(Device device) {

        }

        @Override
        public void onDeviceDisconnect(Device device) {
            LogUtils.e(simpleName,"DeviceStateReceiver.disconnect");
            // The cancel, error-screen launch and finish are posted to the work handler from
            // HandlerUtils. The cancel passes false here, unlike the true passed from back and
            // navigation presses.
            HandlerUtils.getInstance().work(null).post(() -> {
                if (presenter != null) {
                    presenter.cancel(false);
                }
                // measureParams is forwarded so the error screen receives the same measurement
                // data.
                MeasureErrorActivity.launch(BreatheCollectGangedActivity.this, MeasureErrors.deviceDisconnected(), measureParams);
                finish();
            });
        }
    };

    protected FileLogger dataLogger;

    protected MeasureData measureParams;

    protected int restartType;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.measure_guide_tip_1);
    }

    @Override
    protected boolean useCustomLayout() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_breathe_collect;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Order matters: measureParams is validated first. On failure the method toasts and finishes
     * before the receiver is registered or the presenter is created, so those steps never run.
     */
    @Override
    public void initData(Intent intent) {
        measureParams = MeasureData.unboxing(intent);
        if (measureParams == null || !MeasureData.notNull(measureParams)) {
            ToastUtils.toastLong("未知错误，请重新尝试");
            finish();
            return;
        }
        restartType = RestartTypes.getRestartType(intent);
        // Registered here and unregistered in onDestroy; setEnabled switches it on and off around
        // that.
        DeviceHelper.getInstance().registerReceiver(deviceStateReceiver);
        deviceStateReceiver.setEnabled(true);

        deviceName = measureParams.getDeviceName();
        showDeviceFragment();

        // The presenter is attached to this view before handleResult receives the subclass's
        // logger.
        presenter = createPresenter();
        presenter.attachView(this);
        dataLogger = createDataLogger();
        presenter.handleResult(dataLogger);

    }

    /**
     * Wires the progress view to a new CollectCountdownController with a max time of 15000 ms and
     * this activity as tick callback, then prepares it; start is not called here.
     */
    @Override
    public void initView() {
        // Cleared again in onDestroy.
        SystemBarUtils.setKeepScreenOn(this, true);
        binding.timerCircleProgress.setPercent(0);
        binding.timerCircleProgress.setViewTimer(new CollectCountdownController());
        binding.timerCircleProgress.setMaxTime(timeLimitSeconds * 1000);
        binding.timerCircleProgress.setTimerCallback(this);
        binding.timerCircleProgress.prepare();

    }

    protected abstract P createPresenter();
    protected abstract FileLogger createDataLogger();

    /**
     * Shows loading and asks the presenter to cancel; the screen closes only when onCancelFinished
     * reports success.
     */
    @Override
    protected void onNavigationClick() {
        showLoading();
        presenter.cancel(true);
    }

    /**
     * The controller passes false when the countdown runs out and true from cancel; both cases
     * reset the display to the full time.
     */
    @Override
    public void onRunStateChanged(boolean isRunning) {
        resetCountdown();
    }


    /**
     * Owns the animator, the per-second tick stream and a one-count latch that makes the end
     * report wait for the last tick. setMaxTime must come before the first initTimer, and start
     * does nothing until initTimer has built the animator.
     */
    public class CollectCountdownController implements TimerCircleProgressView.TimerController {

        private ObjectAnimator progressAnimator;
        private TimerCircleProgressView.TimerTickCallback tickCallback;
        private Observable<Long> tickObservable;
        private Disposable disposable;
        /**
         * initTimer recreates it each time; it is released either by the final tick or by cancel.
         */
        private CountDownLatch latch;
        private long maxTime;
        /**
         * Set by cancel so that late ticks and the end listener stop reporting; initTimer clears
         * it for the next run.
         */
        private boolean cancelled = false;

        @Override
        public void initTimer() {
            if (progressAnimator == null) {
                // 百分比 0 - 100
                progressAnimator = ObjectAnimator.ofFloat(binding.timerCircleProgress, "percent", 0, 100);
                // maxTime is read only here, on the first initTimer, so setMaxTime must come
                // before it. Later changes do not affect the existing animator.
                progressAnimator.setDuration(maxTime);
                progressAnimator.setInterpolator(new LinearInterpolator());

                // Emits 1 through timeLimitSeconds, the first after one second and then once a
                // second, so 15 gives fifteen values over fifteen seconds. The observable is cold,
                // so each subscribe starts a fresh sequence.
                tickObservable = Observable
                        .intervalRange(1, timeLimitSeconds, 1, 1, TimeUnit.SECONDS, Schedulers.io())
                        .observeOn(Schedulers.io());
            }

            latch = new CountDownLatch(1);
            cancelled = false;
        }


        @Override
        public void setMaxTime(long maxTime) {
            this.maxTime = maxTime;
        }

        /**
         * Only callbacks that also implement TimerTickCallback are kept; any other callback leaves
         * tickCallback unchanged.
         */
        @Override
        public void setCallback(TimerCircleProgressView.TimerCallback callback) {
            if (callback instanceof TimerCircleProgressView.TimerTickCallback) {
                tickCallback = (TimerCircleProgressView.TimerTickCallback) callback;
            }
        }

        @Override
        public void start() {
            if (progressAnimator == null) {
                return;
            }

            // 1 表示正在运行
            if (getTimerState() == 1) return;

            // The listener is added only when none is attached, so repeated starts reuse one end
            // listener instead of stacking them.
            if (progressAnimator.getListeners() == null || progressAnimator.getListeners().isEmpty()) {
                progressAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) { }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LogUtils.e(simpleName,"onAnimationEnd,"+Thread.currentThread().getName());
                        // This waits on a background thread until the final tick or cancel()
                        // releases the latch. It keeps the end report from running ahead of the
                        // last second tick.
                        final CountDownLatch runLatch = latch;
                        // The wait runs on an io thread, and the result is posted back to the UI
                        // thread.
                        Schedulers.io().scheduleDirect(() -> {
                            try {
                                runLatch.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(() -> {
                                // Skipped after cancel, because cancel has already reported
                                // onRunStateChanged(true).
                                if (tickCallback != null && !cancelled) {
                                    tickCallback.onRunStateChanged(false);
                                }
                            });
                        });
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            // Each start subscribes anew and keeps the disposable so cancel can stop the ticks.
            tickObservable.subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    runOnUiThread(() -> {
                        if (tickCallback != null && !cancelled) {
                            tickCallback.onSecondTick();
                        }
                    });
                    // The last value equals timeLimitSeconds, such as 15, and releases the latch
                    // so the waiting end listener can report completion.
                    if (aLong == timeLimitSeconds) {
                        latch.countDown();
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
            progressAnimator.start();
        }

        @Override
        public void reset() {

        }

        /**
         * The latch is released before the animator is cancelled, which frees any end-listener
         * wait, and cancelled makes that waiter report nothing. Ticks are disposed, and
         * onRunStateChanged(true) is reported even when the animator was not running.
         */
        @Override
        public void cancel() {
            if (progressAnimator != null && progressAnimator.isRunning()) {
                // 感觉加上 cancel 之后
                // 似乎还是会走 onAnimationEnd 方法，加上 latch 去处理一下多次处理的情况
                latch.countDown();
                cancelled = true;
                progressAnimator.cancel();
            }
            if (disposable != null) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            if (tickCallback != null) {
                tickCallback.onRunStateChanged(true);
            }
        }

        public int getTimerState() {
            return binding.timerCircleProgress.getState();
        }
    }

    protected void resetCountdown() {
        // Computes 15 then multiplies by 1000 in the long, giving 15000 and a display of "15". The
        // tip and the time group are hidden and the progress is cleared.
        remainingMillis = timeLimitSeconds;
        remainingMillis *= 1000;
        binding.timerCircleProgress.setPercent(0);
        binding.timeShow.setText("" + remainingMillis/1000);
        binding.tip.setVisibility(View.GONE);
        binding.timeShowGroup.setVisibility(View.GONE);
    }

    @Override
    public void onCancelFinished(boolean success) {
        // Only a successful cancel closes the screen; otherwise the loading state stays visible.
        if (success) {
            dismissLoading();
            finish();
        }
    }

    @Override
    public void onTimeChanged(long totalSecond) {

    }

    @Override
    public void onSecondTick() {
        // The controller already calls this on the UI thread. For example, 15000 becomes 14000 and
        // shows "14".
        remainingMillis -= 1000;
        runOnUiThread(() -> binding.timeShow.setText(""+remainingMillis/1000));
    }

    @Override
    public void onMeasureFinished() {
        // Pauses the countdown, forwards measureParams and the restart type to the physiological
        // collection screen in a new task, and finishes this screen.
        dismissLoading();
        // 暂停倒计时
        binding.timerCircleProgress.pause();
        // 集成数据采集
        Intent intent = new Intent(this, SmartPhysiologicalCollectGangedActivity.class);
        MeasureData.boxing(intent, measureParams);
        RestartTypes.putRestartType(intent, restartType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Created once from deviceName, which initData sets before calling this. It is added to the
     * container whose id comes from the wearlink module resources.
     */
    protected void showDeviceFragment() {
        if (deviceFragment == null) {
            deviceFragment = SmartDeviceConnectFragment.newInstance(deviceName);
        }
        getSupportFragmentManager().beginTransaction().add(com.study.wearlink.R.id.content, deviceFragment).commit();
    }

    @Override
    public void onBackPressed() {
        LogUtils.e(simpleName, "onBackPressed");

        showLoading();
        presenter.cancel(true);
    }

    /**
     * Disables and unregisters the receiver and drops the reference, turns off keep-screen-on, and
     * releases the presenter when initData created one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        deviceStateReceiver.setEnabled(false);
        DeviceHelper.getInstance().unregisterReceiver(deviceStateReceiver);
        deviceStateReceiver = null;

        SystemBarUtils.setKeepScreenOn(this, false);

        if (presenter != null) {
            presenter.release();
        }
    }
}
