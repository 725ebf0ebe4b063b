/*
 * Loading-capable view that receives the list of Watch models to display.
 */
package com.demo.respiratoryhealthstudy.watch.mvp;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.demo.respiratoryhealthstudy.model.Watch;

import java.util.List;

public interface WatchListView extends LoadingView {

    void showWatchList(List<Watch> watches);
}
