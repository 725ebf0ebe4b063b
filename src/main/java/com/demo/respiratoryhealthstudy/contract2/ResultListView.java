/*
 * Callbacks ResultListPresenterImpl calls with result lists for a time range, one success and one
 * error method per result kind.
 */
package com.demo.respiratoryhealthstudy.contract2;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;

import java.util.List;

/**
 * 1. 结果列表页面相关的视图接口类
 *
 * 提供了结果列表相关界面操作接口
 *
 * 包含显示成功数据和错误信息的方法
 * */
public interface ResultListView extends LoadingView {
    void showInitiativeResults(List<InitiativeTestResult> initiativeResults); // 显示手动测量结果列表
    /**
     * errorMsg comes from Throwable.getMessage() and can be null.
     */
    void showInitiativeError(String errorMsg); // 显示手动测量结果查询错误时调用

    void showAlgorithmResults(List<AlgorithmResult> initiativeResults); // 显示算法测量结果列表
    void showAlgorithmError(String errorMsg); // 显示算法测量结果查询错误时调用
}
