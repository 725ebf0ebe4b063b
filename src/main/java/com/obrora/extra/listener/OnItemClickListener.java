/*
 * Receives the position of the clicked item in a list.
 */
package com.obrora.extra.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
