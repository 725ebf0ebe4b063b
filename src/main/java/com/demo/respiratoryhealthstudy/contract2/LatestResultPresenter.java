package com.demo.respiratoryhealthstudy.contract2;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 * 1.主要用于处理最新测量页面的业务逻辑
 * */
public abstract class LatestResultPresenter extends BasePresenter<LatestResultView> {
}
