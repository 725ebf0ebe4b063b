/*
 * Receives the text the user typed as a nickname.
 */
package com.obrora.extra.listener;

public interface NicknameInputListener {
    void onInput(String text);
}
