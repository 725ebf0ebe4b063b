package com.demo.respiratoryhealthstudy.measure.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.icu.text.SimpleDateFormat;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

import java.util.Date;

/**
 * List adapter for recorded cough clips, each row showing a two-digit number, a check box, a
 * divider, a minutes-and-seconds length and a countdown ring. convert reads the item's state: -1
 * attaches a new AnimatorTimer and the clip length to the ring, 3 cancels the timer and moves the
 * item to 4, and 4 resets the ring. States 0 and 2 count as playing for the check box and number
 * colour. AnimatorTimer drives the ring's percent from 100 down to 0 over the clip length and can
 * pause and resume by remembering the play time.
 */
public class CoughResultAdapter extends BaseQuickAdapter<CoughResultAdapter.ResultItem, CoughResultAdapter.Holder> {

    private static final String TAG = "CoughResultAdapter";
    private SimpleDateFormat timeFormat;

    protected CoughResultAdapter() {
        super(0);
    }

    @Override
    protected void convert(Holder helper, ResultItem item) {
        // Rows are numbered from 1: position 0 shows "01" and position 11 shows "12".
        int position = helper.getAdapterPosition();
        helper.no.setText(String.format("%02d", (position + 1)));
        // Every bind in state -1 builds a new timer for the ring, replacing any earlier one.
        if (item.getState() == -1) {
            LogUtils.e(TAG, "NO_STATE:" + helper.progress.toString());
            TimerCircleProgressView progressView = helper.progress;
            AnimatorTimer timer = new AnimatorTimer(
                    progressView);
            progressView.setViewTimer(timer);
            helper.progress.setTime(item.endTime - item.startTime);
            helper.progress.setMode(1);
        }
        // The item moves to 4 before the next check, so the same bind also resets the ring; later
        // binds keep resetting it while the state stays 4.
        if (item.getState() == 3) {
            LogUtils.e(TAG, "STOP:" + helper.progress.toString());
            // The ring must already hold a timer, as the -1 branch sets.
            helper.progress.getViewTimer().cancel();
            item.setState(4);
        }
        if (item.getState() == 4) {
            LogUtils.e(TAG, "RESET:" + helper.progress.toString());
            helper.progress.resetProgress();
        }
        // Playing rows get colour 666666 and all others 199BFF.
        boolean playing = item.getState() == 0 || item.getState() == 2;
        helper.control.setChecked(playing);
        helper.no.setTextColor(playing ? mContext.getColor(R.color.color_666666)
                : mContext.getColor(R.color.color_199BFF));
        // Only the last row hides its divider.
        helper.line.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        // The length, endTime minus startTime, is shown as minutes and seconds.
        long duration = item.endTime - item.startTime;
        // For a duration of 125000 ms, 125000 / 60000 gives 2 and 125000 / 1000 % 60 gives 5, so
        // the text is "02:05"; minutes are not wrapped, so one hour shows "60:00".
        helper.time.setText(String.format("%02d:%02d", duration / 60000, duration / 1000 % 60));
    }

    /**
     * <倒计时进度动画，直接装进viewTimer>
     */

    public static class AnimatorTimer implements TimerCircleProgressView.TimerController {
        /**
         * Stays null until initTimer, and start, pause, resume and cancel do nothing while it is.
         */
        private ObjectAnimator animator;
        private TimerCircleProgressView view;
        /**
         * Play time in milliseconds saved by pause; -1 means no pause is waiting to be resumed.
         */
        private long pausedPosition = -1;
        /**
         * Set by start and resume and cleared by pause, it gates cancel.
         */
        private boolean running = false;
        /**
         * Ring length in milliseconds, set by setMaxTime.
         */
        private long duration;

        public AnimatorTimer(TimerCircleProgressView view) {
            this.view = view;
        }

        @Override
        public void initTimer() {
            // The duration is read only when the animator is built, so setMaxTime must come
            // first. Later changes do not reach an existing animator.
            if (animator == null) {
                // ObjectAnimator changes the property through the view's setPercent, from 100 down
                // to 0.
                animator = ObjectAnimator.ofFloat(view, "percent", 100, 0);
                // The linear interpolator empties the ring at a constant rate, so the percent left
                // matches the time left.
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(duration);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        LogUtils.e(TAG, "onAnimationStart");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LogUtils.e(TAG, "onAnimationEnd");
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        LogUtils.e(TAG, "");
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        LogUtils.e(TAG, "");
                    }
                });
            }
        }

        @Override
        public void setCallback(TimerCircleProgressView.TimerCallback callback) {

        }

        @Override
        public void setMaxTime(long max) {
            duration = max;
        }

        @Override
        public void cancel() {
            LogUtils.e(TAG, "anim cancel");
            // cancel acts only while running, so after pause, which clears the flag, it does
            // nothing.
            if (animator != null && running) {
                animator.cancel();
            }
        }

        public void pause() {
            LogUtils.e(TAG, "anim pause");
            if (animator != null) {
                running = false;
                // With a 10000 ms duration and pause at 4000 ms, pausedPosition becomes 4000 and
                // the ring stops at 60 percent.
                pausedPosition = animator.getCurrentPlayTime();
                animator.cancel();
            }
        }

        public void resume() {
            LogUtils.e(TAG, "anim resume");
            if (animator != null && pausedPosition > -1) {
                running = true;
                // start restarts from the beginning, so the seek to the saved time must come after
                // it or the ring would jump back to full.
                animator.start();
                animator.setCurrentPlayTime(pausedPosition);
                // Clearing the saved time makes a second resume without a new pause do nothing.
                pausedPosition = -1;
            }
        }

        @Override
        public void reset() {
            // Only the view is refilled; the animator is not rewound.
            view.setPercent(100);
        }

        @Override
        public void start() {
            LogUtils.e(TAG, "anim start:" + (animator == null));
            // Before initTimer has built the animator, start is silently ignored.
            if (animator != null) {
                running = true;
                animator.start();
            }
        }

    }

    public void setVoiceStateListener(ViewHolderCallback<View> listener) {
    }

    /**
     * Clip start and end times in milliseconds plus the state that convert reads; state starts at
     * 0.
     */
    public static class ResultItem {
        private long startTime, endTime;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        private int state;
    }

    /**
     * Its view fields are filled by CoughResultAdapter$Holder_ViewBinding.
     */
    class Holder extends BaseViewHolder {
        @BindView(R.id.tv_no)
        TextView no;
        @BindView(R.id.timeShow)
        TextView time;
        @BindView(R.id.cb_control)
        CheckBox control;
        @BindView(com.study.wearlink.R.id.v_line)
        View line;
        @BindView(R.id.tcp_progress)
        TimerCircleProgressView progress;

        protected Holder(View view) {
            super(view);
        }
    }

    public interface ViewHolderCallback<V extends View> {
    }
}
