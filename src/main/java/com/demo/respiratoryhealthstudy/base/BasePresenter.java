/*
 * Base MVP presenter that holds a reference to its view and collects RxJava subscriptions, so
 * detaching the view also disposes them.
 */
package com.demo.respiratoryhealthstudy.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * <p>描述: MVP模式的Presenter层基类</p>
 */
public class BasePresenter<V extends LoadingView> {

    protected String tag = this.getClass().getSimpleName();
    // 绑定的View
    protected V view;
    /**
     * Created lazily on the first add and dropped on clear, so a presenter that never subscribes
     * allocates nothing.
     */
    private CompositeDisposable disposables;

    /**
     * 添加订阅
     *
     * @param disposable
     */
    protected void addDisposable(Disposable disposable) {
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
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
            disposables.dispose();
            // Set to null rather than reused because a disposed CompositeDisposable immediately
            // disposes anything added to it later; the next addDisposable builds a fresh one.
            disposables = null;
        }
    }
}
