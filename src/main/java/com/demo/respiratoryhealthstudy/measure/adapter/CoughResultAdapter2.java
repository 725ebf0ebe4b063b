package com.demo.respiratoryhealthstudy.measure.adapter;

import android.icu.text.SimpleDateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.respiratoryhealthstudy.base.ButterKnifeHolder;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;
import com.study.respiratory.R;

import java.util.Date;

/**
 * List adapter for cough clips using the item_cough2 row layout. Each bind shows the row number,
 * the clip length in m′ss″ form and a divider on every row but the last. Rows in state 1 or 3
 * count as running and turn blue with control image level 1. The item's state also drives the
 * ring's AnimatorTimer: 4 resets it and moves to 0, 1 starts it and moves to 3, 3 resumes and 2
 * pauses.
 */
public class CoughResultAdapter2 extends BaseQuickAdapter<CoughResultAdapter2.CoughItem, CoughResultAdapter2.Holder> {

    private SimpleDateFormat timeFormat = new SimpleDateFormat("m′ss″");

    public CoughResultAdapter2() {
        super(R.layout.item_cough2);
    }

    @Override
    protected void convert(Holder holder, CoughItem item) {
        int position = holder.getAdapterPosition();
        holder.no.setText(String.format("%02d", (position + 1)));
        long duration = item.endTime - item.startTime;
        // For 65000 ms, 65000 / 60000 gives 1 and 65000 / 1000 % 60 gives 5, so the text is 1′05″;
        // the minutes take no leading zero.
        holder.time.setText(String.format("%d′%02d″", duration / 60000, duration / 1000 % 60));
        // The last row is found from the data list size, and only it hides its divider.
        if (position == getData().size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.no.setTextColor(item.isRunning() ? mContext.getColor(R.color.color_199BFF)
                : mContext.getColor(R.color.color_666666));
        holder.itemName.setTextColor(item.isRunning() ? mContext.getColor(R.color.color_199BFF)
                : mContext.getColor(R.color.color_666666));
        holder.time.setTextColor(item.isRunning() ? mContext.getColor(R.color.color_199BFF)
                : mContext.getColor(R.color.color_666666));
        // Level 1 marks a running row and level 0 any other, switching the control's drawable.
        holder.control.setImageLevel(item.isRunning() ? 1 : 0);
        // The progress view must already hold a CoughResultAdapter.AnimatorTimer; the cast fails
        // on any other timer type.
        CoughResultAdapter.AnimatorTimer viewTimer = (CoughResultAdapter.AnimatorTimer) holder.progress.getViewTimer();
        // 4: 重置, 1: 开始, 3: 继续, 2: 暂停
        if (item.getState() == 4) {
            // cancel acts only if the timer is running; the ring is then refilled and the item
            // moves to 0 so later binds leave it alone.
            viewTimer.cancel();
            viewTimer.reset();
            item.setState(0);
        } else if (item.getState() == 1) {
            // The duration must be set before initTimer, which builds the animator with it.
            // After starting, the item moves to 3 so later binds do not restart the ring.
            viewTimer.setMaxTime(item.endTime - item.startTime);
            viewTimer.initTimer();
            viewTimer.start();
            item.setState(3);
        } else if (item.getState() == 3) {
            // Binds repeat while the item stays at 3, and resume does nothing unless pause saved a
            // play time, so this does not restart the ring.
            viewTimer.resume();
        } else if (item.getState() == 2) {
            // pause saves the current play time and stops the animator, ready for a later move to
            // 3.
            viewTimer.pause();
        }
    }

    public void setStateChangeListener(StateChangeListener listener) {
    }

    public static class CoughItem {
        private long startTime, endTime;
        private int state = 0;

        public int getState() {
            return state;
        }

        /**
         * Only states 1 and 3 count as running, which sets the blue colours and control level.
         */
        public boolean isRunning() {
            return state == 1 || state == 3;
        }

        public synchronized void setState(int state) {
            this.state = state;
        }
    }

    public interface StateChangeListener {

    }

    /**
     * Its view fields are filled by CoughResultAdapter2$Holder_ViewBinding.
     */
    public class Holder extends ButterKnifeHolder {
        @BindView(R.id.tv_no)
        TextView no;
        @BindView(R.id.tv_item_name)
        TextView itemName;
        @BindView(R.id.timeShow)
        TextView time;
        @BindView(R.id.iv_control)
        ImageView control;
        @BindView(com.study.wearlink.R.id.v_line)
        View line;
        @BindView(R.id.tcp_progress)
        TimerCircleProgressView progress;

        public Holder(View view) {
            super(view);
        }
    }
}
