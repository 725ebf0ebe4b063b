/*
 * Gives the network-error view the StateView contract; create ignores its context and returns a
 * fresh instance.
 */
package com.misanix.common.state;

import android.content.Context;

import com.misanix.common.widget.NetworkErrorView;

public class NetErrorStateView extends NetworkErrorView implements StateView {

    public static NetErrorStateView create(Context context) {
        return new NetErrorStateView();
    }
}
