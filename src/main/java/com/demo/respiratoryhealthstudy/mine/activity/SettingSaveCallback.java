/*
 * Adapts a Parse save callback to SettingActivity, passing whatever exception the save reports,
 * unchanged, to the activity's onUserInfoQueryError.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

public final class SettingSaveCallback implements SaveCallback {

    public final SettingActivity activity;

    public SettingSaveCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void done(ParseException parseException) {
        activity.onUserInfoQueryError(parseException);
    }
}
