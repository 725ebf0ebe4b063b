/*
 * Passes a Parse save result, null on success or the exception on failure, to
 * PushTokenPresenter.onSaveToken.
 */
package com.demo.respiratoryhealthstudy.account.presenter;

import com.parse.ParseException;
import com.parse.SaveCallback;

public final class TokenSaveCallback implements SaveCallback {

    public final PushTokenPresenter presenter;

    public TokenSaveCallback(PushTokenPresenter pushTokenPresenter) {
        presenter = pushTokenPresenter;
    }

    @Override
    public final void done(ParseException parseException) {
        presenter.onSaveToken(parseException);
    }
}
