/*
 * Receives the chosen wheel item and its position, plus the DialogFragment that showed the wheel.
 */
package com.obrora.extra.listener;

import android.app.DialogFragment;

public interface OnWheelSelectListener<T> {
    void onWheelSelected(DialogFragment dialog, T item, int position);
}
