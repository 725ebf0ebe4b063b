/*
 * Adapts Parse's SaveCallback to DiagnosisReportPresenter, passing the save result (null on
 * success) straight to onCommitResult.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import com.parse.ParseException;
import com.parse.SaveCallback;

public final class DiagnosisSaveCallback
implements SaveCallback {

    public final DiagnosisReportPresenter owner;


    public DiagnosisSaveCallback(DiagnosisReportPresenter diagnosisReportPresenter) {
        this.owner = diagnosisReportPresenter;
    }

    @Override
    public final void done(ParseException ex) {
        this.owner.onCommitResult(ex);
    }
}
