package com.demo.respiratoryhealthstudy.base;

import c.a.y.a_2;
import c.a.y.b_2;

/**
 * <p>描述: MVP模式的Presenter层基类</p>
 */
public class BasePresenter<V extends LoadingView> {

    protected String tag = this.getClass().getSimpleName();
    // 绑定的View
    protected V view;
    /**
     * Created on first use in addDisposable and set to null in clearDisposables, so adding after
     * detachView starts a new container.
     */
    private a_2 disposables;

    /**
     * 添加订阅
     *
     * @param disposable
     */
    protected void addDisposable(b_2 disposable) {
        if (null == disposables) {
            disposables = new a_2();
        }
        disposables.b(disposable);
    }

    /**
     * 绑定View
     */
    public void attachView(V view) {
        this.view = view;
    }

    /**
     * 解绑View
     */
    public void detachView() {
        // Detaching also clears every added subscription.
        view = null;
        clearDisposables();
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * 清除已订阅的订阅
     */
    protected void clearDisposables() {
        if (null != disposables) {
            disposables.d();
            disposables = null;
        }
    }
}
