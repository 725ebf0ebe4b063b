/*
 * Binds the eight view fields of BreatheDetectionActivity to views found by id under a source
 * view, and clears them again on unbind. The constructor fills every field at once. unbind may run
 * only once, and a second call throws.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;
import com.demo.respiratoryhealthstudy.measure.view.VoiceWaveView;
import com.study.respiratory.R;

public class BreatheDetectionActivity_ViewBinding implements Unbinder {
  private BreatheDetectionActivity target;

  /**
   * Call with the activity and the root view that holds all eight ids, on the UI thread.
   */
  @UiThread
  public BreatheDetectionActivity_ViewBinding(BreatheDetectionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, and the error names
    // the field from the quoted description.
    target.mTimerProgress = Utils.findRequiredViewAsType(source, R.id.tp_progress, "field 'mTimerProgress'", TimerCircleProgressView.class);
    target.mRecordButton = Utils.findRequiredViewAsType(source, R.id.iv_record_button, "field 'mRecordButton'", ImageView.class);
    target.mTimeShow = Utils.findRequiredViewAsType(source, R.id.timeShow, "field 'mTimeShow'", TextView.class);
    target.mTipShow = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTipShow'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mLoading'", TextView.class);
    target.mWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mWarn'", TextView.class);
    target.mVoiceWaveView = Utils.findRequiredViewAsType(source, R.id.wv_voice_wave, "field 'mVoiceWaveView'", VoiceWaveView.class);
    target.mTimeShowGroup = Utils.findRequiredViewAsType(source, R.id.group_time_show, "field 'mTimeShowGroup'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreatheDetectionActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references its views after unbind.
    target.mTimerProgress = null;
    target.mRecordButton = null;
    target.mTimeShow = null;
    target.mTipShow = null;
    target.mLoading = null;
    target.mWarn = null;
    target.mVoiceWaveView = null;
    target.mTimeShowGroup = null;
  }
}
