/*
 * Single-method callback that hands an Activity instance to its implementer.
 */
package com.demo.respiratoryhealthstudy.contract.common;

import android.app.Activity;

public interface ActivityCallback {
    void onActivityReady(final Activity activity);
}
