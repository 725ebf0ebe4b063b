/*
 * Setup hooks for a Fragment: layout id, view creation and binding, saved-state restore and data
 * loading.
 */
package com.demo.respiratoryhealthstudy.base;

import android.os.Bundle;
import android.view.View;

/**
 * <p> 描述：Fragment 初始化的一些必要接口 </p>
 */
public interface FragmentContract {

    int getLayoutId();

    void initView(View view);

    void bindViews(View view);

    void restoreState(Bundle savedInstanceState);

    void loadData();

}
