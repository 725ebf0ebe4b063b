/*
 * Receives a picked date as separate year, month and day integers.
 */
package com.obrora.extra.listener;

public interface OnDateSetListener {
    void onDateSet(int year, int month, int day);
}
