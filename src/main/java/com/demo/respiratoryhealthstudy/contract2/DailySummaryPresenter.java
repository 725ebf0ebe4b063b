package com.demo.respiratoryhealthstudy.contract2;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 * 1. 主要用于处理每日汇总页面的业务逻辑
 * */
public abstract class DailySummaryPresenter extends BasePresenter<DailySummaryView> {
}
