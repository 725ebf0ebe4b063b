/*
 * Abstract presenter type that binds BasePresenter to DataView and adds no behavior.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.mvp.view.DataView;

public abstract class DataPresenter extends BasePresenter<DataView> {
}
