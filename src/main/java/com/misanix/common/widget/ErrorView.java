/*
 * Show and hide contract for an error layout of a screen.
 */
package com.misanix.common.widget;

public interface ErrorView {
    void show();

    void hide();
}
