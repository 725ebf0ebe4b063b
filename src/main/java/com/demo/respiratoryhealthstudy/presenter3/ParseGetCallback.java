package com.demo.respiratoryhealthstudy.presenter3;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public final class ParseGetCallback
implements GetCallback {

    public final UserQueryPresenter owner;

    public ParseGetCallback(UserQueryPresenter userQueryPresenter) {
        this.owner = userQueryPresenter;
    }

    public final void handleResult(ParseObject object, ParseException ex) {
        this.owner.onUserQueried(object, ex);
    }

    /**
     * Casts the untyped GetCallback arguments. A throwable that is not a ParseException fails here
     * with ClassCastException.
     */
    @Override
    public final void done(Object object, Throwable throwable) {
        this.handleResult((ParseObject)object, (ParseException)throwable);
    }
}
