/*
 * Minimal view contract a presenter uses to show or hide loading.
 */
package com.demo.respiratoryhealthstudy.base;

public interface LoadingView {

    void showLoading();

    void dismissLoading();

}
