/*
 * Gives the toolbar activity one presenter, built by the subclass's createPresenter and detached
 * in onDestroy.
 */
package com.demo.respiratoryhealthstudy.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 含有标题栏的带Presenter的Activity,使用了Butter Knife框架
 */
public abstract class SimplePresenterToolbarActivity<P extends BasePresenter> extends ToolbarActivity {
    protected P presenter;
    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only after super.onCreate returns, so the presenter is still null during the
        // initData, initView, initListener and loadData calls made by BaseActivity.onCreate.
        presenter = createPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

}
