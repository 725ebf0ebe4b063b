/*
 * Adapts Parse's SaveCallback to UserSavePresenter, passing the save exception (null on success)
 * to onSaveResult.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import com.parse.ParseException;
import com.parse.SaveCallback;

public final class UserInfoSaveCallback
implements SaveCallback {

    public final UserSavePresenter owner;

    public UserInfoSaveCallback(UserSavePresenter userSavePresenter) {
        this.owner = userSavePresenter;
    }

    @Override
    public final void done(ParseException ex) {
        this.owner.onSaveResult(ex);
    }
}
