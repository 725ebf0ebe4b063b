/*
 * Abstract presenter type binding BasePresenter to ResultView; subclasses such as
 * UserInfoSavePresenter add the behavior.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.contract.common.ResultView;

public abstract class ResultPresenter extends BasePresenter<ResultView> {
}
