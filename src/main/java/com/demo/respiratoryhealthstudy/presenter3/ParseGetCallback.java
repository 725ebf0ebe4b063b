/*
 * Forwards a Parse get-query result unchanged to UserQueryPresenter.onUserQueried, so the
 * presenter receives either the found object or null with the exception.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public final class ParseGetCallback
implements GetCallback<ParseObject> {

    public final UserQueryPresenter owner;

    public ParseGetCallback(UserQueryPresenter userQueryPresenter) {
        this.owner = userQueryPresenter;
    }

    /**
     * done only delegates here, and this method can also be called directly with an object and
     * exception.
     */
    public final void handleResult(ParseObject object, ParseException ex) {
        this.owner.onUserQueried(object, ex);
    }

    /**
     * Parse delivers the found ParseObject, or null with the ParseException.
     */
    @Override
    public final void done(ParseObject object, ParseException throwable) {
        this.handleResult(object, throwable);
    }
}
