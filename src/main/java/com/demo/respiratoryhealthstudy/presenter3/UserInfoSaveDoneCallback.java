/*
 * Adapts Parse's SaveCallback to UserInfoSavePresenter, handing the exception (null when the save
 * succeeded) to onInsertUserResult.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import com.parse.ParseException;
import com.parse.SaveCallback;

public final class UserInfoSaveDoneCallback
implements SaveCallback {

    public final UserInfoSavePresenter owner;

    public UserInfoSaveDoneCallback(UserInfoSavePresenter userInfoSavePresenter) {
        this.owner = userInfoSavePresenter;
    }

    @Override
    public final void done(ParseException parseException) {
        this.owner.onInsertUserResult(parseException);
    }
}
