/*
 * Adapts Parse's SaveCallback to UserUploadPresenter, passing the save exception (null on success)
 * to onUploadResult.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import com.parse.ParseException;
import com.parse.SaveCallback;

public final class ReportSaveCallback
implements SaveCallback {

    public final UserUploadPresenter owner;

    public ReportSaveCallback(UserUploadPresenter userUploadPresenter) {
        this.owner = userUploadPresenter;
    }

    @Override
    public final void done(ParseException ex) {
        this.owner.onUploadResult(ex);
    }
}
