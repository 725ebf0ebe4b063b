/*
 * Runs a 15-second timed breathing collection screen. The inner ProgressController drives the
 * circular progress view from two RxJava interval streams on io threads. One stream fills the
 * ring. The other ticks once per second into onSecondTick, which counts remainingMillis down and
 * updates the tip and countdown text on the UI thread. When a tick equals the controller's max
 * time in seconds, onRunStateChanged(false) disables the record button and starts a 10-second
 * fallback that shows error 10 unless the WearVoiceMeasure presenter has already finished.
 * Pressing record pauses the ring and starts the presenter, whose MeasureView callbacks then move
 * the activity on or report errors.
 */
package com.demo.respiratoryhealthstudy.measure.fragment;

import android.os.Bundle;
import android.view.View;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.demo.respiratoryhealthstudy.base.BaseDataBindingFragment;
import com.demo.respiratoryhealthstudy.databinding.ActivityBreatheCollectBinding;
import com.demo.respiratoryhealthstudy.measure.activity.CollectGangedActivity;
import com.demo.respiratoryhealthstudy.measure.active.WearVoiceMeasure;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.presenter.MeasurePresenter;
import com.demo.respiratoryhealthstudy.measure.presenter.MeasureView;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;
import com.demo.respiratoryhealthstudy.utils.CountDownHelper;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.respiratory.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 呼吸采集界面
 *
 */
public class BreatheCollectGangedFragment extends BaseDataBindingFragment<ActivityBreatheCollectBinding> implements TimerCircleProgressView.TimerTickCallback, MeasureView {
    /**
     * Guards the check-and-set of the presenter's finished flag in the fallback callback, so two
     * callbacks cannot both see it unfinished and both show the error.
     */
    private final Object lock = new Object();
    /**
     * Must agree with remainingMillis (15 s = 15000 ms). The countdown text comes from
     * remainingMillis, while the tick streams and the ring limit come from timeLimitSeconds.
     */
    private int timeLimitSeconds = 15;
    private long remainingMillis = 15000;
    private MeasurePresenter measurePresenter;

    private String[] tips;
    private CountDownHelper countDownHelper;

    private void initButtons() {
        binding.recordButton.setImageLevel(1);
        binding.recordButton.setOnClickListener((v) -> {
            if (MultiClickFilter.getInstance().mayFilter(v)) {
                return;
            }
            binding.timerCircleProgress.pause();
            // 禁用开始按钮，防止重复点击
            binding.recordButton.setEnabled(false);
            // Reloads the full limit, 15 * 1000 = 15000, so any later ticks count down from 15
            // again.
            remainingMillis = timeLimitSeconds * 1000;
            getCollectActivity().showLoading();
            measurePresenter.startMeasure();
        });
        binding.tip.setVisibility(View.VISIBLE);
        binding.timeShowGroup.setVisibility(View.VISIBLE);
        LogUtils.e(simpleName, "进度条开始");
        // The ring starts counting as soon as the view is set up, before the user presses record.
        binding.timerCircleProgress.startTimer();
    }

    public static BreatheCollectGangedFragment newInstance(int timeLimitSeconds, MeasureData measureData) {
        BreatheCollectGangedFragment collectFragment = new BreatheCollectGangedFragment();
        // Links the presenter back to this fragment so that its MeasureView callbacks land here.
        collectFragment.measurePresenter = new WearVoiceMeasure();
        ((WearVoiceMeasure) collectFragment.measurePresenter).attachView(collectFragment);
        return collectFragment;
    }

    private String getTipText(int seconds) {
        // Maps remaining seconds to one of three tips in 3-second bands that cycle: 15-13 give
        // tips[0], 12-10 tips[1], 9-7 tips[2], 6-4 tips[0], 3-1 tips[1] and 0 tips[2]. For
        // example, 11 seconds shows tips[1]. Any other value, such as a negative count, returns
        // the finish text without reading tips.
        int tipIndex = 0;
        switch (seconds) {
            case 0:
            case 7:
            case 8:
            case 9:
                tipIndex = 2;
                break;
            case 1:
            case 2:
            case 3:
            case 10:
            case 11:
            case 12:
                tipIndex = 1;
                break;
            case 4:
            case 5:
            case 6:
            case 13:
            case 14:
            case 15:
                tipIndex = 0;
                break;
            default:
                return getString(R.string.breathe_detection_tip_finish);
        }
        return tips[tipIndex];
    }

    /**
     * 采集超时，显示错误界面
     */
    @Override
    public void onCollectTimeout() {
        // Reports the same error code, 10, that the fallback countdown uses.
        this.getCollectActivity().showAwakenedError(10);
    }

    @Override
    public void restoreState(Bundle savedState) {
        // 取出提示信息
        tips = new String[]{getString(R.string.breathe_detection_tip1),
                getString(R.string.breathe_detection_tip2),
                getString(R.string.breathe_detection_tip3)};
        // A fragment that the system re-creates gets its presenter here, as newInstance gives it.
        if (measurePresenter == null) {
            measurePresenter = new WearVoiceMeasure();
            ((WearVoiceMeasure) measurePresenter).attachView(this);
        }
    }

    @Override
    public void onRunStateChanged(boolean finished) {
        // false arrives from the controller when a tick reaches its max time in seconds. true
        // arrives from cancel() and is only logged here.
        LogUtils.e(simpleName, "onFinish -> " + finished);
        if (!finished) {
            setStartEnabled(false);
            // Gives the presenter 10 seconds after the timer ends to report. If it has not
            // finished by then, it is marked finished and error 10 is shown.
            countDownHelper = new CountDownHelper(10L, TimeUnit.SECONDS);
            countDownHelper.startCountDown(true, ()->{
                LogUtils.e(simpleName,"timer onFinish");
                // Presenters of any type other than WearVoiceMeasure never trigger the timeout
                // error.
                MeasurePresenter presenter = measurePresenter;
                if (presenter instanceof WearVoiceMeasure) {
                    WearVoiceMeasure wearVoiceMeasure = (WearVoiceMeasure) presenter;
                    synchronized (lock) {
                        if (!wearVoiceMeasure.isFinished()) {
                            wearVoiceMeasure.setFinished(true);
                            this.getCollectActivity().showAwakenedError(10);
                        }
                    }
                }
            });
        }
    }

    /**
     * 通知收集工作准备完成或取消
     *
     * @param isCancel:是否已经取消
     */
    @Override
    public void onCancelFinished(boolean isCancel) {
        getCollectActivity().finishWhenReady(isCancel);
    }

    protected CollectGangedActivity getCollectActivity() {
        // Assumes the host is a CollectGangedActivity; with any other host, the cast throws
        // ClassCastException.
        return (CollectGangedActivity) activity;
    }

    @Override
    public void initView(View root) {
        // Sets up the ring from empty, with a ProgressController, a limit of 1000 * 15 = 15000 ms
        // and this fragment as callback, before initButtons starts it.
        binding.timerCircleProgress.setPercent(0);
        binding.timerCircleProgress.setViewTimer(new ProgressController());
        binding.timerCircleProgress.setMaxTime(1000 * timeLimitSeconds);
        binding.timerCircleProgress.setTimerCallback(this);
        binding.timerCircleProgress.prepare();
        initButtons();
    }

    @Override
    public void bindViews(View root) {
        // nothing
    }


    public MeasurePresenter getPresenter() {
        return measurePresenter;
    }

    @Override
    public void onSecondTick() {
        // Runs on an io thread from countdownTicks. Starting from 15000, the first tick leaves
        // 14000 and shows 14, and the fifteenth leaves 0. The (int) cast applies before the
        // division, which gives the same result while the value fits in an int.
        remainingMillis -= 1000;
        final int seconds = (int) remainingMillis / 1000;
        // Views may only be changed on the main thread, so the text update is posted there.
        activity.runOnUiThread(() -> {
            binding.tip.setText(getTipText(seconds));
            binding.timeShow.setText("" + seconds);
        });
    }

    @Override
    public void onTimeChanged(long timeMillis) {
        // nothing
    }

    @Override
    public void onMeasureFinished() {
        // Stops the ring and releases the presenter before handing over to the physiological
        // collection step.
        setStartEnabled(false);
        binding.timerCircleProgress.pause();
        measurePresenter.release();
        getCollectActivity().switchToPhysiologicalCollect();
    }

    /**
     * 设置开始按钮是否可用
     *
     * @param enabled
     */
    public void setStartEnabled(boolean enabled) {
        binding.recordButton.setEnabled(enabled);
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter and stops the fallback countdown. countDownHelper is still null
        // if the timer never reported run state false.
        measurePresenter.release();
        super.onDestroyView();
        if (countDownHelper != null){
            countDownHelper.stop();
        }
        binding.timerCircleProgress.pause();
    }

    @Override
    public void onMeasureError(int errorCode) {
        getCollectActivity().showAwakenedError(errorCode);
    }

    @Override
    public void loadData() {
        // nothing
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_breathe_collect;
    }

    public class ProgressController implements TimerCircleProgressView.TimerController {
        /**
         * Holds whatever setMaxTime received. Divided by 1000, it is the tick value at which run
         * state false is reported.
         */
        private long elapsedMillis;
        private TimerCircleProgressView.TimerTickCallback callback;
        private Observable<Long> ticks;
        private Observable<Long> countdownTicks;
        private Disposable ticksSubscription;
        private Disposable countdownSubscription;
        /**
         * Counted down on the final second tick. A new latch is made on each initTimer call.
         */
        private CountDownLatch latch;

        @Override
        public void initTimer() {
            // The streams are built once and reused on later initTimer calls.
            if (ticks == null) {
                // intervalRange(start 0, count 500, delay and period 30 ms): 500 ticks at 30 ms
                // span 15000 ms, and at 0.2 each they raise the percent from 0 to 100.
                ticks = Observable.intervalRange(0L, 500L, timeLimitSeconds * 2, timeLimitSeconds * 2, TimeUnit.MILLISECONDS, Schedulers.io()).observeOn(Schedulers.io());
                // Emits 1 to 15, one per second after a 1-second delay, so the last value equals
                // timeLimitSeconds.
                countdownTicks = Observable.intervalRange(1L, timeLimitSeconds, 1L, 1L, TimeUnit.SECONDS, Schedulers.io()).observeOn(Schedulers.io());
            }
            latch = new CountDownLatch(1);
        }

        @Override
        public void setMaxTime(long time) {
            this.elapsedMillis = time;
            LogUtils.e(simpleName, "setTime " + time);
        }

        @Override
        public void setCallback(TimerCircleProgressView.TimerCallback timerCallback) {
            // Only tick callbacks are kept; any other callback leaves the field unchanged, so
            // ticks may reach no one.
            if (timerCallback instanceof TimerCircleProgressView.TimerTickCallback) {
                callback = (TimerCircleProgressView.TimerTickCallback) timerCallback;
            }
        }

        @Override
        public void cancel() {
            // 如果倒计时被取消结束，通知录音
            if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
                countdownSubscription.dispose();
            }
            if (ticksSubscription != null && !ticksSubscription.isDisposed()) {
                ticksSubscription.dispose();
            }
            // Reports true to the fragment only after both streams are disposed, so no further
            // ticks or percent updates follow it.
            if (callback != null) {
                callback.onRunStateChanged(true);
            }
        }

        public int getState() {
            return binding.timerCircleProgress.getState();
        }

        @Override
        public void start() {
            if (ticks == null) {
                // 应先调用initTimer再开始
                return;
            }
            if (getState() == 1) {
                // 动画控制器已经在运行了
                return;
            }
            ticks.subscribe(new Observer<Long>() {
                // This field lives in the observer, so each start() refills the ring from 0.
                private float percent = 0f;

                @Override
                public void onSubscribe(Disposable disposable) {
                    ticksSubscription = disposable;
                }

                @Override
                public void onNext(Long aLong) {
                    percent += 0.2;
                    // Posted to the UI handler because the tick arrives on an io thread.
                    HandlerUtils.getInstance().ui(null).post(() -> {
                        binding.timerCircleProgress.setPercent(percent);
                    });
                }

                @Override
                public void onError(Throwable throwable) {
                }

                @Override
                public void onComplete() {
                }
            });
            countdownTicks.subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    countdownSubscription = disposable;
                }

                @Override
                public void onNext(Long aLong) {
                    LogUtils.e(simpleName, "onNext:" + aLong);
                    if (callback != null) {
                        // Run state is reported before the second tick. On the final value, the
                        // fallback starts first and then the text updates to 0.
                        if (aLong == (elapsedMillis / 1000)) {
                            callback.onRunStateChanged(false);
                        }
                        callback.onSecondTick();
                    }
                    if (aLong == timeLimitSeconds){
                        latch.countDown();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                }

                @Override
                public void onComplete() {
                }
            });
        }

        @Override
        public void reset() {
        }

    }
}
