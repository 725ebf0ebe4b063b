/*
 * Bridges the Parse get callback to LoginPresenter: done passes the found object or the exception
 * through onUserQueried to onQueryUserResult, using the presenter given at construction.
 */
package com.demo.respiratoryhealthstudy.presenter2;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public final class QueryUserCallback implements GetCallback<ParseObject> {
    
    public final LoginPresenter presenter;

    public QueryUserCallback(LoginPresenter presenter){
        this.presenter = presenter;
    }
    
    
    /* ----------------------- 查询 ----------------------- */


    public final void onUserQueried(ParseObject parseObject, ParseException e) {
        presenter.onQueryUserResult(  parseObject, e);
    }

    /**
     * Parse delivers the found ParseObject, or null with the ParseException.
     */
    @Override
    public final void done(ParseObject obj, ParseException e) {
        onUserQueried(obj, e);
    }
}
