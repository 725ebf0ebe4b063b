package com.demo.respiratoryhealthstudy.presenter2;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public final class QueryUserCallback implements GetCallback {
    
    public final LoginPresenter presenter;

    public QueryUserCallback(LoginPresenter presenter){
        this.presenter = presenter;
    }
    
    
    /* ----------------------- 查询 ----------------------- */


    public final void onUserQueried(ParseObject parseObject, ParseException e) {
        presenter.onQueryUserResult(  parseObject, e);
    }

    /**
     * Parse delivers Object and Throwable here, and the casts expect a ParseObject and a
     * ParseException.
     */
    @Override
    public final void done(Object obj, Throwable e) {
        onUserQueried((ParseObject) obj, (ParseException) e);
    }
}
