package com.demo.respiratoryhealthstudy.contract2;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 * 1.主要用于处理结果列表页面的业务逻辑
 * */
public abstract class ResultListPresenter extends BasePresenter<ResultListView> {
}
