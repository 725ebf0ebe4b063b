/*
 * Creates the presenter by reflection from the subclass's first generic argument before the base
 * onCreate runs, so initData, initView and loadData can already use it. The presenter is detached
 * after the base onDestroy has run.
 */
package com.demo.respiratoryhealthstudy.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 含有标题栏的带Presenter的Activity,使用了DataBinding框架
 */
public abstract class SimplePresenterDBToolbarActivity<P extends BasePresenter, T extends ViewDataBinding> extends ToolbarDataBindingActivity<T> {
    protected P presenter;

    @SuppressWarnings("unchecked")
    protected P createPresenter() {
        // Needs the direct superclass type to be parameterized with a concrete class for P, for
        // example X extends SimplePresenterDBToolbarActivity<MyPresenter, XBinding>, and that
        // class needs an accessible no-argument constructor. If instantiation throws, the stack
        // trace is printed and the current presenter value is returned.
        ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
        Type type = pt.getActualTypeArguments()[0];
        try {
            presenter = (P) ((Class) type).newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
