/*
 * Receives the index of the one item chosen in a single-choice list.
 */
package com.obrora.extra.listener;

public interface OnSingleChoiceListener {
    void onSingleChoice(int index);
}
