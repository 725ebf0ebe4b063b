/*
 * Hooks an Activity implements for setup: layout id, toolbar choice, views, intent data, loading
 * and listeners.
 */
package com.demo.respiratoryhealthstudy.base;

import android.content.Intent;

/**
 * <p> 描述：Activity 初始化的一些必要接口 </p>
 */
public interface ActivityContract {

    int getLayoutId();

    boolean showToolbar();

    void initView();

    void initData(Intent intent);

    void loadData();

    void initListener();
}
