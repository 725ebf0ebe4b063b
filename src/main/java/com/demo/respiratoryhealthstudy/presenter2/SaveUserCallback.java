/*
 * Forwards a Parse save result, success or exception, to the LoginPresenter given at construction,
 * which picks the view callback.
 */
package com.demo.respiratoryhealthstudy.presenter2;

import com.parse.ParseException;
import com.parse.SaveCallback;

public final class SaveUserCallback implements SaveCallback {
    public final LoginPresenter presenter;
    
    public SaveUserCallback(LoginPresenter presenter){
        this.presenter = presenter;
    }
    
    /* ----------------------- 保存 ----------------------- */

    @Override
    public final void done(ParseException e) {
        presenter.onUploadResult(  e);
    }
}
