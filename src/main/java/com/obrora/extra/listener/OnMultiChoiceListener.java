/*
 * Receives the indexes of each checked item of a multi-choice list.
 */
package com.obrora.extra.listener;

import java.util.List;

public interface OnMultiChoiceListener {
    void onMultiChoice(List<Integer> checkedIndexes);
}
