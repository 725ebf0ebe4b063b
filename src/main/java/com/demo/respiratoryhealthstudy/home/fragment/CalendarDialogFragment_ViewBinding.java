/*
 * Holds the ButterKnife view binding for CalendarDialogFragment: the constructor looks up
 * calendar_view under the given root and stores it as a CustomCalendar in mCalendarView. unbind
 * sets that field back to null and drops the fragment reference, so it works once.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.home.view.CustomCalendar;
import com.study.respiratory.R;

public class CalendarDialogFragment_ViewBinding implements Unbinder {
  private CalendarDialogFragment target;

  @UiThread
  public CalendarDialogFragment_ViewBinding(CalendarDialogFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a CustomCalendar; the quoted field name goes into
    // that error message.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CustomCalendar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDialogFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
  }
}
