/*
 * Summary screen callbacks: loaded, data ready, a short score, and an error message text.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import com.demo.respiratoryhealthstudy.base.LoadingView;

public interface SummaryView extends LoadingView {

    void onLoaded();

    void onDataReady();

    void showScore(short result);

    void onErrorMessage(String message);
}
