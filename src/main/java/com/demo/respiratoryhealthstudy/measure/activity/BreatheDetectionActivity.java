/*
 * Records a cough sound clip for a fixed 15 seconds, with a circular countdown, a wave view fed
 * with amplitudes, and one button that either starts or stops. A tap in the idle state requests
 * the record-audio permission. The onErrorMessage callback carries the pcm file path: it switches
 * the button to the recording state, creates the file logger beside that path, and starts the
 * countdown through DetectionCountdownController. When the countdown runs out or the user stops,
 * collection is finished and the algorithm service is started and bound with the pcm path. Once
 * the service connects, it begins analysis and this screen hands over to the physiological data
 * screen.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.demo.respiratoryhealthstudy.base.SimplePresenterToolbarActivity;
import com.demo.respiratoryhealthstudy.base.SystemBarUtils;
import com.demo.respiratoryhealthstudy.measure.active.CoughRecorder;
import com.demo.respiratoryhealthstudy.measure.error.FileLogger;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.presenter.SummaryPresenter;
import com.demo.respiratoryhealthstudy.measure.presenter.SummaryView;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;
import com.demo.respiratoryhealthstudy.measure.view.VoiceWaveView;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The presenter is a CoughRecorder from createPresenter. The SummaryView callbacks serve as its
 * signals: onErrorMessage switches to recording, while onLoaded and onDataReady report failures.
 */
public class BreatheDetectionActivity extends SimplePresenterToolbarActivity<SummaryPresenter> implements SummaryView, TimerCircleProgressView.TimerTickCallback, EasyPermissions.PermissionCallbacks {

    private static String[] RECORD_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };

    @BindView(R.id.tp_progress)
    TimerCircleProgressView mTimerProgress;
    @BindView(R.id.tv_tip)
    TextView mTipShow;
    @BindView(R.id.tv_loading)
    TextView mLoading;
    @BindView(R.id.tv_warn)
    TextView mWarn;
    @BindView(R.id.timeShow)
    TextView mTimeShow;
    @BindView(R.id.iv_record_button)
    ImageView mRecordButton;
    @BindView(R.id.wv_voice_wave)
    VoiceWaveView mVoiceWaveView;
    @BindView(R.id.group_time_show)
    Group mTimeShowGroup;

    /**
     * Built lazily on the first tick with pattern "ss", which formats only the seconds field of
     * the remaining time.
     */
    private SimpleDateFormat timeFormat;
    private int timeLimitSeconds = 15;
    /**
     * Starts at 15000; each tick subtracts 1000, and both stop paths restore it to the full value.
     */
    private long remainingMillis = timeLimitSeconds*1000;
    /**
     * Path of the recorded pcm file, taken from the onErrorMessage argument. It is passed to the
     * algorithm service both in the bind intent and through the binder.
     */
    private String pcmPath;

    /**
     * Created in onErrorMessage; the stop tap and onRunStateChanged log through it, so those paths
     * rely on recording having started.
     */
    private FileLogger dataLogger;

    // 录音按钮的状态
    // 0 表示正在显示：点击按钮进行倒计时
    // 1 表示录音中：点击按钮停止录音
    private int recordState = 0;

    /**
     * Created in initView and handed to the progress view each time recording starts.
     */
    private TimerCircleProgressView.TimerController countdownController;

    private MeasureData measureParams;

    private ServiceConnection serviceConnection;

    /**
     * 构建日志文件目录
     * 把最后一个 / 之后的文件名替换为 active_log/，
     * 例如 xx/pcm/xxxx.pcm 转换为 xx/pcm/active_log/
     */
    private String buildLogPath(String filePath) {
        String logPath = "";
        // For a/pcm/rec.pcm, the last slash is at index 5 of 13 characters, and 5 is below 11. So
        // dir is rec.pcm and the result is a/pcm/active_log/. For a/b, with one character after
        // the slash, 1 is not below 1 and an empty path is returned.
        int index = filePath.lastIndexOf("/");
        // 没有 / 或者 / 之后没有足够的文件名时不做处理
        if (index >= (filePath.length() - 2) || index < 0) {
            return logPath;
        } else {
            // 否则分割
            String dir = filePath.substring(index+1);
            logPath = filePath.replace(dir, "active_log/");
        }
        return logPath;
    }

    /**
     * EasyPermissions calls this again once request code 2000 is granted. With the permission
     * present it logs and calls presenter.release(); without it, it requests the permission again
     * under the same code.
     */
    @AfterPermissionGranted(2000)
    public void checkPermission() {
        // 已有录音权限则开始录音，否则再次请求权限
        if (EasyPermissions.hasPermissions(this, RECORD_PERMISSIONS)) {
            LogUtils.e(simpleName,"AfterPermissionGranted hasPermission");
            long currentTime = System.currentTimeMillis();
            LogUtils.e(simpleName, "percent -> " + mTimerProgress.getPercent());
            presenter.release();
            LogUtils.e(simpleName,"开始录音");

        } else {
            LogUtils.e(simpleName,"AfterPermissionGranted requestPermission");

            EasyPermissions.requestPermissions(this, "需要录音权限", 2000, RECORD_PERMISSIONS);
        }
    }

    /**
     * Starts the service, then binds with the pcm path and pcm mode in the intent. The screen
     * hand-off happens only in onServiceConnected, and serviceConnection is kept so onDestroy can
     * unbind.
     */
    private void bindAlgService() {
        // 启动算法运算
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                dataLogger.log(simpleName, "咳嗽音算法Service启动");
                // Only an AlgBinder triggers analysis and navigation; any other binder leaves this
                // screen open.
                if (service instanceof BreatheAlgService.AlgBinder) {
                    BreatheAlgService.AlgBinder binder = (BreatheAlgService.AlgBinder) service;
                    binder.setPcmPath(pcmPath);
                    binder.startAnalysis();
                    Intent intent = new Intent(BreatheDetectionActivity.this, PhysiologicalDataDetectionActivity.class);
                    MeasureData.boxing(intent, measureParams);
                    Intent intent1 = getIntent();
                    if (intent1 != null) {
                        // Forwards this screen's restart_type extra, defaulting to 2 when it is
                        // absent; with no launching intent the extra is left out.
                        intent.putExtra("restart_type", intent1.getIntExtra("restart_type", 2));
                    } else {
                        LogUtils.e(simpleName,"getIntent=NULL");
                    }
                    startActivity(intent);

                    finish();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        BreatheAlgService.start(this);
        Intent intent = new Intent(this, BreatheAlgService.class);
        intent.putExtra("pcm_path", pcmPath);
        intent.putExtra("pcm_mode", true);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 开始录音
     */
    @Override
    public void onErrorMessage(String tip) {
        // 按钮状态切换
        mTimerProgress.setPercent(0);
        // Image level 1 and recordState 1 put the button in stop mode, so the next tap takes the
        // stop branch in initView.
        mRecordButton.setImageLevel(1);
        recordState = 1;
        // 隐藏警告词，显示波形图
        mWarn.setVisibility(View.GONE);
        mVoiceWaveView.setVisibility(View.VISIBLE);

        // The argument is the pcm path, and the log directory sits beside it: a/pcm/rec.pcm logs
        // to a/pcm/active_log/. The logger also becomes the shared FileLogger instance.
        dataLogger = new FileLogger(buildLogPath(tip));
        FileLogger.setInstance(dataLogger);
        runOnUiThread(() -> mTipShow.setText("点击按钮可停止录制···"));
        pcmPath = tip;

        // 初始化倒计时
        mTimerProgress.setViewTimer(countdownController);
        // Gives the view 15000 ms and this activity as callback, then prepares and starts; each
        // start subscribes a fresh tick stream.
        mTimerProgress.setTime(timeLimitSeconds * 1000);
        mTimerProgress.setTimerCallback(this);
        mTimerProgress.prepare();
        mTimerProgress.startTimer();

        mTimeShowGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void showScore(short score) {
        // Each score is posted to the UI thread before it is pushed into the wave view.
        runOnUiThread(() -> mVoiceWaveView.pushAmplitude(score));
    }

    /**
     * Reports a failed recording. Returning recordState to 0 makes the next tap request permission
     * again.
     */
    @Override
    public void onLoaded() {
        mRecordButton.setEnabled(true);
        recordState = 0;
        LogUtils.e(simpleName,"录音失败");
        ToastUtils.toastShort("录音失败，请重新尝试");
    }

    /**
     * Reports that another app holds the microphone, and returns the button to idle the same way
     * as a failed recording.
     */
    @Override
    public void onDataReady() {
        mRecordButton.setEnabled(true);
        recordState = 0;
        LogUtils.e(simpleName,"麦克风被占用");
        ToastUtils.toastShort("麦克风被占用，请先关闭后台正在使用麦克风的应用");
    }


    @Override
    public void onRunStateChanged(boolean success) {
        // 倒计时结束或者手动结束
        dataLogger.log(simpleName, "录音结束 -> onFinish:" + success);
        LogUtils.e(simpleName,"onFinish:" + success);
        presenter.finishCollect();
        // 按钮状态重置
        remainingMillis = timeLimitSeconds*1000;
        mRecordButton.setEnabled(true);
        if (!success) {
            bindAlgService();
        }
    }

    @Override
    public void onTimeChanged(long totalSecond) {

    }

    @Override
    public void onSecondTick() {
        // This controller calls it from the io thread, so the text is posted to the UI thread.
        // With "ss", 15000 becomes 14000 and shows 14, and after the fifteenth tick it shows 00.
        remainingMillis -= 1000;
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("ss");
        }
        String millis = timeFormat.format(new Date(remainingMillis));
        runOnUiThread(() -> mTimeShow.setText(millis));
    }

    @Override
    protected SummaryPresenter createPresenter() {
        // Returns the existing presenter when one is set; otherwise it creates a CoughRecorder and
        // attaches it to this view.
        if (presenter != null) {
            return presenter;
        }
        CoughRecorder summaryPresenter = new CoughRecorder();
        summaryPresenter.attachView(this);
        return summaryPresenter;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.measure_guide_tip_1);
    }

    @Override
    public String getRationale() {
        // Fills the $1 placeholder of the rationale text with the quoted recording label.
        return getString(R.string.rationale).replace("$1", "“录音”");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_breathe_detection;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void initData(Intent intent) {
        // Keep-screen-on is set before validation, so it stays on even when the screen finishes
        // early on incomplete data; onDestroy turns it off.
        SystemBarUtils.setKeepScreenOn(this, true);
        measureParams = MeasureData.unboxing(intent);
        if (!MeasureData.notNull(measureParams)) {
            ToastUtils.toastShort("测量发生错误，请重新尝试");
            finish();
            return;
        }
        boolean smart = measureParams.isSmartDevice();
        String deviceName = measureParams.getDeviceName();
        LogUtils.e(simpleName,"initData:" + intent.getIntExtra("restart_type", -1));
    }

    @Override
    public void initView() {
        mVoiceWaveView.setVisibility(View.INVISIBLE);
        countdownController = new DetectionCountdownController();
        // The button branches on recordState: 0 asks for permission, and any other value stops.
        // MultiClickFilter drops rapid repeat taps.
        mRecordButton.setOnClickListener(view -> {
            if (MultiClickFilter.getInstance().mayFilter(view)) {
                return;
            }
            if (recordState == 0) {
                LogUtils.e(simpleName,"请求权限");
                EasyPermissions.requestPermissions(this, "需要录音权限", 2000, RECORD_PERMISSIONS);
            } else {
                // Stopping pauses the countdown, finishes collection, resets the remaining time
                // and disables the button so it cannot be tapped while the service binds. Analysis
                // starts at once without waiting for the countdown.
                dataLogger.log(simpleName, "用户主动结束录音");
                mTimerProgress.pause();
                presenter.finishCollect();
                remainingMillis = timeLimitSeconds*1000;
                mRecordButton.setEnabled(false);
                bindAlgService();
            }
        });
    }



    /**
     * Pauses the countdown while it runs and calls presenter.startMeasure. It unbinds only when
     * bindAlgService has set serviceConnection, and clears keep-screen-on.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 1 表示正在运行
        if (mTimerProgress.getState() == 1) {
            mTimerProgress.pause();
        }

        presenter.startMeasure();

        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }

        SystemBarUtils.setKeepScreenOn(this, false);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtils.e(simpleName,"onPermissionsDenied -> " + perms);
        // Logs the denied permissions and leaves further handling to the base activity.
        super.onPermissionsDenied(requestCode, perms);
    }

    /**
     * Drives the progress percent from 0 to 100 over maxTime and emits one tick per second. A
     * one-count latch makes the end listener wait for the last tick before it reports completion.
     */
    public class DetectionCountdownController implements TimerCircleProgressView.TimerController {

        private ObjectAnimator progressAnimator;
        private TimerCircleProgressView.TimerTickCallback tickCallback;
        private Observable<Long> tickObservable;
        private Disposable disposable;
        private CountDownLatch latch;
        private long maxTime;
        private boolean cancelled = false;

        @Override
        public void initTimer() {
            if (progressAnimator == null) {
                // 百分比 0 - 100
                progressAnimator = ObjectAnimator.ofFloat(mTimerProgress, "percent", 0, 100);
                // maxTime is read only on the first initTimer, so setMaxTime must be called before
                // it; later changes do not reach the existing animator.
                progressAnimator.setDuration(maxTime);
                progressAnimator.setInterpolator(new LinearInterpolator());

                // Emits 1 through timeLimitSeconds, one per second after a one-second delay, so 15
                // gives fifteen ticks; each subscribe restarts the sequence.
                tickObservable = Observable
                        .intervalRange(1, timeLimitSeconds, 1, 1, TimeUnit.SECONDS, Schedulers.io())
                        .observeOn(Schedulers.io());
            }

            // A new latch for each initTimer, released by the last tick or by cancel.
            latch = new CountDownLatch(1);
        }


        @Override
        public void setMaxTime(long maxTime) {
            this.maxTime = maxTime;
        }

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

            // Added only when no listener is attached, so repeated starts share one end listener.
            if (progressAnimator.getListeners() == null || progressAnimator.getListeners().isEmpty()) {
                progressAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LogUtils.e(simpleName,"onAnimationEnd,"+Thread.currentThread().getName());
                        // Blocks the thread that delivers onAnimationEnd until the final tick or
                        // cancel counts the latch down, so the end report follows the last tick.
                        try {
                            latch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Skipped after cancel, because cancel reports onRunStateChanged(true)
                        // itself.
                        if (tickCallback != null && !cancelled) {
                            tickCallback.onRunStateChanged(false);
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

            tickObservable.subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    // The tick callback runs here directly on the io thread that delivers ticks.
                    if (tickCallback != null) {
                        tickCallback.onSecondTick();
                    }
                    // The value equal to timeLimitSeconds, 15 here, is the last one and releases
                    // the waiting end listener.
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

        @Override
        public void cancel() {
            // The latch is released before the animator is cancelled, and the cancelled flag makes
            // that waiter skip its report. Ticks are then disposed, and onRunStateChanged(true) is
            // reported in every case.
            if (progressAnimator != null && progressAnimator.isRunning()) {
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
            return mTimerProgress.getState();
        }
    }
}
