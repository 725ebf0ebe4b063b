/*
 * Adapts a Parse single-object query result into PushTokenPresenter.onQueryToken, carrying the
 * token, flag and health code of the query that created it.
 */
package com.demo.respiratoryhealthstudy.account.presenter;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public final class TokenQueryCallback implements GetCallback<ParseObject> {

    public final PushTokenPresenter presenter;
    public final String token;
    public final int flag;
    public final String healthCode;

    public TokenQueryCallback(PushTokenPresenter pushTokenPresenter, String token, int flag, String healthCode) {
        presenter = pushTokenPresenter;
        this.token = token;
        this.flag = flag;
        this.healthCode = healthCode;
    }

    public final void onResult(ParseObject parseObject, ParseException parseException) {
        presenter.onQueryToken(token, flag, healthCode, parseObject, parseException);
    }

    @Override
    public final void done(ParseObject object, ParseException throwable) {
        // Parse invokes done; onResult only forwards with the stored values, so both entry points
        // behave the same.
        onResult(object, throwable);
    }
}
