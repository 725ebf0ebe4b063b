/*
 * Contract for cancelling work, with a flag telling whether the user triggered it.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

/**
 * 可取消<br/>
 * 一般实现于BasePresenter,且与LoadingView联动使用
 */
public interface Cancelable {

    void cancel(boolean fromUser);
}
