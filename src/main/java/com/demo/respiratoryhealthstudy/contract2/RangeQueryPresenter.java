package com.demo.respiratoryhealthstudy.contract2;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 * 1.主要用于处理时间范围查询页面的业务逻辑
 * */
public abstract class RangeQueryPresenter extends BasePresenter<RangeQueryView> {
}
