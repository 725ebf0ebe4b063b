/*
 * Contract for a view that a screen can show and hide as a state.
 */
package com.misanix.common.state;

public interface StateView {
    void show();

    void hide();
}
