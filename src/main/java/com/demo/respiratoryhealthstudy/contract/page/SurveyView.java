/*
 * Survey view contract for showing and hiding the survey, signalling completion and displaying a
 * message string; the nested abstract SurveyPresenter binds BasePresenter to this view.
 */
package com.demo.respiratoryhealthstudy.contract.page;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.LoadingView;

public interface SurveyView extends LoadingView {
    void showSurvey();

    void hideSurvey();

    void onSurveyDone();

    void showSurveyMessage(String errorMessage);

    abstract class SurveyPresenter extends BasePresenter<SurveyView> {
    }
}
