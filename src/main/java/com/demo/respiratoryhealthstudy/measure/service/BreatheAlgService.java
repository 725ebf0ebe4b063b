/*
 * Runs a cough-sound analysis in a started Android service. Callers start it, bind to get the
 * AlgBinder, set a PCM path and call startAnalysis(). The binder parses the file with PCMHelper,
 * times PneuCoughAlg initialization and queues an AnalysisTask on ThreadUtil's executor. The task
 * saves the algorithm input and a .wav copy, then runs the algorithm and keeps its result.
 * getResult() blocks on the task's one-count latch, which opens when run() ends or when release()
 * is called after a parse error, an empty recording or service destruction. Status is 0 with no
 * task, 1 once started, 2 after run() and 3 on error or empty data.
 */
package com.demo.respiratoryhealthstudy.measure.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.breathstudy.createpneucoughalg.PneuCoughAlg;
import com.breathstudy.createpneucoughalg.model.CoughAudioData;
import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.core.entry.RealAlgInputData;
import com.demo.respiratoryhealthstudy.measure.error.FileLogger;
import com.demo.respiratoryhealthstudy.utils.PCMHelper;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ArrayUtils;
import com.misanix.common.utils.FileUtils;
import com.misanix.common.utils.ThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class BreatheAlgService extends Service {

    private static final String TAG = BreatheAlgService.class.getSimpleName();

    private AlgBinder algBinder;

    /**
     * running is set by start() and cleared only by stop(). Both check and flip it under this
     * lock, so repeated start() calls send one startService intent until stop() is called.
     */
    private static final Object lock = new Object();
    private static volatile boolean running = false;


    public static boolean isRunning() {
        synchronized (lock) {
            return running;
        }
    }

    public static void start(Context context) {
        synchronized (lock) {
            if (!running) {
                Intent intent = new Intent(context, BreatheAlgService.class);
                context.startService(intent);
                running = true;
            }
        }
    }

    public static void stop(Context context) {
        synchronized (lock) {
            if (running) {
                Intent intent = new Intent(context, BreatheAlgService.class);
                context.stopService(intent);
                running = false;
            }
        }
    }

    /**
     * The binder is created on the first bind and reused for later ones, so pcmPath, the current
     * task and initDuration carry over between clients of this service instance.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.e("onBind");
        if (algBinder == null) {
            LogUtils.e(TAG, "create new binder");
            algBinder = new AlgBinder();
        }
        return algBinder;
    }

    /**
     * Opens the latch of a task still at status 1, so a thread waiting in getResult() returns with
     * the result as it stands, possibly still an empty string.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (algBinder != null) {
            algBinder.cancelTask();
        }
        LogUtils.e(TAG, "Alg Service Destroy");
    }

    public class AlgBinder extends Binder {

        private AnalysisTask task;
        private String pcmPath;
        private long initDuration;

        public long getInitDuration() {
            return initDuration;
        }

        /**
         * release() only opens the latch; an analysis already running on the executor keeps going
         * and still writes its result and status later.
         */
        public void cancelTask() {
            if (task != null && task.getStatus() == 1) {
                task.release();
            }
        }

        public String getPcmPath() {
            return pcmPath;
        }

        public String getResult() {
            return task == null ? "" : task.getResult();
        }

        public synchronized int getStatus() {
            return task == null ? 0 : task.getStatus();
        }

        public long getElapsedTime()
        {
            return task == null ? 0 : task.elapsedTime;
        }

        public void setPcmPath(String pcmPath) {
            this.pcmPath = pcmPath;
        }

        /**
         * pcmPath must be set before this call. The task is created at status 1 before parsing
         * starts, so getStatus() reports 1 and getResult() waits during parsing as well as during
         * the run.
         */
        public void startAnalysis() {
            task = new AnalysisTask();
            task.setStatus(1);
            LogUtils.e("BreatheAlgBinder", "pcm path -> " + pcmPath);
            FileLogger.getInstance().log("BreatheAlgBinder","解析PCM");
            PCMHelper.parser().getVirtualWAVFile(pcmPath, new PCMHelper.PCMCallback<PCMHelper.VirtualWAVFile>() {
                @Override
                public void onPCMSuccess(PCMHelper.VirtualWAVFile data) {
                    FileLogger.getInstance().log("BreatheAlgBinder","解析PCM完毕");
                    LogUtils.e("BreatheAlgBinder", "byte size : " + data.getCoughDataByte().length);
                    FileLogger.getInstance().log("BreatheAlgBinder","咳嗽音算法初始化");
                    // initDuration covers only PneuCoughInitial(), in milliseconds, and is
                    // overwritten on every parse that succeeds.
                    long algInitTime = System.currentTimeMillis();
                    int initCode = PneuCoughAlg.PneuCoughInitial();
                    LogUtils.e("BreatheAlgBinder", "init Code = " + initCode);
                    initDuration = System.currentTimeMillis() - algInitTime;
                    FileLogger.getInstance().log("BreatheAlgBinder","咳嗽音算法初始化结束,init Code = " + initCode);
                    FileLogger.getInstance().log("BreatheAlgBinder", PneuCoughAlg.GetAlgVersion());
                    LogUtils.e("BreatheAlgBinder", "====== 算法初始化时间：" + initDuration + " ======");
                    FileLogger.getInstance().log("BreatheAlgBinder","音频文件转为算法入参");
                    // An empty recording is never queued; its task is set to status 3 and released
                    // so getResult() returns.
                    if (data.getDataSize() > 0) {
                        task.setPcmPath(pcmPath);
                        task.setWavData(data);
                        ThreadUtil.INST.excute(task);
                    } else {
                        task.setStatus(3);
                        task.release();
                    }
                }

                @Override
                public void onPCMError(Exception e) {
                    // A parse failure ends like an empty recording: status 3, latch opened, result
                    // left as an empty string.
                    task.setStatus(3);
                    task.release();
                }
            });
        }
    }

    /**
     * One-shot job: its latch has a count of one, so whichever of run() or release() comes first
     * opens it, and later countdowns do nothing.
     */
    public class AnalysisTask implements Runnable {
        private String cacheDir;
        private long elapsedTime;
        //结果
        private volatile String result = "";
        private volatile int status = 0;
        private String pcmPath;
        private PCMHelper.VirtualWAVFile wavData;
        private CountDownLatch doneLatch = new CountDownLatch(1);

        /**
         * Writes the WAV header, then the sample bytes. Any failure is only printed, and run()
         * carries on to the analysis without the file.
         */
        private void saveWav(String path, PCMHelper.VirtualWAVFile wavFile) {
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(path);
                stream.write(wavFile.getHead());
                stream.write(wavFile.getCoughDataByte());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * 取消
         */
        public void release() {
            if (doneLatch != null) {
                doneLatch.countDown();
            }
        }

        /**
         * Returns an empty string if release() opened the latch before run() set the result. After
         * an interruption it returns whatever result holds at that moment.
         */
        public String getResult() {
            try {
                doneLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return result;
        }

        public synchronized int getStatus() {
            return status;
        }

        /**
         * cacheDir is resolved on first use under the app's external files directory. An empty
         * input writes nothing; otherwise FileUtils.saveFile gets the text, the current time in
         * milliseconds and the log/int path under cacheDir.
         */
        public void saveCoughJson(String rawResult) {
            if (TextUtils.isEmpty(cacheDir)) {
                cacheDir = App.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/demo/voice/wav/";
            }
            if (!TextUtils.isEmpty(rawResult)) {
                String path = cacheDir + "log/int";
                FileUtils.saveFile(rawResult, System.currentTimeMillis(), path);
            }
        }

        public void setPcmPath(String pcmPath) {
            this.pcmPath = pcmPath;
        }

        public synchronized void setStatus(@IntRange(from = 0, to = 3) int status) {
            this.status = status;
        }

        public void setWavData(PCMHelper.VirtualWAVFile wavData) {
            this.wavData = wavData;
        }

        /**
         * The order is fixed: build the algorithm input, save the input text, save the .wav copy,
         * then prepare and run PneuCoughAlg. elapsedTime covers only prepare and run, not the file
         * writes.
         */
        @Override
        public void run() {
            CoughAudioData coughCollection = new CoughAudioData(
                    wavData.getChannel(),
                    wavData.getFrequency(),
                    wavData.getDataSize(),
                    ArrayUtils.toList(wavData.getCoughDataByte()));
            FileLogger.getInstance().log(TAG,"保存咳嗽音JSON到文件");
            /* 存缓存 */
            saveCoughJson(RealAlgInputData.toAlgorithmInput(wavData));
            FileLogger.getInstance().log(TAG,"保存咳嗽音JSON到文件结束");
            File mFile = new File(pcmPath);
            String pathName = mFile.getParent();
            String fileName = mFile.getName();
            FileLogger.getInstance().log(TAG,"保存为WAV");
            // For dir/rec.pcm this writes dir/rec.wav. replace() changes every ".pcm" in the name,
            // so a.pcm.pcm becomes a.wav.wav.
            saveWav(pathName + "/" + fileName.replace(".pcm", ".wav"), wavData);
            FileLogger.getInstance().log(TAG,"保存为WAV完毕");
            LogUtils.e(TAG, "保存LOG完毕");

            long algAnalysisTime = System.currentTimeMillis();
            FileLogger.getInstance().log(TAG,"咳嗽音算法调用");
            PneuCoughAlg.prepare();
            result = PneuCoughAlg.PneuCoughRun(coughCollection);
            FileLogger.getInstance().log(TAG,"咳嗽音算法调用完毕");
            elapsedTime = System.currentTimeMillis() - algAnalysisTime;
            LogUtils.e(TAG, "====== 算法分析耗时：" + elapsedTime + "======");
            // Status 2 is set before the countdown, so a caller woken in getResult() already sees
            // the finished status.
            setStatus(2);
            doneLatch.countDown();
        }
    }
}
