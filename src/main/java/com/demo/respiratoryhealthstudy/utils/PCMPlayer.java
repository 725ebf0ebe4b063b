/*
 * Plays an audio file or URL through a single MediaPlayer, either in full or only between a start
 * and an end time in milliseconds. A fragment's end is enforced by a delayed task on the UI
 * handler that stops and resets the player. pause stores the time left, and resume arms a new task
 * for that remainder. The flags isPause and canResume and the counter mFragmentToken are shared
 * between these tasks and the public calls. Every state change is reported to one
 * OnStateChangeListener.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;

import java.io.IOException;

/**
 * PCM数据播放助手
 */

public class PCMPlayer {

    private static final String TAG = PCMPlayer.class.getSimpleName();

    private MediaPlayer mMediaPlayer;
    private OnStateChangeListener mStateChangeListener;

    /**
     * True after pause, stop or readyChangSource, and false once playback starts or resumes. A
     * pending fragment-end task does nothing while it is set.
     */
    private boolean isPause = false;
    /**
     * True only while a source is paused by pause and can be started again by resume.
     */
    private boolean canResume = false;
    /**
     * Bumped whenever a fragment-end task is armed or must be disarmed; a task runs only if its
     * value still matches.
     */
    private int mFragmentToken = 0;
    /**
     * Milliseconds of the fragment still to play: end - start when playback starts, reduced to
     * what remains at each pause.
     */
    private long wavFragmentMills;
    /**
     * Fragment end position in ms, or -1 for whole-file playback; -1 turns off the remaining-time
     * bookkeeping in pause and resume.
     */
    private long wavFragmentEndMills = 0L;

    private int mTrackMinBufferSize;
    //采样率
    private static final int SAMPLE_RATE_IN_HZ = 44100;
    //指定输出声音的方式
    private static final int CHANNEL_CONFIG_OUT = AudioFormat.CHANNEL_OUT_MONO;
    //音频采样精度 & 音频数据编码方式，一般使用 ENCODING_PCM_16BIT，全球通用
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private PCMPlayer() {
        //设置缓冲区的大小(目前为止推荐使用的缓冲区大小，当然我们也可以自定义)
        mTrackMinBufferSize = AudioTrack.getMinBufferSize(
                SAMPLE_RATE_IN_HZ, CHANNEL_CONFIG_OUT, AUDIO_FORMAT);
    }

    private static class Holder {
        private static final PCMPlayer INSTANCE = new PCMPlayer();
    }

    public static PCMPlayer getInstance() {
        return Holder.INSTANCE;
    }

    private void postToUiThread(Runnable runnable) {
        HandlerUtils.getInstance().ui(null).post(runnable);
    }

    private void postToUiThread(long delayMillis, Runnable runnable) {
        HandlerUtils.getInstance().ui(null).postDelayed(runnable, delayMillis);
    }

    /**
     * Completion resets the player so the next play can set a new source. onFinished(false) marks
     * a natural end, as opposed to the onFinished(true) that stop sends.
     */
    private void initMediaPlayer() {
        // 创建一个MediaPlayer对象并设置相关属性（音频源等）
        mMediaPlayer = new MediaPlayer();
        // 当播放完音频时，释放MediaPlayer的一些资源
        mMediaPlayer.setOnCompletionListener(mp -> {
            mp.reset();
            if (mStateChangeListener != null) {
                mStateChangeListener.onFinished(false);
            }
        });
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Bumping the token first disarms any pending fragment-end task, which would otherwise
        // touch a released or null player.
        mFragmentToken++;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public OnStateChangeListener getStateChangeListener() {
        return mStateChangeListener;
    }

    /**
     * 是否正在播放
     *
     * @return boolean
     */
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Does nothing when the player is idle, so the listener hears onPause only for a real
        // pause.
        if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) {
            return;
        }
        mMediaPlayer.pause();
        if (wavFragmentEndMills > -1) {
            // Example: a fragment ending at 5000 ms and paused at position 3200 leaves 1800 ms for
            // resume to wait.
            wavFragmentMills = wavFragmentEndMills - mMediaPlayer.getCurrentPosition();
        }
        isPause = true;
        canResume = true;
        if (mStateChangeListener != null) {
            mStateChangeListener.onPause();
        }
    }

    /**
     * 播放
     *
     * @param wavPath wav 文件路径或链接地址
     */
    public void play(String wavPath) {
        // -1, -1 means no fragment, so the whole file plays and wavFragmentEndMills becomes -1.
        play(wavPath, -1L, -1L);
    }

    /**
     * 播放
     *
     * @param pcmPath 音频数据路径
     * @param start   开始时间(毫秒)
     * @param end     结束时间
     */
    public void play(String pcmPath, long start, long end) {
        wavFragmentEndMills = end;
        canResume = false;
        // A new token disarms the end task of any earlier play or resume, so an old timer cannot
        // cut off this source.
        final int token = ++mFragmentToken;
        if (mMediaPlayer == null) {
            initMediaPlayer();
        }
        if (mMediaPlayer.isPlaying()) {
            // Stopping a source that is still playing fires onFinished(true) before the new source
            // starts loading.
            stop();
        }
        // A fragment needs start >= 0 and end after start; otherwise the whole file plays.
        // Example: start 1000 and end 4000 seek to 1000, and playback stops 3000 ms after start().
        boolean isFragment = start > -1 && end > start;
        try {
            // 重置MediaPlayer
            mMediaPlayer.reset();
            // 设置要播放的音频文件的路径
            mMediaPlayer.setDataSource(pcmPath);
            // 准备播放音频
            mMediaPlayer.setOnPreparedListener(mp -> {
                // 播放音频
                isPause = false;
                if (isFragment) {
                    wavFragmentMills = end - start;
                    mp.seekTo((int) start);
                }
                mp.start();
                if (isFragment) {
                    // The task checks both isPause and the token, so a pause, stop or any later
                    // play leaves it inert.
                    postToUiThread(wavFragmentMills, () -> {
                        if (!isPause && token == mFragmentToken) {
                            mp.stop();
                            mp.reset();
                            if (mStateChangeListener != null) {
                                mStateChangeListener.onFinished(false);
                            }
                        }
                    });
                }
                if (mStateChangeListener != null) {
                    mStateChangeListener.onStart();
                }
            });
            // Preparation is asynchronous: onStart and the fragment timer happen only in the
            // prepared listener above.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Without a listener, an IOException from setDataSource is only printed.
            if (mStateChangeListener != null) {
                mStateChangeListener.onError(e);
            } else {
                e.printStackTrace();
            }
        }
    }

    public void playPCM() {
    }

    /**
     * Stops and resets without any listener call, unlike stop. isPause makes pending end tasks
     * skip, and canResume false blocks resume until the next play.
     */
    public void readyChangSource() {
        if (mMediaPlayer != null) {
            isPause = true;
            canResume = false;
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
    }

    public void resume() {
        // Acts only after pause; stop and readyChangSource leave no source to resume.
        if (mMediaPlayer == null || !isPause || !canResume) {
            return;
        }
        isPause = false;
        canResume = false;
        mMediaPlayer.start();
        if (wavFragmentEndMills > -1) {
            LogUtils.e(TAG, "resume time : " + wavFragmentMills);
            // A fresh token lets only this remaining-time task fire; an older task still waiting
            // would otherwise stop playback at its original deadline.
            final int token = ++mFragmentToken;
            postToUiThread(wavFragmentMills, () -> {
                if (!isPause && token == mFragmentToken) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onFinished(false);
                    }
                }
            });
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onRestart();
        }
    }

    /**
     * 设置播放状态改变监听
     *
     * @param stateChangeListener 监听器
     */
    public void setStateChangeListener(OnStateChangeListener stateChangeListener) {
        mStateChangeListener = stateChangeListener;
    }

    /**
     * 结束播放
     */
    public void stop() {
        // isPause stays true until the next start, which keeps pending fragment tasks from firing.
        // onFinished(true) tells the listener the stop was requested.
        if (mMediaPlayer != null) {
            isPause = true;
            canResume = false;
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            if (mStateChangeListener != null) {
                mStateChangeListener.onFinished(true);
            }
        }
    }

    /**
     * onFinished(true) comes from stop, and onFinished(false) comes from natural completion or a
     * fragment end.
     */
    public interface OnStateChangeListener {
        /**
         * 播放开始
         */
        void onStart();

        /**
         * 播放暂停
         */
        void onPause();

        /**
         * 播放重新开始
         */
        void onRestart();

        /**
         * 播放结束
         *
         * @param isStop 是否结束播放
         */
        void onFinished(boolean isStop);

        /**
         * 播放错误
         *
         * @param e 异常信息
         */
        void onError(Exception e);
    }
}
