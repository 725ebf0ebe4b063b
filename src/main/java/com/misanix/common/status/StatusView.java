/*
 * Show and hide contract for a status overlay of a screen.
 */
package com.misanix.common.status;

public interface StatusView {
    void show();

    void hide();
}
