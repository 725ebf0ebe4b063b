/*
 * Records 44.1 kHz stereo 16-bit PCM audio from the voice-communication source into a .pcm file
 * and reports the peak amplitude of each read to the view. release() builds a new AudioRecord,
 * output file and buffer, starts recording and posts writeToFile, whose loop reads and writes
 * until the volatile recording flag is cleared. startMeasure() delegates to finishCollect(), which
 * clears that flag and then stops and releases the recorder under the same lock the read loop
 * takes. The loop therefore ends either on the flag or on finding the recorder null. The static
 * saveDir is shared by every instance.
 */
package com.demo.respiratoryhealthstudy.measure.active;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.measure.presenter.SummaryPresenter;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ArrayUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.TimeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CoughRecorder extends SummaryPresenter {

    private static final String TAG = "l";
    private AudioRecord recorder;

    private int bufferSize = 0;
    private volatile boolean recording = false;
    public static String saveDir;

    public CoughRecorder() {
        // The same rate, channel mask and encoding are passed to the AudioRecord in initRecorder,
        // so this minimum matches that recorder; it also sets the read chunk size and the buffer
        // length used in release.
        bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        LogUtils.e(TAG, "minBufferSize : " + bufferSize);
    }

    private String deviceModel() {
        return Build.BRAND + "-" + Build.MODEL;
    }

    /**
     * 更新声音大小
     *
     * @param buffer 音频
     * @param size   实际读取的音频数据大小
     */
    private void updateVolume(byte[] buffer, int size) {
        // Samples are little-endian 16-bit: each odd index i is paired with i - 1 as its low byte,
        // so size bytes yield size / 2 samples. A non-positive size from a failed read yields
        // none. Zero samples are dropped, and if all are zero the view is not updated.
        List<Short> data = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (i % 2 != 0) {
                short value = toShort(buffer[i], buffer[i - 1]);
                if (value != 0) {
                    data.add(value);
                }
            }
        }
        short[] amp = com.google.common.primitives.Shorts.toArray(data);
        if (this.isViewAttached() && amp.length > 0) {
            // The peak absolute sample of this read goes to showScore while holding the view's
            // lock; e.g. samples 120, -300, 45 give 300.
            synchronized (view) {
                short vol = 0;
                for (short i : amp) {
                    i = (i < 0 ? (short) -i : i);
                    vol = (short) Math.max(vol, i);
                }
                view.showScore(vol);
            }
        }
    }

    /**
     * XOR with 0x00 leaves a unchanged and b is masked to 0..255, so the result is a in the high
     * byte and b in the low byte. For example, a = 0x01, b = (byte) 0xFF gives 0x01FF = 511, and a
     * = (byte) 0xFF, b = 0 gives -256.
     */
    public short toShort(byte a, byte b) {
        return (short) ((a ^ 0x00) << 8 ^ (b & 0xFF));
    }

    /**
     * Must run before recorder is used. release calls it on every start, since finishCollect
     * releases and nulls the previous instance.
     */
    private void initRecorder() {
        //初始化AudioRecord对象
        recorder = new AudioRecord(
                MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                44100,
                AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize);
        LogUtils.e(TAG, "init getAudioSessionId -> " + recorder.getAudioSessionId());
    }

    private void writeToFile(File file, byte[] buffer) {
        LogUtils.e(TAG, "writeToFile getAudioSessionId -> " + recorder.getAudioSessionId());
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "文件未找到，重新创建文件");
            try {
                // If opening fails, the file is created and opened once more; if that fails too,
                // onLoaded is signalled and nothing is recorded.
                file.createNewFile();
                outputStream = new FileOutputStream(file);
            } catch (IOException ioException) {
                ioException.printStackTrace();
                Log.e(TAG, "文件未找到，重新创建文件失败，退出录制");
                view.onLoaded();
                return;
            }
        }
        // Reached only after a stream was opened. The path is posted to the UI handler and given
        // to onErrorMessage only if the view is still attached when the post runs.
        HandlerUtils.getInstance().ui(null).post(()->{
            if(this.isViewAttached()){
                view.onErrorMessage(file.getAbsolutePath());
            }
        });
        if (outputStream == null) {
            return;
        }
        int size;
        byte[] output = new byte[0];
        // 循环读取数据，写入输出流中
        while (recording) {
            // Reading under the lock on this keeps finishCollect, which takes the same lock, from
            // stopping and releasing the recorder mid-read. Once it has, recorder is null and the
            // loop exits even if it saw recording still true.
            synchronized (this) {
                if (recorder == null) {
                    break;
                }
                size = recorder.read(buffer, 0, bufferSize);
            }
            // updateVolume runs for every read, failed ones included, but only positive sizes are
            // written, and only the first size bytes of buffer.
            updateVolume(buffer, size);
            if (size > 0) {
                try {
                    output = ArrayUtils.mergeArray(output, buffer);
                    LogUtils.e(TAG, "write data size:" + output.length);
                    outputStream.write(buffer, 0, size);
                } catch (IOException e) {
                    LogUtils.e(TAG, "writeToFile error : \n" + Log.getStackTraceString(e));
                }
            }
        }
        // Flush and close run once the loop ends, whether by the flag or by a null recorder. Write
        // errors inside the loop are only logged and do not stop it.
        try {
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startMeasure() {
        finishCollect();
    }

    @Override
    public void release() {
        // Starts a recording: each call makes a new recorder, a new output file and a buffer of
        // bufferSize bytes.
        initRecorder();
        File file = createOutputFile();
        byte[] buffer = new byte[bufferSize];
        // The flag is set before the loop is posted, so writeToFile does not see false and return
        // at once.
        recording = true;
        recorder.startRecording();
        // If the recorder did not enter the recording state, the view gets onDataReady and the
        // recorder is stopped, released and nulled here, with nothing written.
        if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            // The read loop is posted to a handler, so release returns right after recording
            // starts.
            HandlerUtils.getInstance().huge(null).post(() -> {
                writeToFile(file, buffer);
            });
        } else {
            view.onDataReady();
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void finishCollect() {
        // Clearing the volatile flag first lets the read loop leave at its next check. The lock
        // then waits for any read in progress before releasing. With no recorder, the call does
        // nothing more, so repeated calls do no further work.
        recording = false;
        synchronized (this) {
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
        }
    }

    public File createOutputFile() {
        LogUtils.e(TAG, "创建文件");
        // saveDir is static, so a directory set once is reused by every instance. When it is
        // empty, it defaults to demo/voice under the app's external files directory.
        if (TextUtils.isEmpty(saveDir)) {
            saveDir = App.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/demo/voice/";
        }
        // Each recording goes into a subdirectory named by TimeUtils.formatTime of the current
        // time, created with its parents if missing. The file is named
        // cough_<millis>_<brand>-<model>.pcm.
        File dir = new File(String.format("%s/%s", saveDir, TimeUtils.formatTime(new Date())));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = String.format("cough_%d_%s.pcm", Long.valueOf(System.currentTimeMillis()), deviceModel());
        try {
            return new File(String.format("%s/%s", dir.getCanonicalPath(), path));
        } catch (IOException e) {
            e.printStackTrace();
            // If the canonical path fails, the file is placed in dir as given.
            return new File(dir, path);
        }
    }
}
