package com.obrora.extra.listener;

import androidx.fragment.app.DialogFragment;

public interface OnWheelSelectListener<T> {
    void onWheelSelected(DialogFragment dialog, T item, int position);
}
