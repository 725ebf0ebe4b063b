/*
 * Adapts a Parse get callback to SettingActivity: done casts the untyped result and error to
 * ParseObject and ParseException and hands both to onUserInfoFetched.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public final class SettingGetCallback implements GetCallback{

    public final SettingActivity activity;

    public SettingGetCallback(SettingActivity activity) {
        this.activity = activity;
    }

    public final void onGetResult(ParseObject object, ParseException exception){
        activity.onUserInfoFetched(object,exception);
    }

    @Override
    public final void done(Object object, Throwable throwable){
        // Both casts are unchecked, so a result of any other type would throw ClassCastException
        // here.
        this.onGetResult((ParseObject)object,(ParseException) throwable);
    }
}
